/*
 * Groups three writer policy objects (reliability, protocol, publish mode) into one value.
 * Equality, hashing, copying and text output each delegate to the matching method of every policy,
 * always in that same order. The policies are built by field initializers, so every instance holds
 * non-null policies before create or copy_from runs.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterQos implements Copyable, Serializable {

    public ReliabilityQosPolicy reliability = (ReliabilityQosPolicy) ReliabilityQosPolicy.create();
    public DataWriterProtocolQosPolicy protocol = (DataWriterProtocolQosPolicy) DataWriterProtocolQosPolicy.create();
    public PublishModeQosPolicy publish_mode = (PublishModeQosPolicy) PublishModeQosPolicy.create();

    public DataWriterQos() {

    }

    /**
     * The field initializers have already built fresh policies here, and copy_from then overwrites
     * them with the state of other.
     */
    public DataWriterQos(DataWriterQos other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterQos self;
        self = new DataWriterQos();
        // Unlike the plain constructor, create also calls clear on each policy before returning
        // the instance.
        self.clear();
        return self;
    }

    public void clear() {
        if (reliability != null) {
            reliability.clear();
        }
        if (protocol != null) {
            protocol.clear();
        }
        if (publish_mode != null) {
            publish_mode.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Classes must match exactly, so an instance of a subclass never equals a DataWriterQos.
        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterQos otherObj = (DataWriterQos)o;
        if(!reliability.equals(otherObj.reliability)) {
            return false;
        }
        if(!protocol.equals(otherObj.protocol)) {
            return false;
        }
        if(!publish_mode.equals(otherObj.publish_mode)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Adds up the policy hashes, so objects whose policies are all equal get equal sums.
        __result += reliability.hashCode();
        __result += protocol.hashCode();
        __result += publish_mode.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // src must be a DataWriterQos, or this cast throws ClassCastException.
        DataWriterQos typedSrc = (DataWriterQos) src;
        DataWriterQos typedDst = this;

        // Each destination policy's copy_from result is stored back into the field.
        typedDst.reliability = (ReliabilityQosPolicy) typedDst.reliability.copy_from(typedSrc.reliability);
        typedDst.protocol = (DataWriterProtocolQosPolicy) typedDst.protocol.copy_from(typedSrc.protocol);
        typedDst.publish_mode = (PublishModeQosPolicy) typedDst.publish_mode.copy_from(typedSrc.publish_mode);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the heading line. toString() passes "", which yields a bare ":" line
        // at indent 0 with the policies at indent 1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(reliability.toString("reliability ", indent+1));
        strBuffer.append(protocol.toString("protocol ", indent+1));
        strBuffer.append(publish_mode.toString("publish_mode ", indent+1));

        return strBuffer.toString();
    }

}
