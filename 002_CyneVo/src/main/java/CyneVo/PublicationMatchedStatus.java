/*
 * Holds the match counters for one publication plus the handle of the last matched subscription,
 * with value equality, hashing, copying and an indented text form. create() builds an instance and
 * clears it, and the copy constructor runs the field initializers before copy_from overwrites
 * every field. copy_from copies the five counters directly. It passes the handle to the handle's
 * own copy_from and stores whatever that call returns. toString() delegates to the two-argument
 * form, which prints each counter one indent level deeper than its label and lets the handle print
 * itself at that same level.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PublicationMatchedStatus implements Copyable, Serializable {

    public int total_count = 0;
    public int total_count_change = 0;
    public int current_count = 0;
    public int current_count_peak = 0;
    public int current_count_change = 0;
    /**
     * RTIInstanceHandle.create() returns Object, so the cast is needed; every new instance starts
     * with its own handle object rather than null.
     */
    public RTIInstanceHandle last_subscription_handle = (RTIInstanceHandle) RTIInstanceHandle.create();

    public PublicationMatchedStatus() {

    }

    public PublicationMatchedStatus(PublicationMatchedStatus other) {
        // this() runs the field initializers first, so last_subscription_handle exists before
        // copy_from calls copy_from on it.
        this();
        copy_from(other);
    }

    public static Object create() {
        PublicationMatchedStatus self;
        self = new PublicationMatchedStatus();
        // The counters are already zero after construction; clear() matters here for the handle,
        // which is reset through its own clear().
        self.clear();
        return self;
    }

    public void clear() {
        total_count = 0;
        total_count_change = 0;
        current_count = 0;
        current_count_peak = 0;
        current_count_change = 0;
        // The null check lets clear() run even if a caller has replaced the handle with null.
        if (last_subscription_handle != null) {
            last_subscription_handle.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a plain PublicationMatchedStatus, which keeps equals symmetric.
        if(getClass() != o.getClass()) {
            return false;
        }

        PublicationMatchedStatus otherObj = (PublicationMatchedStatus)o;
        if(total_count != otherObj.total_count) {
            return false;
        }
        if(total_count_change != otherObj.total_count_change) {
            return false;
        }
        if(current_count != otherObj.current_count) {
            return false;
        }
        if(current_count_peak != otherObj.current_count_peak) {
            return false;
        }
        if(current_count_change != otherObj.current_count_change) {
            return false;
        }
        if(!last_subscription_handle.equals(otherObj.last_subscription_handle)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the fields with wrapping int addition. For example, counters 3, 1, 2, 2, 0
        // contribute 8, plus the handle's hash. Equal objects have equal fields, so they hash
        // alike as long as the handle's own hashCode agrees with its equals.
        int __result = 0;
        __result += (int) total_count;
        __result += (int) total_count_change;
        __result += (int) current_count;
        __result += (int) current_count_peak;
        __result += (int) current_count_change;
        __result += last_subscription_handle.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A source of another type throws ClassCastException. A null source fails with
        // NullPointerException at the first field read.
        PublicationMatchedStatus typedSrc = (PublicationMatchedStatus) src;
        PublicationMatchedStatus typedDst = this;

        typedDst.total_count = typedSrc.total_count;
        typedDst.total_count_change = typedSrc.total_count_change;
        typedDst.current_count = typedSrc.current_count;
        typedDst.current_count_peak = typedSrc.current_count_peak;
        typedDst.current_count_change = typedSrc.current_count_change;
        // The handle is copied through its own copy_from, and the returned object is cast and
        // stored in this instance.
        typedDst.last_subscription_handle = (RTIInstanceHandle) typedDst.last_subscription_handle.copy_from(typedSrc.last_subscription_handle);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the label line; the field lines are still indented to indent+1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count: ").append(total_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count_change: ").append(total_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_count: ").append(current_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_count_peak: ").append(current_count_peak).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_count_change: ").append(current_count_change).append("\n");
        // The handle appends its own labelled block at indent+1, so nested output lines up with
        // the counters.
        strBuffer.append(last_subscription_handle.toString("last_subscription_handle ", indent+1));

        return strBuffer.toString();
    }

}
