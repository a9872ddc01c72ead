/*
 * Holds a duration as two ints, sec and nanosec, which are 0 after construction and after clear().
 * equals, hashCode, copy_from and toString each work field by field, and create() returns a new
 * cleared instance typed as Object.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Duration_t implements Copyable, Serializable {

    public int sec = 0;
    public int nanosec = 0;

    public Duration_t() {

    }

    /**
     * Copies both fields from other through copy_from, so a null other throws
     * NullPointerException.
     */
    public Duration_t(Duration_t other) {
        this();
        copy_from(other);
    }

    /**
     * The clear() call sets the same zeros the field initializers already give. The result is
     * typed Object, so callers cast it.
     */
    public static Object create() {
        Duration_t self;
        self = new Duration_t();
        self.clear();
        return self;
    }

    public void clear() {
        sec = 0;
        nanosec = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The check requires the exact same class, so an instance of a subclass never equals a
        // plain Duration_t.
        if(getClass() != o.getClass()) {
            return false;
        }

        Duration_t otherObj = (Duration_t)o;
        if(sec != otherObj.sec) {
            return false;
        }
        if(nanosec != otherObj.nanosec) {
            return false;
        }

        return true;
    }

    /**
     * Adds the two fields, so sec 1 and nanosec 2 give 3, and overflow wraps. Equal objects always
     * get equal hashes because equals compares the same two fields.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) sec;
        __result += (int) nanosec;
        return __result;
    }

    /**
     * src must be a Duration_t or the cast throws. Both fields are copied and this is returned,
     * which lets callers chain the result.
     */
    public Object copy_from(Object src) {

        Duration_t typedSrc = (Duration_t) src;
        Duration_t typedDst = this;

        typedDst.sec = typedSrc.sec;
        typedDst.nanosec = typedSrc.nanosec;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With desc null the heading line is left out. Each field goes on its own line at indent+1, so
     * toString() prints a ":" line and then the two fields one level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sec: ").append(sec).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("nanosec: ").append(nanosec).append("\n");

        return strBuffer.toString();
    }

}
