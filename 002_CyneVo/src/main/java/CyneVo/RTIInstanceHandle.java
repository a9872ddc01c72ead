/*
 * Holds a 16-byte value and a validity flag as a copyable, serializable value object. create()
 * hands out a cleared instance. copy_from copies the bytes into this object's own array instead of
 * sharing the source's. equals and hashCode both cover the byte contents and the flag.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIInstanceHandle implements Copyable, Serializable {

    /**
     * clear and copy_from both index exactly 16 bytes, so this array must keep length 16.
     */
    public byte[] value = new byte[16];
    public boolean isValid = false;

    public RTIInstanceHandle() {

    }

    /**
     * Takes its own copy of other's bytes through copy_from; other must not be null, because
     * copy_from dereferences it.
     */
    public RTIInstanceHandle(RTIInstanceHandle other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RTIInstanceHandle self;
        self = new RTIInstanceHandle();
        self.clear();
        return self;
    }

    public void clear() {
        for (int i = 0; i < 16; i++) {
            value[i] = (byte) 0;
        }
        isValid = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIInstanceHandle otherObj = (RTIInstanceHandle)o;
        if(!java.util.Arrays.equals(value, otherObj.value)) {
            return false;
        }
        if(isValid != otherObj.isValid) {
            return false;
        }

        return true;
    }

    /**
     * Adds 1 for a valid handle to the content hash of the array, which agrees with equals. For
     * example, two handles with equal bytes but different isValid hash exactly one apart.
     */
    public int hashCode() {
        int __result = 0;
        __result += java.util.Arrays.hashCode(value);
        __result += (isValid == true) ? 1 : 0;
        return __result;
    }

    /**
     * A src that is not an RTIInstanceHandle throws ClassCastException, and a null src throws
     * NullPointerException. Returning this lets sequence code store the result with set.
     */
    public Object copy_from(Object src) {

        RTIInstanceHandle typedSrc = (RTIInstanceHandle) src;
        RTIInstanceHandle typedDst = this;

        System.arraycopy(typedSrc.value, 0, typedDst.value, 0, 16);
        typedDst.isValid = typedSrc.isValid;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line, but the members are still printed one indent level
     * deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ").append(java.util.Arrays.toString(value)).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("isValid: ").append(isValid).append("\n");

        return strBuffer.toString();
    }

}
