/*
 * Holds one liveliness status sample: four int counters and a nested publication handle. The class
 * supports value equality, deep copy and an indented text dump. The copy constructor and create
 * both build an instance, which always gets a handle, and then fill it through copy_from or clear.
 * copy_from asks the destination's own handle to copy from the source's handle and stores what
 * that call returns.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LivelinessChangedStatus implements Copyable, Serializable {

    public int alive_count = 0;
    public int not_alive_count = 0;
    public int alive_count_change = 0;
    public int not_alive_count_change = 0;
    /**
     * The handle starts non-null on every construction; equals, hashCode, copy_from and toString
     * all dereference it without a null check.
     */
    public RTIInstanceHandle last_publication_handle = (RTIInstanceHandle) RTIInstanceHandle.create();

    public LivelinessChangedStatus() {

    }

    public LivelinessChangedStatus(LivelinessChangedStatus other) {
        // this() must run first so the handle object exists before copy_from writes into it.
        this();
        copy_from(other);
    }

    public static Object create() {
        LivelinessChangedStatus self;
        self = new LivelinessChangedStatus();
        // The counters are already zero here, so clear mainly resets the freshly created handle
        // through its own clear.
        self.clear();
        return self;
    }

    public void clear() {
        alive_count = 0;
        not_alive_count = 0;
        alive_count_change = 0;
        not_alive_count_change = 0;
        if (last_publication_handle != null) {
            last_publication_handle.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class comparison, so an instance of a subclass is never equal to an instance of
        // this class, even with identical fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        LivelinessChangedStatus otherObj = (LivelinessChangedStatus)o;
        if(alive_count != otherObj.alive_count) {
            return false;
        }
        if(not_alive_count != otherObj.not_alive_count) {
            return false;
        }
        if(alive_count_change != otherObj.alive_count_change) {
            return false;
        }
        if(not_alive_count_change != otherObj.not_alive_count_change) {
            return false;
        }
        if(!last_publication_handle.equals(otherObj.last_publication_handle)) {
            return false;
        }

        return true;
    }

    /**
     * A plain sum of the same five fields equals compares, so equal objects hash alike; for
     * example, counts 3, 1, 2 and 0 contribute 6 before the handle's hash is added.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) alive_count;
        __result += (int) not_alive_count;
        __result += (int) alive_count_change;
        __result += (int) not_alive_count_change;
        __result += last_publication_handle.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A src of another type throws ClassCastException, and a null src fails on the first field
        // read.
        LivelinessChangedStatus typedSrc = (LivelinessChangedStatus) src;
        LivelinessChangedStatus typedDst = this;

        typedDst.alive_count = typedSrc.alive_count;
        typedDst.not_alive_count = typedSrc.not_alive_count;
        typedDst.alive_count_change = typedSrc.alive_count_change;
        typedDst.not_alive_count_change = typedSrc.not_alive_count_change;
        typedDst.last_publication_handle = (RTIInstanceHandle) typedDst.last_publication_handle.copy_from(typedSrc.last_publication_handle);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the heading line; toString() passes an empty desc, which still prints
        // a line holding only ":".
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("alive_count: ").append(alive_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("not_alive_count: ").append(not_alive_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("alive_count_change: ").append(alive_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("not_alive_count_change: ").append(not_alive_count_change).append("\n");
        // The handle prints its own block, labelled, at the same indent+1 depth as the counters.
        strBuffer.append(last_publication_handle.toString("last_publication_handle ", indent+1));

        return strBuffer.toString();
    }

}
