/*
 * Holds one monitoring event with three nullable members: a directory path, a file name and a
 * rollover count. Callers build it with a constructor or create(), fill it with copy_from or by
 * writing the public fields, and compare, hash and print it member by member. A null field means
 * the member is absent, and the type plugin relies on that when it encodes and decodes the event.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SqliteDatabaseEvent implements Copyable, Serializable {

    /**
     * Each field starts as null and clear() returns it to null. The serializer writes a member
     * only when its field is non-null, so null is how "absent" is represented.
     */
    public String current_db_directory = null;
    public String current_file = null;
    public Long rollover_count = null;

    public SqliteDatabaseEvent() {

    }

    /**
     * The copy shares the same String and Long objects as other. Both types are immutable, so
     * reassigning a field on either object never changes the other.
     */
    public SqliteDatabaseEvent(SqliteDatabaseEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SqliteDatabaseEvent self;
        self = new SqliteDatabaseEvent();
        self.clear();
        return self;
    }

    public void clear() {
        current_db_directory = null;
        current_file = null;
        rollover_count = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so an instance of a subclass never equals a plain
        // event, even when all three fields match.
        if(getClass() != o.getClass()) {
            return false;
        }

        SqliteDatabaseEvent otherObj = (SqliteDatabaseEvent)o;
        if(!java.util.Objects.equals(current_db_directory, otherObj.current_db_directory)) {
            return false;
        }
        if(!java.util.Objects.equals(current_file, otherObj.current_file)) {
            return false;
        }
        if(!java.util.Objects.equals(rollover_count, otherObj.rollover_count)) {
            return false;
        }

        return true;
    }

    /**
     * This is the plain sum of the member hashes, and a null member adds 0. The sum ignores order:
     * swapping the directory and file values gives the same hash, which equals still tells apart.
     */
    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(current_db_directory);
        __result += java.util.Objects.hashCode(current_file);
        __result += java.util.Objects.hashCode(rollover_count);
        return __result;
    }

    /**
     * A src that is not an event throws ClassCastException, and a null src throws
     * NullPointerException on the first field read. The method returns this so that a sequence can
     * store the result directly.
     */
    public Object copy_from(Object src) {

        SqliteDatabaseEvent typedSrc = (SqliteDatabaseEvent) src;
        SqliteDatabaseEvent typedDst = this;

        typedDst.current_db_directory = typedSrc.current_db_directory;
        typedDst.current_file = typedSrc.current_file;
        typedDst.rollover_count = typedSrc.rollover_count;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line, and every member line is indented one level below the
     * header. toString() passes "", so its first line is just ":". Null members print as the text
     * null.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_db_directory: ").append(current_db_directory).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_file: ").append(current_file).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rollover_count: ").append(rollover_count).append("\n");

        return strBuffer.toString();
    }

}
