package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceConfig implements Copyable, Serializable {

    public String application_name = "";
    public RTI.Service.Monitoring.HostConfig host = (RTI.Service.Monitoring.HostConfig) RTI.Service.Monitoring.HostConfig.create();
    public RTI.Service.Monitoring.ProcessConfig process = (RTI.Service.Monitoring.ProcessConfig) RTI.Service.Monitoring.ProcessConfig.create();
    public String resource_id = "";
    public String configuration = "";

    public ServiceConfig() {

    }

    public ServiceConfig(ServiceConfig other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ServiceConfig self;
        self = new ServiceConfig();
        self.clear();
        return self;
    }

    public void clear() {
        application_name = "";
        if (host != null) {
            host.clear();
        }
        if (process != null) {
            process.clear();
        }
        resource_id = "";
        configuration = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ServiceConfig otherObj = (ServiceConfig)o;
        if(!application_name.equals(otherObj.application_name)) {
            return false;
        }
        if(!host.equals(otherObj.host)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }
        if(!resource_id.equals(otherObj.resource_id)) {
            return false;
        }
        if(!configuration.equals(otherObj.configuration)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += application_name.hashCode();
        __result += host.hashCode();
        __result += process.hashCode();
        __result += resource_id.hashCode();
        __result += configuration.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ServiceConfig typedSrc = (ServiceConfig) src;
        ServiceConfig typedDst = this;

        typedDst.application_name = typedSrc.application_name;
        typedDst.host = (RTI.Service.Monitoring.HostConfig) typedDst.host.copy_from(typedSrc.host);
        typedDst.process = (RTI.Service.Monitoring.ProcessConfig) typedDst.process.copy_from(typedSrc.process);
        typedDst.resource_id = typedSrc.resource_id;
        typedDst.configuration = typedSrc.configuration;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("application_name: ").append(application_name).append("\n");
        strBuffer.append(host.toString("host ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("resource_id: ").append(resource_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("configuration: ").append(configuration).append("\n");

        return strBuffer.toString();
    }

}
