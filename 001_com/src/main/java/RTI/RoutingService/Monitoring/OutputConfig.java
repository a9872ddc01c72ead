/*
 * Holds the monitoring configuration of one output: the inherited entity fields plus an optional
 * transformation and three names for stream, registered type and connection. create and clear put
 * every field back to its default, and copy_from copies the base fields first and then these four.
 * equals, hashCode and toString each start from the base-class result and then add the four
 * fields. transformation is the only field that may be null; null means the optional member is
 * absent, and the type support then leaves it out when writing.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OutputConfig extends RTI.Service.Monitoring.EntityConfig {

    /**
     * Null marks the optional member as absent: serialize writes nothing for it, and the exact
     * size counts no string bytes for it.
     */
    public String transformation = null;
    public String stream_name = "";
    public String registered_type_name = "";
    public String connection_name = "";

    public OutputConfig() {

    }

    /**
     * Copy constructor: starts from the constructor defaults and then takes every field, base
     * fields included, from other.
     */
    public OutputConfig(OutputConfig other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type support; clear also resets the inherited fields.
     */
    public static Object create() {
        OutputConfig self;
        self = new OutputConfig();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        transformation = null;
        stream_name = "";
        registered_type_name = "";
        connection_name = "";
    }

    /**
     * Equal only for the exact same runtime class with equal base fields and equal own fields;
     * transformation is compared null-safely, but the other three strings are dereferenced, so
     * they must not be null here.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OutputConfig otherObj = (OutputConfig)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!java.util.Objects.equals(transformation, otherObj.transformation)) {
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

    /**
     * Adds the field hashes to the base hash, so equal objects get equal hashes; a null
     * transformation adds zero.
     */
    public int hashCode() {
        int __result = super.hashCode();
        __result += java.util.Objects.hashCode(transformation);
        __result += stream_name.hashCode();
        __result += registered_type_name.hashCode();
        __result += connection_name.hashCode();
        return __result;
    }

    /**
     * src must be an OutputConfig, or the cast throws ClassCastException; strings are shared by
     * reference, which is enough because String is immutable. Returns this so the sequence can
     * store the result directly.
     */
    public Object copy_from(Object src) {

        OutputConfig typedSrc = (OutputConfig) src;
        OutputConfig typedDst = this;
        super.copy_from(src);

        typedDst.transformation = typedSrc.transformation;
        typedDst.stream_name = typedSrc.stream_name;
        typedDst.registered_type_name = typedSrc.registered_type_name;
        typedDst.connection_name = typedSrc.connection_name;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With desc null the heading line is skipped, which is how the base part is printed here; each
     * own field goes on its own line one indent level deeper, and a null transformation prints as
     * "null".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("transformation: ").append(transformation).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("stream_name: ").append(stream_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("registered_type_name: ").append(registered_type_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("connection_name: ").append(connection_name).append("\n");

        return strBuffer.toString();
    }

}
