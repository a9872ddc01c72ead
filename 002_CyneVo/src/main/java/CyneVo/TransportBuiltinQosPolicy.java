/*
 * Wraps a single int bit mask as a value object. create() and clear() set it to 0, copy_from
 * copies it, and equals compares the class and then the mask. hashCode is the mask itself.
 * toString prints a "mask:" line one level below the given label.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TransportBuiltinQosPolicy implements Copyable, Serializable {

    /**
     * Zero means no bits set; that is also the state after create() or clear().
     */
    public int mask = 0;

    public TransportBuiltinQosPolicy() {

    }

    /**
     * The fresh object starts at 0 and then takes the source's mask.
     */
    public TransportBuiltinQosPolicy(TransportBuiltinQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TransportBuiltinQosPolicy self;
        self = new TransportBuiltinQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        mask = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance is never equal.
        if(getClass() != o.getClass()) {
            return false;
        }

        TransportBuiltinQosPolicy otherObj = (TransportBuiltinQosPolicy)o;
        if(mask != otherObj.mask) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Example: mask 6 hashes to 6, so equal masks always give equal hashes.
        __result += (int) mask;
        return __result;
    }

    public Object copy_from(Object src) {

        TransportBuiltinQosPolicy typedSrc = (TransportBuiltinQosPolicy) src;
        TransportBuiltinQosPolicy typedDst = this;

        // A plain int copy, so source and destination share no state afterwards.
        typedDst.mask = typedSrc.mask;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the heading line. The mask line is still indented by indent+1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("mask: ").append(mask).append("\n");

        return strBuffer.toString();
    }

}
