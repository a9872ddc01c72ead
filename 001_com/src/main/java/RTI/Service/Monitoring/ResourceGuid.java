/*
 * Holds a fixed 16-byte identifier as a copyable, serializable sample value. Equality, hashing and
 * printing all work on the byte contents, and the type plugin in this package reads and writes
 * those 16 bytes directly.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ResourceGuid implements Copyable, Serializable {

    /**
     * Nothing in this class reassigns the array; copy_from and the plugin's read and write loops
     * index exactly 16 entries.
     */
    public byte[] value = new byte[16];

    public ResourceGuid() {

    }

    /**
     * Deep copy: the new object keeps its own array and only the bytes are copied, so later
     * changes to other do not show here.
     */
    public ResourceGuid(ResourceGuid other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ResourceGuid self;
        self = new ResourceGuid();
        self.clear();
        return self;
    }

    public void clear() {
        for (int i = 0; i < 16; i++) {
            value[i] = (byte) 0;
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ResourceGuid otherObj = (ResourceGuid)o;
        if(!java.util.Arrays.equals(value, otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Arrays.hashCode(value);
        return __result;
    }

    /**
     * Throws ClassCastException for a source that is not a ResourceGuid. Returns this, so sequence
     * code can store the result back in the same slot.
     */
    public Object copy_from(Object src) {

        ResourceGuid typedSrc = (ResourceGuid) src;
        ResourceGuid typedDst = this;

        System.arraycopy(typedSrc.value, 0, typedDst.value, 0, 16);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line; the value line is always indented one level deeper than
     * that header.
     */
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
