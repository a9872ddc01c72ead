package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OutputConfig implements Copyable, Serializable {

    public String resource_id = "";
    public String configuration = "";
    public String stream_name = "";
    public String registered_type_name = "";
    public String connection_name = "";

    public OutputConfig() {

    }

    public OutputConfig(OutputConfig other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        OutputConfig self;
        self = new OutputConfig();
        self.clear();
        return self;
    }

    public void clear() {
        resource_id = "";
        configuration = "";
        stream_name = "";
        registered_type_name = "";
        connection_name = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OutputConfig otherObj = (OutputConfig)o;
        if(!resource_id.equals(otherObj.resource_id)) {
            return false;
        }
        if(!configuration.equals(otherObj.configuration)) {
            return false;
        }
        if(!stream_name.equals(otherObj.stream_name)) {
            return false;
        }
        if(!registered_type_name.equals(otherObj.registered_type_name)) {
            return false;
        }
        if(!connection_name.equals(otherObj.connection_name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += resource_id.hashCode();
        __result += configuration.hashCode();
        __result += stream_name.hashCode();
        __result += registered_type_name.hashCode();
        __result += connection_name.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        OutputConfig typedSrc = (OutputConfig) src;
        OutputConfig typedDst = this;

        typedDst.resource_id = typedSrc.resource_id;
        typedDst.configuration = typedSrc.configuration;
        typedDst.stream_name = typedSrc.stream_name;
        typedDst.registered_type_name = typedSrc.registered_type_name;
        typedDst.connection_name = typedSrc.connection_name;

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
        strBuffer.append("resource_id: ").append(resource_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("configuration: ").append(configuration).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("stream_name: ").append(stream_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("registered_type_name: ").append(registered_type_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("connection_name: ").append(connection_name).append("\n");

        return strBuffer.toString();
    }

}
