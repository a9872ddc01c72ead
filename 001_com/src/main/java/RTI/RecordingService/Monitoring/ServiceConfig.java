package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceConfig implements Copyable, Serializable {

    public String application_name = "";
    public String resource_id = "";
    public String configuration = "";
    public RTI.Service.Monitoring.HostConfig host = (RTI.Service.Monitoring.HostConfig) RTI.Service.Monitoring.HostConfig.create();
    public RTI.Service.Monitoring.ProcessConfig process = (RTI.Service.Monitoring.ProcessConfig) RTI.Service.Monitoring.ProcessConfig.create();
    public SqliteDatabaseConfig builtin_sqlite = null;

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
        resource_id = "";
        configuration = "";
        if (host != null) {
            host.clear();
        }
        if (process != null) {
            process.clear();
        }
        builtin_sqlite = null;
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
        if(!resource_id.equals(otherObj.resource_id)) {
            return false;
        }
        if(!configuration.equals(otherObj.configuration)) {
            return false;
        }
        if(!host.equals(otherObj.host)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }
        if(!java.util.Objects.equals(builtin_sqlite, otherObj.builtin_sqlite)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += application_name.hashCode();
        __result += resource_id.hashCode();
        __result += configuration.hashCode();
        __result += host.hashCode();
        __result += process.hashCode();
        __result += java.util.Objects.hashCode(builtin_sqlite);
        return __result;
    }

    public Object copy_from(Object src) {

        ServiceConfig typedSrc = (ServiceConfig) src;
        ServiceConfig typedDst = this;

        typedDst.application_name = typedSrc.application_name;
        typedDst.resource_id = typedSrc.resource_id;
        typedDst.configuration = typedSrc.configuration;
        typedDst.host = (RTI.Service.Monitoring.HostConfig) typedDst.host.copy_from(typedSrc.host);
        typedDst.process = (RTI.Service.Monitoring.ProcessConfig) typedDst.process.copy_from(typedSrc.process);
        if (typedSrc.builtin_sqlite == null) {
            typedDst.builtin_sqlite = null;
        } else {
            if (typedDst.builtin_sqlite == null) {
                typedDst.builtin_sqlite = (SqliteDatabaseConfig) SqliteDatabaseConfig.create();
            }
            typedDst.builtin_sqlite.copy_from(typedSrc.builtin_sqlite);
        }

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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("resource_id: ").append(resource_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("configuration: ").append(configuration).append("\n");
        strBuffer.append(host.toString("host ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("builtin_sqlite: ").append(builtin_sqlite).append("\n");

        return strBuffer.toString();
    }

}
