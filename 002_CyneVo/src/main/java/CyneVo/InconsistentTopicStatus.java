/*
 * Holds two int counters as a copyable value: create returns a cleared instance, clear zeroes both
 * fields, and copy_from overwrites both from another instance, which the copy constructor, the
 * sequence type and the type plugin all rely on. equals and hashCode use the same two fields, and
 * toString prints them one per line under an optional heading.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class InconsistentTopicStatus implements Copyable, Serializable {

    public int total_count = 0;
    public int total_count_change = 0;

    public InconsistentTopicStatus() {

    }

    /**
     * Copies field by field through copy_from, so a null argument throws NullPointerException when
     * its fields are read.
     */
    public InconsistentTopicStatus(InconsistentTopicStatus other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        InconsistentTopicStatus self;
        self = new InconsistentTopicStatus();
        self.clear();
        return self;
    }

    public void clear() {
        total_count = 0;
        total_count_change = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires the exact same class, so this never equals a subclass instance even when both
        // counts match.
        if(getClass() != o.getClass()) {
            return false;
        }

        InconsistentTopicStatus otherObj = (InconsistentTopicStatus)o;
        if(total_count != otherObj.total_count) {
            return false;
        }
        if(total_count_change != otherObj.total_count_change) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the two counters, so the sum wraps on overflow and swapped values collide: 2 and 3
        // hash the same as 3 and 2 (both 5).
        int __result = 0;
        __result += (int) total_count;
        __result += (int) total_count_change;
        return __result;
    }

    /**
     * The cast makes any other type throw ClassCastException; returning this lets sequence code
     * store the result back into the same slot.
     */
    public Object copy_from(Object src) {

        InconsistentTopicStatus typedSrc = (InconsistentTopicStatus) src;
        InconsistentTopicStatus typedDst = this;

        typedDst.total_count = typedSrc.total_count;
        typedDst.total_count_change = typedSrc.total_count_change;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the heading line, while toString() passes an empty desc and so still
        // prints a bare colon line; each field sits one indent level deeper than the heading.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count: ").append(total_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count_change: ").append(total_count_change).append("\n");

        return strBuffer.toString();
    }

}
