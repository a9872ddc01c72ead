/*
 * Holds a fixed four-int key with value semantics. clear zeroes the array and copy_from copies the
 * four values into this object's own array. equals and hashCode compare and hash element by
 * element through java.util.Arrays, and toString prints the values in brackets on one indented
 * line.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class BuiltinTopicKey_t implements Copyable, Serializable {

    /**
     * clear and copy_from assume exactly 4 slots; assigning a shorter array here makes them throw
     * ArrayIndexOutOfBoundsException.
     */
    public int[] value = new int[4];

    public BuiltinTopicKey_t() {

    }

    public BuiltinTopicKey_t(BuiltinTopicKey_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        BuiltinTopicKey_t self;
        self = new BuiltinTopicKey_t();
        self.clear();
        return self;
    }

    public void clear() {
        for (int i = 0; i < 4; i++) {
            value[i] = 0;
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        BuiltinTopicKey_t otherObj = (BuiltinTopicKey_t)o;
        if(!java.util.Arrays.equals(value, otherObj.value)) {
            return false;
        }

        return true;
    }

    /**
     * Arrays.hashCode agrees with the Arrays.equals check above, so equal keys hash alike.
     */
    public int hashCode() {
        int __result = 0;
        __result += java.util.Arrays.hashCode(value);
        return __result;
    }

    public Object copy_from(Object src) {

        BuiltinTopicKey_t typedSrc = (BuiltinTopicKey_t) src;
        BuiltinTopicKey_t typedDst = this;

        // Copies values, not the array reference, so source and copy stay independent afterwards;
        // a null src throws NullPointerException.
        System.arraycopy(typedSrc.value, 0, typedDst.value, 0, 4);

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ").append(java.util.Arrays.toString(value)).append("\n");

        return strBuffer.toString();
    }

}
