/*
 * Pairs a reliability kind with a maximum blocking duration as a copyable value object. The kind
 * is one of the enum's shared constants and is assigned by reference. The Duration_t is held as an
 * object that clear resets and that copy_from fills through Duration_t.copy_from.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ReliabilityQosPolicy implements Copyable, Serializable {

    /**
     * Starts as BEST_EFFORT_RELIABILITY_QOS, the value that ReliabilityQosPolicyKind.create
     * returns.
     */
    public ReliabilityQosPolicyKind kind = ReliabilityQosPolicyKind.create();
    public Duration_t max_blocking_time = (Duration_t) Duration_t.create();

    public ReliabilityQosPolicy() {

    }

    public ReliabilityQosPolicy(ReliabilityQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ReliabilityQosPolicy self;
        self = new ReliabilityQosPolicy();
        self.clear();
        return self;
    }

    /**
     * Puts kind back to the default constant. The null check covers a max_blocking_time set to
     * null, but equals, hashCode and copy_from require it to be non-null.
     */
    public void clear() {
        kind = ReliabilityQosPolicyKind.create();
        if (max_blocking_time != null) {
            max_blocking_time.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ReliabilityQosPolicy otherObj = (ReliabilityQosPolicy)o;
        // Kinds are unique constants, and readResolve keeps them unique after Java
        // deserialization, so comparing references is enough.
        if(kind != otherObj.kind) {
            return false;
        }
        if(!max_blocking_time.equals(otherObj.max_blocking_time)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += max_blocking_time.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ReliabilityQosPolicy typedSrc = (ReliabilityQosPolicy) src;
        ReliabilityQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        // Delegates to Duration_t.copy_from and stores the object it returns.
        typedDst.max_blocking_time = (Duration_t) typedDst.max_blocking_time.copy_from(typedSrc.max_blocking_time);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line; each member prints its own line one indent level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(kind.toString("kind ", indent+1));
        strBuffer.append(max_blocking_time.toString("max_blocking_time ", indent+1));

        return strBuffer.toString();
    }

}
