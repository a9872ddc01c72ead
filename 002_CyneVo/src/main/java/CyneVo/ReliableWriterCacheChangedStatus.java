/*
 * Holds one status sample made of four nested event counters and two int counts, and gives it
 * value behaviour: reset, field-by-field equality, an additive hash, in-place copying and an
 * indented text dump. create() and the copy constructor both start from the field initializers, so
 * every nested counter object exists before clear() or copy_from() reaches into it. copy_from()
 * hands each source counter to the copy_from() of the counter this instance already holds. equals,
 * hashCode, copy_from and toString all walk the same six fields in the same order.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ReliableWriterCacheChangedStatus implements Copyable, Serializable {

    /**
     * Each counter is built by its own create() when the object is constructed, so a fresh
     * instance never holds null counters unless a caller assigns null to these public fields
     * later.
     */
    public ReliableWriterCacheEventCount empty_reliable_writer_cache = (ReliableWriterCacheEventCount) ReliableWriterCacheEventCount.create();
    public ReliableWriterCacheEventCount full_reliable_writer_cache = (ReliableWriterCacheEventCount) ReliableWriterCacheEventCount.create();
    public ReliableWriterCacheEventCount low_watermark_reliable_writer_cache = (ReliableWriterCacheEventCount) ReliableWriterCacheEventCount.create();
    public ReliableWriterCacheEventCount high_watermark_reliable_writer_cache = (ReliableWriterCacheEventCount) ReliableWriterCacheEventCount.create();
    /**
     * Plain Java int; on the wire this is written and read as a 4-byte int (member id 4 in the
     * type support).
     */
    public int unacknowledged_sample_count = 0;
    /**
     * Member id 5 on the wire; the code sets it only through clear(), copy_from() or
     * deserialization and does not relate it to unacknowledged_sample_count.
     */
    public int unacknowledged_sample_count_peak = 0;

    public ReliableWriterCacheChangedStatus() {

    }

    /**
     * Runs the no-argument constructor first so the four counters exist, then fills them through
     * copy_from(); other must be a non-null ReliableWriterCacheChangedStatus or the copy fails.
     */
    public ReliableWriterCacheChangedStatus(ReliableWriterCacheChangedStatus other) {
        this();
        copy_from(other);
    }

    /**
     * Returned as Object to match the factory signature the sequence and type support expect;
     * callers cast it back.
     */
    public static Object create() {
        ReliableWriterCacheChangedStatus self;
        self = new ReliableWriterCacheChangedStatus();
        self.clear();
        return self;
    }

    /**
     * The null checks let clear() run even after a caller has set a counter field to null; the two
     * ints go back to 0.
     */
    public void clear() {
        if (empty_reliable_writer_cache != null) {
            empty_reliable_writer_cache.clear();
        }
        if (full_reliable_writer_cache != null) {
            full_reliable_writer_cache.clear();
        }
        if (low_watermark_reliable_writer_cache != null) {
            low_watermark_reliable_writer_cache.clear();
        }
        if (high_watermark_reliable_writer_cache != null) {
            high_watermark_reliable_writer_cache.clear();
        }
        unacknowledged_sample_count = 0;
        unacknowledged_sample_count_peak = 0;
    }

    /**
     * Equal only to an object of exactly the same runtime class, so a subclass instance never
     * equals a plain instance even with the same field values.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ReliableWriterCacheChangedStatus otherObj = (ReliableWriterCacheChangedStatus)o;
        // Nested counters are compared through their own equals(), in field order; the first
        // difference returns false.
        if(!empty_reliable_writer_cache.equals(otherObj.empty_reliable_writer_cache)) {
            return false;
        }
        if(!full_reliable_writer_cache.equals(otherObj.full_reliable_writer_cache)) {
            return false;
        }
        if(!low_watermark_reliable_writer_cache.equals(otherObj.low_watermark_reliable_writer_cache)) {
            return false;
        }
        if(!high_watermark_reliable_writer_cache.equals(otherObj.high_watermark_reliable_writer_cache)) {
            return false;
        }
        if(unacknowledged_sample_count != otherObj.unacknowledged_sample_count) {
            return false;
        }
        if(unacknowledged_sample_count_peak != otherObj.unacknowledged_sample_count_peak) {
            return false;
        }

        return true;
    }

    /**
     * Plain sum with no multiplier, so field order does not matter: counts 3 and 5 give the same
     * hash as counts 5 and 3, and equal objects still get equal hashes because equals compares the
     * same six fields.
     */
    public int hashCode() {
        int __result = 0;
        __result += empty_reliable_writer_cache.hashCode();
        __result += full_reliable_writer_cache.hashCode();
        __result += low_watermark_reliable_writer_cache.hashCode();
        __result += high_watermark_reliable_writer_cache.hashCode();
        // The int sum may overflow and wrap; that only changes the hash value, not its consistency
        // with equals.
        __result += (int) unacknowledged_sample_count;
        __result += (int) unacknowledged_sample_count_peak;
        return __result;
    }

    /**
     * Copies into this object and returns it, so the result can be chained or assigned back as the
     * sequence class does.
     */
    public Object copy_from(Object src) {

        // src must be a ReliableWriterCacheChangedStatus; any other type fails this cast with
        // ClassCastException.
        ReliableWriterCacheChangedStatus typedSrc = (ReliableWriterCacheChangedStatus) src;
        ReliableWriterCacheChangedStatus typedDst = this;

        // Each field takes whatever the nested copy_from() returns, so this object keeps the
        // counter instances that call hands back.
        typedDst.empty_reliable_writer_cache = (ReliableWriterCacheEventCount) typedDst.empty_reliable_writer_cache.copy_from(typedSrc.empty_reliable_writer_cache);
        typedDst.full_reliable_writer_cache = (ReliableWriterCacheEventCount) typedDst.full_reliable_writer_cache.copy_from(typedSrc.full_reliable_writer_cache);
        typedDst.low_watermark_reliable_writer_cache = (ReliableWriterCacheEventCount) typedDst.low_watermark_reliable_writer_cache.copy_from(typedSrc.low_watermark_reliable_writer_cache);
        typedDst.high_watermark_reliable_writer_cache = (ReliableWriterCacheEventCount) typedDst.high_watermark_reliable_writer_cache.copy_from(typedSrc.high_watermark_reliable_writer_cache);
        typedDst.unacknowledged_sample_count = typedSrc.unacknowledged_sample_count;
        typedDst.unacknowledged_sample_count_peak = typedSrc.unacknowledged_sample_count_peak;

        return this;
    }

    /**
     * Passes an empty description, so the output starts with a line holding only ":" at indent 0,
     * followed by the fields at indent 1.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * desc is printed as a header line at the given indent; every field goes one level deeper, and
     * nested counters print their own sub-fields below their own headers.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the header line entirely, unlike the empty string used by toString().
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // Each counter formats itself, so its layout under this header is decided by that class.
        strBuffer.append(empty_reliable_writer_cache.toString("empty_reliable_writer_cache ", indent+1));
        strBuffer.append(full_reliable_writer_cache.toString("full_reliable_writer_cache ", indent+1));
        strBuffer.append(low_watermark_reliable_writer_cache.toString("low_watermark_reliable_writer_cache ", indent+1));
        strBuffer.append(high_watermark_reliable_writer_cache.toString("high_watermark_reliable_writer_cache ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("unacknowledged_sample_count: ").append(unacknowledged_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("unacknowledged_sample_count_peak: ").append(unacknowledged_sample_count_peak).append("\n");

        return strBuffer.toString();
    }

}
