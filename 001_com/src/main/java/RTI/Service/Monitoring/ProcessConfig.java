/*
 * Holds one 64-bit id as a DDS sample and gives it value semantics. create() returns a cleared
 * instance, the copy constructor and copy_from copy the id, equals and hashCode compare by id
 * alone, and toString prints an indented one-member dump through CdrHelper.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ProcessConfig implements Copyable, Serializable {

    public long id = 0;

    public ProcessConfig() {

    }

    public ProcessConfig(ProcessConfig other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ProcessConfig self;
        self = new ProcessConfig();
        self.clear();
        return self;
    }

    public void clear() {
        id = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ProcessConfig otherObj = (ProcessConfig)o;
        if(id != otherObj.id) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The cast keeps only the low 32 bits, so ids 0x100000005 and 5 hash alike; equal objects
        // still hash equal.
        __result += (int) id;
        return __result;
    }

    public Object copy_from(Object src) {

        // A src that is not a ProcessConfig throws ClassCastException, and a null src throws
        // NullPointerException at the field read.
        ProcessConfig typedSrc = (ProcessConfig) src;
        ProcessConfig typedDst = this;

        typedDst.id = typedSrc.id;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc drops the heading line; the id line is still indented one level deeper than
        // indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("id: ").append(id).append("\n");

        return strBuffer.toString();
    }

}
