/*
 * Holds one reliable-reader activity status sample: four 32-bit counters and an instance handle,
 * along with the copy, compare, hash and text forms that the rest of the code uses. create() and
 * clear() produce a zeroed sample. copy_from overwrites the fields in place and copies into the
 * handle object already held. equals, hashCode and toString each visit the same five fields, so
 * the three stay consistent with one another.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ReliableReaderActivityChangedStatus implements Copyable, Serializable {

    public int active_count = 0;
    public int inactive_count = 0;
    public int active_count_change = 0;
    public int inactive_count_change = 0;
    /**
     * The handle is built by the field initializer, so each new instance starts with one that
     * clear, equals, hashCode and copy_from can use, including instances made by the no-argument
     * constructor.
     */
    public RTIInstanceHandle last_instance_handle = (RTIInstanceHandle) RTIInstanceHandle.create();

    public ReliableReaderActivityChangedStatus() {

    }

    public ReliableReaderActivityChangedStatus(ReliableReaderActivityChangedStatus other) {
        // this() runs the field initializers first, so copy_from has a handle to copy into; a null
        // argument throws NullPointerException as soon as copy_from reads its fields.
        this();
        copy_from(other);
    }

    public static Object create() {
        ReliableReaderActivityChangedStatus self;
        self = new ReliableReaderActivityChangedStatus();
        // The constructor already leaves the counters at zero; clear() also resets the handle
        // through the handle's own clear().
        self.clear();
        return self;
    }

    public void clear() {
        active_count = 0;
        inactive_count = 0;
        active_count_change = 0;
        inactive_count_change = 0;
        if (last_instance_handle != null) {
            last_instance_handle.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance even when every field matches.
        if(getClass() != o.getClass()) {
            return false;
        }

        ReliableReaderActivityChangedStatus otherObj = (ReliableReaderActivityChangedStatus)o;
        if(active_count != otherObj.active_count) {
            return false;
        }
        if(inactive_count != otherObj.inactive_count) {
            return false;
        }
        if(active_count_change != otherObj.active_count_change) {
            return false;
        }
        if(inactive_count_change != otherObj.inactive_count_change) {
            return false;
        }
        if(!last_instance_handle.equals(otherObj.last_instance_handle)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The hash is a plain sum, so counters 3, 1, 2 and 0 add 6 before the handle's hash; int
        // addition wraps on overflow, and equal objects give equal sums because equals compares
        // the same five fields.
        int __result = 0;
        __result += (int) active_count;
        __result += (int) inactive_count;
        __result += (int) active_count_change;
        __result += (int) inactive_count_change;
        __result += last_instance_handle.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ReliableReaderActivityChangedStatus typedSrc = (ReliableReaderActivityChangedStatus) src;
        ReliableReaderActivityChangedStatus typedDst = this;

        typedDst.active_count = typedSrc.active_count;
        typedDst.inactive_count = typedSrc.inactive_count;
        typedDst.active_count_change = typedSrc.active_count_change;
        typedDst.inactive_count_change = typedSrc.inactive_count_change;
        // The source handle is copied into the destination's existing handle, and the object
        // returned by that call replaces the field.
        typedDst.last_instance_handle = (RTIInstanceHandle) typedDst.last_instance_handle.copy_from(typedSrc.last_instance_handle);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // Only a null description suppresses the header line; the fields always print one indent
        // level deeper than the header would be.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("active_count: ").append(active_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("inactive_count: ").append(inactive_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("active_count_change: ").append(active_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("inactive_count_change: ").append(inactive_count_change).append("\n");
        // The handle formats itself with its own label at the same indent as the counters.
        strBuffer.append(last_instance_handle.toString("last_instance_handle ", indent+1));

        return strBuffer.toString();
    }

}
