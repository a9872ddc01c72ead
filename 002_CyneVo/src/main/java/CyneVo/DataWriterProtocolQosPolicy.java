/*
 * Holds a single boolean setting, push_on_write, as a copyable, serializable value. create() and
 * clear() leave it false, copy_from overwrites it from another instance, and equals, hashCode and
 * toString all read only that field.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterProtocolQosPolicy implements Copyable, Serializable {

    public boolean push_on_write = false;

    public DataWriterProtocolQosPolicy() {

    }

    /**
     * Runs the default constructor and then copy_from, so the new object starts out equal to
     * other.
     */
    public DataWriterProtocolQosPolicy(DataWriterProtocolQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterProtocolQosPolicy self;
        self = new DataWriterProtocolQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        push_on_write = false;
    }

    /**
     * Compares with getClass rather than instanceof, so an instance of a subclass never equals an
     * instance of this class.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterProtocolQosPolicy otherObj = (DataWriterProtocolQosPolicy)o;
        if(push_on_write != otherObj.push_on_write) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Gives 1 for true and 0 for false, so objects that equals calls equal also hash alike.
        __result += (push_on_write == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterProtocolQosPolicy typedSrc = (DataWriterProtocolQosPolicy) src;
        DataWriterProtocolQosPolicy typedDst = this;

        typedDst.push_on_write = typedSrc.push_on_write;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the title line; the field line is always indented one level deeper than
     * indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("push_on_write: ").append(push_on_write).append("\n");

        return strBuffer.toString();
    }

}
