/*
 * Holds one optional counter, current_file_size, where null means the value is not set. create()
 * and clear() reset it to null, and copy_from copies it across. equals, hashCode and toString all
 * work from that single field.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SqliteDatabasePeriodic implements Copyable, Serializable {

    /**
     * Null means the member is absent: the type support writes neither a member header nor a value
     * for it and counts no value bytes in the exact size.
     */
    public Long current_file_size = null;

    public SqliteDatabasePeriodic() {

    }

    /**
     * copy_from reads the field straight off its argument, so passing null here throws
     * NullPointerException.
     */
    public SqliteDatabasePeriodic(SqliteDatabasePeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SqliteDatabasePeriodic self;
        self = new SqliteDatabasePeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        current_file_size = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so a subclass instance never equals this one even when
        // it holds the same value.
        if(getClass() != o.getClass()) {
            return false;
        }

        SqliteDatabasePeriodic otherObj = (SqliteDatabasePeriodic)o;
        if(!java.util.Objects.equals(current_file_size, otherObj.current_file_size)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Objects.hashCode gives 0 for null, and a Long of 0 also hashes to 0, so those two hash
        // alike even though equals separates them.
        __result += java.util.Objects.hashCode(current_file_size);
        return __result;
    }

    public Object copy_from(Object src) {

        SqliteDatabasePeriodic typedSrc = (SqliteDatabasePeriodic) src;
        SqliteDatabasePeriodic typedDst = this;

        typedDst.current_file_size = typedSrc.current_file_size;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the heading line. The field line is always indented one level deeper than
     * indent: indent 0 prints it at level 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_file_size: ").append(current_file_size).append("\n");

        return strBuffer.toString();
    }

}
