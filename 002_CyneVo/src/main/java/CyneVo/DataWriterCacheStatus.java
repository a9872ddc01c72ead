/*
 * Holds two 64-bit counters as a copyable value with field-by-field equality, hashing, copying and
 * an indented text dump. create() and clear() give the zeroed state that the type plugin uses when
 * it creates and reads samples.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterCacheStatus implements Copyable, Serializable {

    public long sample_count = 0;
    public long sample_count_peak = 0;

    public DataWriterCacheStatus() {

    }

    /**
     * other must be non-null, since copy_from reads its fields.
     */
    public DataWriterCacheStatus(DataWriterCacheStatus other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterCacheStatus self;
        self = new DataWriterCacheStatus();
        self.clear();
        return self;
    }

    public void clear() {
        sample_count = 0;
        sample_count_peak = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so a subclass instance never equals a
        // DataWriterCacheStatus.
        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterCacheStatus otherObj = (DataWriterCacheStatus)o;
        if(sample_count != otherObj.sample_count) {
            return false;
        }
        if(sample_count_peak != otherObj.sample_count_peak) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the low 32 bits of each counter: counts 5 and 7 hash to 12, and 4294967297
        // truncates to 1. Equal objects give equal hashes because equals compares the same two
        // fields.
        int __result = 0;
        __result += (int) sample_count;
        __result += (int) sample_count_peak;
        return __result;
    }

    /**
     * Overwrites both counters from src, which must be a DataWriterCacheStatus, and returns this
     * for chaining.
     */
    public Object copy_from(Object src) {

        DataWriterCacheStatus typedSrc = (DataWriterCacheStatus) src;
        DataWriterCacheStatus typedDst = this;

        typedDst.sample_count = typedSrc.sample_count;
        typedDst.sample_count_peak = typedSrc.sample_count_peak;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line. Field lines are indented one level deeper than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sample_count: ").append(sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sample_count_peak: ").append(sample_count_peak).append("\n");

        return strBuffer.toString();
    }

}
