/*
 * Value holder with two int counters, a SampleRejectedStatusKind and an RTIInstanceHandle, which
 * the type support classes create, copy, write and read. create() and clear() reset the members to
 * zero, NOT_REJECTED and a cleared handle. copy_from copies the handle into the handle object
 * already held and shares the enum constant. equals, hashCode and toString cover all four members.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SampleRejectedStatus implements Copyable, Serializable {

    public int total_count = 0;
    public int total_count_change = 0;
    /**
     * Starts at NOT_REJECTED, the constant for ordinal 0.
     */
    public SampleRejectedStatusKind last_reason = SampleRejectedStatusKind.create();
    /**
     * Must stay non-null: copy_from, equals, hashCode and toString call methods on it without a
     * check.
     */
    public RTIInstanceHandle last_instance_handle = (RTIInstanceHandle) RTIInstanceHandle.create();

    public SampleRejectedStatus() {

    }

    /**
     * Copy constructor: this() runs first so that copy_from has a non-null handle to copy into.
     */
    public SampleRejectedStatus(SampleRejectedStatus other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SampleRejectedStatus self;
        self = new SampleRejectedStatus();
        // clear() here also resets the handle built by the field initializer.
        self.clear();
        return self;
    }

    public void clear() {
        total_count = 0;
        total_count_change = 0;
        last_reason = SampleRejectedStatusKind.create();
        if (last_instance_handle != null) {
            last_instance_handle.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SampleRejectedStatus otherObj = (SampleRejectedStatus)o;
        if(total_count != otherObj.total_count) {
            return false;
        }
        if(total_count_change != otherObj.total_count_change) {
            return false;
        }
        // Comparing references is enough because each kind value is one shared constant, and
        // readResolve in SampleRejectedStatusKind keeps that true after Java deserialization.
        if(last_reason != otherObj.last_reason) {
            return false;
        }
        if(!last_instance_handle.equals(otherObj.last_instance_handle)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Plain sum of the member hashes; for example, counts of 3 and 1 add 4 before the reason
        // and handle hashes are added. Objects that are equal under equals give the same sum.
        int __result = 0;
        __result += (int) total_count;
        __result += (int) total_count_change;
        __result += last_reason.hashCode();
        __result += last_instance_handle.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SampleRejectedStatus typedSrc = (SampleRejectedStatus) src;
        SampleRejectedStatus typedDst = this;

        typedDst.total_count = typedSrc.total_count;
        typedDst.total_count_change = typedSrc.total_count_change;
        // Enum constants are shared, so only the reference is copied.
        typedDst.last_reason = typedSrc.last_reason;
        // The source handle is copied into this object's existing handle, and the returned object
        // is stored back.
        typedDst.last_instance_handle = (RTIInstanceHandle) typedDst.last_instance_handle.copy_from(typedSrc.last_instance_handle);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the header line, while toString() passes "" and so still prints a
        // bare ":" line. Members are printed one indent level deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count: ").append(total_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count_change: ").append(total_count_change).append("\n");
        strBuffer.append(last_reason.toString("last_reason ", indent+1));
        strBuffer.append(last_instance_handle.toString("last_instance_handle ", indent+1));

        return strBuffer.toString();
    }

}
