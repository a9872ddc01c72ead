/*
 * Holds one locator value made of an int kind, an int port and a fixed 16-byte address, and gives
 * it value semantics. clear zeroes it, copy_from copies the fields and the address bytes, equals
 * and hashCode cover all three fields, and toString prints an indented dump. The copy constructor
 * and create both start from the no-arg constructor, so each instance owns its own 16-byte array.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Locator_t implements Copyable, Serializable {

    public int kind = 0;
    public int _port = 0;
    /**
     * Always used at length 16: clear, copy_from and the type support's serializer and reader all
     * index exactly 16 entries, so a shorter array makes them throw.
     */
    public byte[] address = new byte[16];

    public Locator_t() {

    }

    public Locator_t(Locator_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Locator_t self;
        self = new Locator_t();
        self.clear();
        return self;
    }

    public void clear() {
        kind = 0;
        _port = 0;
        for (int i = 0; i < 16; i++) {
            address[i] = (byte) 0;
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a plain Locator_t
        // even when its fields are identical.
        if(getClass() != o.getClass()) {
            return false;
        }

        Locator_t otherObj = (Locator_t)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(_port != otherObj._port) {
            return false;
        }
        if(!java.util.Arrays.equals(address, otherObj.address)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Adds the fields together, and overflow wraps; for example, kind 1 and port 7 contribute
        // 8 before the address hash is added.
        __result += (int) kind;
        __result += (int) _port;
        __result += java.util.Arrays.hashCode(address);
        return __result;
    }

    public Object copy_from(Object src) {

        // This is an unchecked cast, so a source that is not a Locator_t throws
        // ClassCastException; the address bytes are copied into this object's own array rather
        // than shared.
        Locator_t typedSrc = (Locator_t) src;
        Locator_t typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst._port = typedSrc._port;
        System.arraycopy(typedSrc.address, 0, typedDst.address, 0, 16);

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
        strBuffer.append("kind: ").append(kind).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_port: ").append(_port).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("address: ").append(java.util.Arrays.toString(address)).append("\n");

        return strBuffer.toString();
    }

}
