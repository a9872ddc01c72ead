/*
 * Holds thirty 64-bit counters, grouped as a total paired with a _change value, and gives them
 * value semantics. clear() zeroes every field, and copy_from overwrites this object field by field
 * and returns it. equals and hashCode compare and mix all thirty fields, and toString renders them
 * one per line. DataWriterProtocolStatusSeq builds elements with create() and fills them through
 * copy_from, storing the object it returns, so copy_from must keep returning this.
 * DataWriterProtocolStatusTypeCode describes the same thirty members under the same names and in
 * the same order that every method here walks.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Plain data holder whose public fields callers read and write directly; no method checks ranges,
 * so any long value, negatives included, is accepted.
 */
public class DataWriterProtocolStatus implements Copyable, Serializable {

    /**
     * Fields come in groups of four per activity (count, count_change, bytes, bytes_change); the
     * rejected_sample pair at the end has no bytes members, giving 7 × 4 + 2 = 30. The type code
     * declares each total as unsigned 64-bit and each _change as signed 64-bit, but Java has no
     * unsigned long, so both kinds are held in long.
     */
    public long pushed_sample_count = 0;
    public long pushed_sample_count_change = 0;
    public long pushed_sample_bytes = 0;
    public long pushed_sample_bytes_change = 0;
    public long filtered_sample_count = 0;
    public long filtered_sample_count_change = 0;
    public long filtered_sample_bytes = 0;
    public long filtered_sample_bytes_change = 0;
    public long sent_heartbeat_count = 0;
    public long sent_heartbeat_count_change = 0;
    public long sent_heartbeat_bytes = 0;
    public long sent_heartbeat_bytes_change = 0;
    public long pulled_sample_count = 0;
    public long pulled_sample_count_change = 0;
    public long pulled_sample_bytes = 0;
    public long pulled_sample_bytes_change = 0;
    public long received_ack_count = 0;
    public long received_ack_count_change = 0;
    public long received_ack_bytes = 0;
    public long received_ack_bytes_change = 0;
    public long received_nack_count = 0;
    public long received_nack_count_change = 0;
    public long received_nack_bytes = 0;
    public long received_nack_bytes_change = 0;
    public long sent_gap_count = 0;
    public long sent_gap_count_change = 0;
    public long sent_gap_bytes = 0;
    public long sent_gap_bytes_change = 0;
    /**
     * A field added after this pair must also be added to clear, equals, hashCode, copy_from and
     * toString, and to the type code array, whose fixed length of 30 would have to grow.
     */
    public long rejected_sample_count = 0;
    public long rejected_sample_count_change = 0;

    /**
     * Leaves every field at the zero given by its initializer.
     */
    public DataWriterProtocolStatus() {

    }

    /**
     * Starts from the zeroed state, then overwrites all thirty fields from other; a null other
     * makes copy_from fail with a NullPointerException at its first field read.
     */
    public DataWriterProtocolStatus(DataWriterProtocolStatus other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so generic callers such as DataWriterProtocolStatusSeq can store the result
     * without a cast; the result is always a new instance with every field zero.
     */
    public static Object create() {
        DataWriterProtocolStatus self;
        self = new DataWriterProtocolStatus();
        self.clear();
        return self;
    }

    /**
     * Resets all thirty fields to 0 in declaration order, leaving the object equal to a newly
     * constructed one.
     */
    public void clear() {
        pushed_sample_count = 0;
        pushed_sample_count_change = 0;
        pushed_sample_bytes = 0;
        pushed_sample_bytes_change = 0;
        filtered_sample_count = 0;
        filtered_sample_count_change = 0;
        filtered_sample_bytes = 0;
        filtered_sample_bytes_change = 0;
        sent_heartbeat_count = 0;
        sent_heartbeat_count_change = 0;
        sent_heartbeat_bytes = 0;
        sent_heartbeat_bytes_change = 0;
        pulled_sample_count = 0;
        pulled_sample_count_change = 0;
        pulled_sample_bytes = 0;
        pulled_sample_bytes_change = 0;
        received_ack_count = 0;
        received_ack_count_change = 0;
        received_ack_bytes = 0;
        received_ack_bytes_change = 0;
        received_nack_count = 0;
        received_nack_count_change = 0;
        received_nack_bytes = 0;
        received_nack_bytes_change = 0;
        sent_gap_count = 0;
        sent_gap_count_change = 0;
        sent_gap_bytes = 0;
        sent_gap_bytes_change = 0;
        rejected_sample_count = 0;
        rejected_sample_count_change = 0;
    }

    /**
     * Two objects are equal only when they have exactly the same runtime class and all thirty
     * fields match. A subclass instance is never equal to a plain one, because getClass is
     * compared rather than instanceof.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterProtocolStatus otherObj = (DataWriterProtocolStatus)o;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch, so no later field is read once one differs.
        if(pushed_sample_count != otherObj.pushed_sample_count) {
            return false;
        }
        if(pushed_sample_count_change != otherObj.pushed_sample_count_change) {
            return false;
        }
        if(pushed_sample_bytes != otherObj.pushed_sample_bytes) {
            return false;
        }
        if(pushed_sample_bytes_change != otherObj.pushed_sample_bytes_change) {
            return false;
        }
        if(filtered_sample_count != otherObj.filtered_sample_count) {
            return false;
        }
        if(filtered_sample_count_change != otherObj.filtered_sample_count_change) {
            return false;
        }
        if(filtered_sample_bytes != otherObj.filtered_sample_bytes) {
            return false;
        }
        if(filtered_sample_bytes_change != otherObj.filtered_sample_bytes_change) {
            return false;
        }
        if(sent_heartbeat_count != otherObj.sent_heartbeat_count) {
            return false;
        }
        if(sent_heartbeat_count_change != otherObj.sent_heartbeat_count_change) {
            return false;
        }
        if(sent_heartbeat_bytes != otherObj.sent_heartbeat_bytes) {
            return false;
        }
        if(sent_heartbeat_bytes_change != otherObj.sent_heartbeat_bytes_change) {
            return false;
        }
        if(pulled_sample_count != otherObj.pulled_sample_count) {
            return false;
        }
        if(pulled_sample_count_change != otherObj.pulled_sample_count_change) {
            return false;
        }
        if(pulled_sample_bytes != otherObj.pulled_sample_bytes) {
            return false;
        }
        if(pulled_sample_bytes_change != otherObj.pulled_sample_bytes_change) {
            return false;
        }
        if(received_ack_count != otherObj.received_ack_count) {
            return false;
        }
        if(received_ack_count_change != otherObj.received_ack_count_change) {
            return false;
        }
        if(received_ack_bytes != otherObj.received_ack_bytes) {
            return false;
        }
        if(received_ack_bytes_change != otherObj.received_ack_bytes_change) {
            return false;
        }
        if(received_nack_count != otherObj.received_nack_count) {
            return false;
        }
        if(received_nack_count_change != otherObj.received_nack_count_change) {
            return false;
        }
        if(received_nack_bytes != otherObj.received_nack_bytes) {
            return false;
        }
        if(received_nack_bytes_change != otherObj.received_nack_bytes_change) {
            return false;
        }
        if(sent_gap_count != otherObj.sent_gap_count) {
            return false;
        }
        if(sent_gap_count_change != otherObj.sent_gap_count_change) {
            return false;
        }
        if(sent_gap_bytes != otherObj.sent_gap_bytes) {
            return false;
        }
        if(sent_gap_bytes_change != otherObj.sent_gap_bytes_change) {
            return false;
        }
        if(rejected_sample_count != otherObj.rejected_sample_count) {
            return false;
        }
        if(rejected_sample_count_change != otherObj.rejected_sample_count_change) {
            return false;
        }

        // Reached only when all thirty comparisons matched.
        return true;
    }

    /**
     * Adds the low 32 bits of each field, and int overflow wraps silently. Example:
     * pushed_sample_count = 4294967297 (2^32 + 1) contributes (int) 1, the same as a value of 1.
     * Because this and equals read the same thirty fields, equal objects always get equal hashes.
     * The sum ignores which field a value sits in, so swapping the values of two fields leaves the
     * hash unchanged.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) pushed_sample_count;
        __result += (int) pushed_sample_count_change;
        __result += (int) pushed_sample_bytes;
        __result += (int) pushed_sample_bytes_change;
        __result += (int) filtered_sample_count;
        __result += (int) filtered_sample_count_change;
        __result += (int) filtered_sample_bytes;
        __result += (int) filtered_sample_bytes_change;
        __result += (int) sent_heartbeat_count;
        __result += (int) sent_heartbeat_count_change;
        __result += (int) sent_heartbeat_bytes;
        __result += (int) sent_heartbeat_bytes_change;
        __result += (int) pulled_sample_count;
        __result += (int) pulled_sample_count_change;
        __result += (int) pulled_sample_bytes;
        __result += (int) pulled_sample_bytes_change;
        __result += (int) received_ack_count;
        __result += (int) received_ack_count_change;
        __result += (int) received_ack_bytes;
        __result += (int) received_ack_bytes_change;
        __result += (int) received_nack_count;
        __result += (int) received_nack_count_change;
        __result += (int) received_nack_bytes;
        __result += (int) received_nack_bytes_change;
        __result += (int) sent_gap_count;
        __result += (int) sent_gap_count_change;
        __result += (int) sent_gap_bytes;
        __result += (int) sent_gap_bytes_change;
        __result += (int) rejected_sample_count;
        __result += (int) rejected_sample_count_change;
        return __result;
    }

    /**
     * Overwrites every field of this object from src and returns this rather than a new object.
     * src must be a DataWriterProtocolStatus: any other type fails the cast with
     * ClassCastException, and null fails with NullPointerException at the first field read.
     */
    public Object copy_from(Object src) {

        DataWriterProtocolStatus typedSrc = (DataWriterProtocolStatus) src;
        // Assignments go through typedDst, which is this, so the object called on is the one
        // modified.
        DataWriterProtocolStatus typedDst = this;

        typedDst.pushed_sample_count = typedSrc.pushed_sample_count;
        typedDst.pushed_sample_count_change = typedSrc.pushed_sample_count_change;
        typedDst.pushed_sample_bytes = typedSrc.pushed_sample_bytes;
        typedDst.pushed_sample_bytes_change = typedSrc.pushed_sample_bytes_change;
        typedDst.filtered_sample_count = typedSrc.filtered_sample_count;
        typedDst.filtered_sample_count_change = typedSrc.filtered_sample_count_change;
        typedDst.filtered_sample_bytes = typedSrc.filtered_sample_bytes;
        typedDst.filtered_sample_bytes_change = typedSrc.filtered_sample_bytes_change;
        typedDst.sent_heartbeat_count = typedSrc.sent_heartbeat_count;
        typedDst.sent_heartbeat_count_change = typedSrc.sent_heartbeat_count_change;
        typedDst.sent_heartbeat_bytes = typedSrc.sent_heartbeat_bytes;
        typedDst.sent_heartbeat_bytes_change = typedSrc.sent_heartbeat_bytes_change;
        typedDst.pulled_sample_count = typedSrc.pulled_sample_count;
        typedDst.pulled_sample_count_change = typedSrc.pulled_sample_count_change;
        typedDst.pulled_sample_bytes = typedSrc.pulled_sample_bytes;
        typedDst.pulled_sample_bytes_change = typedSrc.pulled_sample_bytes_change;
        typedDst.received_ack_count = typedSrc.received_ack_count;
        typedDst.received_ack_count_change = typedSrc.received_ack_count_change;
        typedDst.received_ack_bytes = typedSrc.received_ack_bytes;
        typedDst.received_ack_bytes_change = typedSrc.received_ack_bytes_change;
        typedDst.received_nack_count = typedSrc.received_nack_count;
        typedDst.received_nack_count_change = typedSrc.received_nack_count_change;
        typedDst.received_nack_bytes = typedSrc.received_nack_bytes;
        typedDst.received_nack_bytes_change = typedSrc.received_nack_bytes_change;
        typedDst.sent_gap_count = typedSrc.sent_gap_count;
        typedDst.sent_gap_count_change = typedSrc.sent_gap_count_change;
        typedDst.sent_gap_bytes = typedSrc.sent_gap_bytes;
        typedDst.sent_gap_bytes_change = typedSrc.sent_gap_bytes_change;
        typedDst.rejected_sample_count = typedSrc.rejected_sample_count;
        typedDst.rejected_sample_count_change = typedSrc.rejected_sample_count_change;

        // DataWriterProtocolStatusSeq stores this return value back into the slot it came from, so
        // the same element stays in place.
        return this;
    }

    /**
     * Delegates with indent 0, so the field lines come out at indent level 1.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Builds one line per field as name, colon, space, value and newline, in declaration order. A
     * non-null desc first adds a header line of desc followed by a colon at the given indent; a
     * null desc omits it. Field lines sit one level deeper than indent, so a nested printout at
     * indent n puts the header at n and the fields at n + 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // Each field line gets its own printIndent call, so every line carries the same indent + 1
        // prefix.
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pushed_sample_count: ").append(pushed_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pushed_sample_count_change: ").append(pushed_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pushed_sample_bytes: ").append(pushed_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pushed_sample_bytes_change: ").append(pushed_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_count: ").append(filtered_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_count_change: ").append(filtered_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_bytes: ").append(filtered_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_bytes_change: ").append(filtered_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_heartbeat_count: ").append(sent_heartbeat_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_heartbeat_count_change: ").append(sent_heartbeat_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_heartbeat_bytes: ").append(sent_heartbeat_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_heartbeat_bytes_change: ").append(sent_heartbeat_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pulled_sample_count: ").append(pulled_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pulled_sample_count_change: ").append(pulled_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pulled_sample_bytes: ").append(pulled_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pulled_sample_bytes_change: ").append(pulled_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_ack_count: ").append(received_ack_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_ack_count_change: ").append(received_ack_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_ack_bytes: ").append(received_ack_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_ack_bytes_change: ").append(received_ack_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_nack_count: ").append(received_nack_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_nack_count_change: ").append(received_nack_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_nack_bytes: ").append(received_nack_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_nack_bytes_change: ").append(received_nack_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_gap_count: ").append(sent_gap_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_gap_count_change: ").append(sent_gap_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_gap_bytes: ").append(sent_gap_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_gap_bytes_change: ").append(sent_gap_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        // Values print as signed decimal longs, so an unsigned total above 9223372036854775807
        // held in its long bit pattern would appear negative here.
        strBuffer.append("rejected_sample_count: ").append(rejected_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rejected_sample_count_change: ").append(rejected_sample_count_change).append("\n");

        // Each call builds and returns a fresh string from a buffer local to that call.
        return strBuffer.toString();
    }

}
