/*
 * Holds one reliability policy and gives the pair value behaviour. create() builds an instance and
 * clears it. copy_from overwrites the policy from a source, and equals and hashCode both go
 * through that single field. The copy constructor works only because the field initializer has
 * already made a policy for copy_from to write into. toString prints the policy one indent level
 * below the given label.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TopicQos implements Copyable, Serializable {

    /**
     * Built when the object is constructed, so copy_from, equals, hashCode and toString can all
     * dereference it. Of these paths, only clear() checks it for null first.
     */
    public ReliabilityQosPolicy reliability = (ReliabilityQosPolicy) ReliabilityQosPolicy.create();

    public TopicQos() {

    }

    public TopicQos(TopicQos other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicQos self;
        self = new TopicQos();
        self.clear();
        return self;
    }

    public void clear() {
        if (reliability != null) {
            reliability.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass never compares equal to a
        // plain TopicQos.
        if(getClass() != o.getClass()) {
            return false;
        }

        TopicQos otherObj = (TopicQos)o;
        if(!reliability.equals(otherObj.reliability)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Equals the policy's own hash, which keeps it consistent with equals comparing only that
        // field.
        __result += reliability.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TopicQos typedSrc = (TopicQos) src;
        TopicQos typedDst = this;

        // Keeps whatever object the policy's copy_from returns.
        typedDst.reliability = (ReliabilityQosPolicy) typedDst.reliability.copy_from(typedSrc.reliability);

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

        strBuffer.append(reliability.toString("reliability ", indent+1));

        return strBuffer.toString();
    }

}
