/*
 * Holds one host's configuration sample as plain public fields: an id, a name, and total and swap
 * memory in kilobytes. create and clear give a zeroed sample, and copy_from fills one sample from
 * another field by field. equals, hashCode and toString all work on the same four fields.
 * HostConfigSeq and HostConfigTypeSupport use create and copy_from to make and fill samples, and
 * HostConfigTypeSupport reads and writes the fields directly.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class HostConfig implements Copyable, Serializable {

    /**
     * HostConfigTypeCode describes this member as an unsigned 32-bit value, but it is held in a
     * signed int, so ids above 2147483647 show as negative here.
     */
    public int id = 0;
    /**
     * Limited to 255 characters by the type code and by the string read and write in
     * HostConfigTypeSupport.
     */
    public String name = "";
    public long total_memory_kb = 0;
    public long total_swap_memory_kb = 0;

    public HostConfig() {

    }

    public HostConfig(HostConfig other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        HostConfig self;
        self = new HostConfig();
        self.clear();
        return self;
    }

    public void clear() {
        id = 0;
        name = "";
        total_memory_kb = 0;
        total_swap_memory_kb = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The classes must match exactly, so an instance of a subclass never equals a HostConfig.
        if(getClass() != o.getClass()) {
            return false;
        }

        HostConfig otherObj = (HostConfig)o;
        if(id != otherObj.id) {
            return false;
        }
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(total_memory_kb != otherObj.total_memory_kb) {
            return false;
        }
        if(total_swap_memory_kb != otherObj.total_swap_memory_kb) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) id;
        __result += name.hashCode();
        // The cast keeps only the low 32 bits, so a value of 4294967301 adds 5, the same as a
        // value of 5.
        __result += (int) total_memory_kb;
        __result += (int) total_swap_memory_kb;
        return __result;
    }

    public Object copy_from(Object src) {

        HostConfig typedSrc = (HostConfig) src;
        HostConfig typedDst = this;

        typedDst.id = typedSrc.id;
        // Strings are immutable, so sharing the reference is enough to copy the value.
        typedDst.name = typedSrc.name;
        typedDst.total_memory_kb = typedSrc.total_memory_kb;
        typedDst.total_swap_memory_kb = typedSrc.total_swap_memory_kb;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the heading line, and the fields are indented one level deeper
        // than indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("id: ").append(id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_memory_kb: ").append(total_memory_kb).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_swap_memory_kb: ").append(total_swap_memory_kb).append("\n");

        return strBuffer.toString();
    }

}
