/*
 * Holds three string settings as a plain value object, with value equality, a hashCode built from
 * the sum of the string hashes, field-by-field copying and an indented text dump. The sequence and
 * type-support classes build instances through create and then fill or duplicate them through
 * copy_from. For that reason, all three members must stay in step across clear, equals, hashCode,
 * copy_from and toString.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SqliteDatabaseConfig implements Copyable, Serializable {

    /**
     * All three fields start as empty strings, and clear resets them to the same. equals, hashCode
     * and toString call into them without null checks, so a null assigned here makes those calls
     * throw NullPointerException.
     */
    public String db_directory = "";
    public String execution_directory_expression = "";
    public String user_data_file_expression = "";

    public SqliteDatabaseConfig() {

    }

    /**
     * Runs the no-argument constructor, then overwrites every field from other through copy_from.
     */
    public SqliteDatabaseConfig(SqliteDatabaseConfig other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so that the sequence and the type support can use it as a generic factory;
     * the result has all fields empty.
     */
    public static Object create() {
        SqliteDatabaseConfig self;
        self = new SqliteDatabaseConfig();
        self.clear();
        return self;
    }

    public void clear() {
        db_directory = "";
        execution_directory_expression = "";
        user_data_file_expression = "";
    }

    /**
     * Compares the exact runtime class, so an instance of a subclass never equals a plain
     * SqliteDatabaseConfig. It then compares the three strings in order and stops at the first
     * difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SqliteDatabaseConfig otherObj = (SqliteDatabaseConfig)o;
        if(!db_directory.equals(otherObj.db_directory)) {
            return false;
        }
        if(!execution_directory_expression.equals(otherObj.execution_directory_expression)) {
            return false;
        }
        if(!user_data_file_expression.equals(otherObj.user_data_file_expression)) {
            return false;
        }

        return true;
    }

    /**
     * Adds the three string hashes, so equal objects get equal hashes. Because addition ignores
     * order, swapping values between fields gives the same hash: "a","b","" and "b","a","" both
     * give 97 + 98 + 0 = 195.
     */
    public int hashCode() {
        int __result = 0;
        __result += db_directory.hashCode();
        __result += execution_directory_expression.hashCode();
        __result += user_data_file_expression.hashCode();
        return __result;
    }

    /**
     * Casts src without a type check, so any other type throws ClassCastException. Strings are
     * immutable, so sharing the references gives an independent copy. Returns this so the sequence
     * can store the result straight back.
     */
    public Object copy_from(Object src) {

        SqliteDatabaseConfig typedSrc = (SqliteDatabaseConfig) src;
        SqliteDatabaseConfig typedDst = this;

        typedDst.db_directory = typedSrc.db_directory;
        typedDst.execution_directory_expression = typedSrc.execution_directory_expression;
        typedDst.user_data_file_expression = typedSrc.user_data_file_expression;

        return this;
    }

    /**
     * Passes an empty, non-null desc, so the output starts with a bare ":" line at indent 0,
     * followed by the three fields at indent 1.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the heading line; the fields are printed one level deeper than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("db_directory: ").append(db_directory).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("execution_directory_expression: ").append(execution_directory_expression).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("user_data_file_expression: ").append(user_data_file_expression).append("\n");

        return strBuffer.toString();
    }

}
