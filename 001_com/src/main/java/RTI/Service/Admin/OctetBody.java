/*
 * Holds one sample of a struct whose only field is a byte sequence, with value equality, deep copy
 * and an indented text dump. create() goes through clear and the copy constructor goes through
 * copy_from, so both return an instance whose userData sequence exists.
 */
package RTI.Service.Admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OctetBody implements Copyable, Serializable {

    /**
     * Created with 65536 as its size argument, the same bound the type code and the maximum size
     * calculation use.
     */
    public com.lornevex.dds.infrastructure.ByteSeq userData = new com.lornevex.dds.infrastructure.ByteSeq((65536));

    public OctetBody() {

    }

    /**
     * this() runs first so userData exists before copy_from fills it.
     */
    public OctetBody(OctetBody other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        OctetBody self;
        self = new OctetBody();
        self.clear();
        return self;
    }

    public void clear() {
        if (userData != null) {
            userData.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OctetBody otherObj = (OctetBody)o;
        if(!userData.equals(otherObj.userData)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += userData.hashCode();
        return __result;
    }

    /**
     * Fills the existing userData through its own copy_from instead of taking the source's
     * sequence object, then returns this for chaining.
     */
    public Object copy_from(Object src) {

        OctetBody typedSrc = (OctetBody) src;
        OctetBody typedDst = this;

        typedDst.userData.copy_from(typedSrc.userData);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line; each byte goes on its own line as "[i]: value" at
     * indent+2, so bytes 7 and 9 print as "[0]: 7" and "[1]: 9".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("userData:\n");
        for (int i = 0; i < userData.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(userData.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
