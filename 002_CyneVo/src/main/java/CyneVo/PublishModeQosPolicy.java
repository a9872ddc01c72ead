/*
 * Value object for a publish-mode QoS setting: a kind constant, a flow controller name and an
 * integer priority, defaulting to the synchronous kind, an empty name and 0. create builds an
 * instance and resets it through clear, and the copy constructor and copy_from take all three
 * fields from another instance. equals and hashCode use the same three fields, so equal objects
 * hash alike, and toString() delegates to toString(desc, indent) at indent 0.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PublishModeQosPolicy implements Copyable, Serializable {

    /**
     * equals compares kind by reference, which works because PublishModeQosPolicyKind hands out
     * one shared constant per value, also after Java deserialization through its readResolve.
     */
    public PublishModeQosPolicyKind kind = PublishModeQosPolicyKind.create();
    public String flow_controller_name = "";
    public int priority = 0;

    public PublishModeQosPolicy() {

    }

    public PublishModeQosPolicy(PublishModeQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PublishModeQosPolicy self;
        self = new PublishModeQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = PublishModeQosPolicyKind.create();
        flow_controller_name = "";
        priority = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires the exact class, so a subclass instance never equals a plain
        // PublishModeQosPolicy even when all three fields match.
        if(getClass() != o.getClass()) {
            return false;
        }

        PublishModeQosPolicy otherObj = (PublishModeQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(!flow_controller_name.equals(otherObj.flow_controller_name)) {
            return false;
        }
        if(priority != otherObj.priority) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // A plain sum of the three field hashes, which keeps equal objects (same kind constant,
        // equal name, same priority) at the same hash.
        int __result = 0;
        __result += kind.hashCode();
        __result += flow_controller_name.hashCode();
        __result += (int) priority;
        return __result;
    }

    public Object copy_from(Object src) {

        // A src of another type fails here with ClassCastException; the name String is shared
        // rather than copied, which is enough because Java strings are immutable.
        PublishModeQosPolicy typedSrc = (PublishModeQosPolicy) src;
        PublishModeQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.flow_controller_name = typedSrc.flow_controller_name;
        typedDst.priority = typedSrc.priority;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line; each field is printed one indent level deeper than the
     * header.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(kind.toString("kind ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("flow_controller_name: ").append(flow_controller_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("priority: ").append(priority).append("\n");

        return strBuffer.toString();
    }

}
