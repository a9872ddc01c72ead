/*
 * Holds thirty 64-bit counters as public long fields, arranged in pairs where each total is
 * followed by a matching _change value, and gives them value semantics for the sequence and type
 * description code beside it. Instances start at zero and can be reset by clear. copy_from
 * duplicates them field by field, and both the copy constructor and the sequence's deep copy rely
 * on it. equals compares them, hashCode summarises them, and toString renders one indented
 * name-value line per field. Every method walks the fields in declaration order, which is also the
 * member index order in the type description, so a new field has to be added to each of them.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Copyable supplies the copy_from method that the sequence type calls on its elements; all state
 * is primitive, so Java serialization writes the thirty longs directly.
 */
public class DataReaderProtocolStatus implements Copyable, Serializable {

    /**
     * The counters are plain public fields with no checks, so any code holding the object can set
     * them to any long value, negatives included.
     */
    public long received_sample_count = 0;
    /**
     * Each _change field sits right after its total; the type description gives these the signed
     * 64-bit kind, while the totals are unsigned.
     */
    public long received_sample_count_change = 0;
    public long received_sample_bytes = 0;
    public long received_sample_bytes_change = 0;
    public long duplicate_sample_count = 0;
    public long duplicate_sample_count_change = 0;
    public long duplicate_sample_bytes = 0;
    public long duplicate_sample_bytes_change = 0;
    public long filtered_sample_count = 0;
    public long filtered_sample_count_change = 0;
    public long filtered_sample_bytes = 0;
    public long filtered_sample_bytes_change = 0;
    public long received_heartbeat_count = 0;
    public long received_heartbeat_count_change = 0;
    public long received_heartbeat_bytes = 0;
    public long received_heartbeat_bytes_change = 0;
    public long sent_ack_count = 0;
    public long sent_ack_count_change = 0;
    public long sent_ack_bytes = 0;
    public long sent_ack_bytes_change = 0;
    public long sent_nack_count = 0;
    public long sent_nack_count_change = 0;
    public long sent_nack_bytes = 0;
    public long sent_nack_bytes_change = 0;
    public long received_gap_count = 0;
    public long received_gap_count_change = 0;
    public long received_gap_bytes = 0;
    public long received_gap_bytes_change = 0;
    /**
     * Unlike the groups above, rejected samples have no bytes pair, so the list ends with these
     * two fields.
     */
    public long rejected_sample_count = 0;
    public long rejected_sample_count_change = 0;

    /**
     * Field initialisers already zero every counter, so this constructor needs no body.
     */
    public DataReaderProtocolStatus() {

    }

    /**
     * Builds an independent copy by delegating to copy_from; a null argument fails with a
     * NullPointerException as soon as copy_from reads its first field.
     */
    public DataReaderProtocolStatus(DataReaderProtocolStatus other) {
        this();
        copy_from(other);
    }

    /**
     * Returns a new zeroed instance typed as Object; the sequence's copy_from uses it to fill
     * empty slots before copying into them.
     */
    public static Object create() {
        DataReaderProtocolStatus self;
        self = new DataReaderProtocolStatus();
        self.clear();
        return self;
    }

    /**
     * Resets all thirty counters to zero, giving the same state as a newly constructed instance.
     */
    public void clear() {
        received_sample_count = 0;
        received_sample_count_change = 0;
        received_sample_bytes = 0;
        received_sample_bytes_change = 0;
        duplicate_sample_count = 0;
        duplicate_sample_count_change = 0;
        duplicate_sample_bytes = 0;
        duplicate_sample_bytes_change = 0;
        filtered_sample_count = 0;
        filtered_sample_count_change = 0;
        filtered_sample_bytes = 0;
        filtered_sample_bytes_change = 0;
        received_heartbeat_count = 0;
        received_heartbeat_count_change = 0;
        received_heartbeat_bytes = 0;
        received_heartbeat_bytes_change = 0;
        sent_ack_count = 0;
        sent_ack_count_change = 0;
        sent_ack_bytes = 0;
        sent_ack_bytes_change = 0;
        sent_nack_count = 0;
        sent_nack_count_change = 0;
        sent_nack_bytes = 0;
        sent_nack_bytes_change = 0;
        received_gap_count = 0;
        received_gap_count_change = 0;
        received_gap_bytes = 0;
        received_gap_bytes_change = 0;
        rejected_sample_count = 0;
        rejected_sample_count_change = 0;
    }

    /**
     * Value equality over all thirty counters; a null argument or an object of a different runtime
     * class gives false before any field is read.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Comparing getClass rather than using instanceof keeps the relation symmetric, so an
        // instance of a subclass never equals an instance of this class.
        if(getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail here because the class check above has passed.
        DataReaderProtocolStatus otherObj = (DataReaderProtocolStatus)o;
        // Fields are compared in declaration order and the first mismatch returns false, so two
        // objects that differ only in rejected_sample_count_change pass through all twenty-nine
        // earlier checks first.
        if(received_sample_count != otherObj.received_sample_count) {
            return false;
        }
        if(received_sample_count_change != otherObj.received_sample_count_change) {
            return false;
        }
        if(received_sample_bytes != otherObj.received_sample_bytes) {
            return false;
        }
        if(received_sample_bytes_change != otherObj.received_sample_bytes_change) {
            return false;
        }
        if(duplicate_sample_count != otherObj.duplicate_sample_count) {
            return false;
        }
        if(duplicate_sample_count_change != otherObj.duplicate_sample_count_change) {
            return false;
        }
        if(duplicate_sample_bytes != otherObj.duplicate_sample_bytes) {
            return false;
        }
        if(duplicate_sample_bytes_change != otherObj.duplicate_sample_bytes_change) {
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
        if(received_heartbeat_count != otherObj.received_heartbeat_count) {
            return false;
        }
        if(received_heartbeat_count_change != otherObj.received_heartbeat_count_change) {
            return false;
        }
        if(received_heartbeat_bytes != otherObj.received_heartbeat_bytes) {
            return false;
        }
        if(received_heartbeat_bytes_change != otherObj.received_heartbeat_bytes_change) {
            return false;
        }
        if(sent_ack_count != otherObj.sent_ack_count) {
            return false;
        }
        if(sent_ack_count_change != otherObj.sent_ack_count_change) {
            return false;
        }
        if(sent_ack_bytes != otherObj.sent_ack_bytes) {
            return false;
        }
        if(sent_ack_bytes_change != otherObj.sent_ack_bytes_change) {
            return false;
        }
        if(sent_nack_count != otherObj.sent_nack_count) {
            return false;
        }
        if(sent_nack_count_change != otherObj.sent_nack_count_change) {
            return false;
        }
        if(sent_nack_bytes != otherObj.sent_nack_bytes) {
            return false;
        }
        if(sent_nack_bytes_change != otherObj.sent_nack_bytes_change) {
            return false;
        }
        if(received_gap_count != otherObj.received_gap_count) {
            return false;
        }
        if(received_gap_count_change != otherObj.received_gap_count_change) {
            return false;
        }
        if(received_gap_bytes != otherObj.received_gap_bytes) {
            return false;
        }
        if(received_gap_bytes_change != otherObj.received_gap_bytes_change) {
            return false;
        }
        if(rejected_sample_count != otherObj.rejected_sample_count) {
            return false;
        }
        if(rejected_sample_count_change != otherObj.rejected_sample_count_change) {
            return false;
        }

        // Reached only when every pair of corresponding fields matches.
        return true;
    }

    /**
     * Adds the low 32 bits of each counter and lets int overflow wrap; equal objects therefore
     * always get equal hashes, but the sum ignores which field holds a value and drops each
     * counter's upper 32 bits.
     */
    public int hashCode() {
        int __result = 0;
        // The cast keeps only the low 32 bits: a count of 4294967297 (2^32 + 1) contributes 1, the
        // same as a count of 1.
        __result += (int) received_sample_count;
        // Because the terms are simply summed, a count of 3 with a change of 5 hashes the same as
        // a count of 5 with a change of 3, both adding 8.
        __result += (int) received_sample_count_change;
        __result += (int) received_sample_bytes;
        __result += (int) received_sample_bytes_change;
        __result += (int) duplicate_sample_count;
        __result += (int) duplicate_sample_count_change;
        __result += (int) duplicate_sample_bytes;
        __result += (int) duplicate_sample_bytes_change;
        __result += (int) filtered_sample_count;
        __result += (int) filtered_sample_count_change;
        __result += (int) filtered_sample_bytes;
        __result += (int) filtered_sample_bytes_change;
        __result += (int) received_heartbeat_count;
        __result += (int) received_heartbeat_count_change;
        __result += (int) received_heartbeat_bytes;
        __result += (int) received_heartbeat_bytes_change;
        __result += (int) sent_ack_count;
        __result += (int) sent_ack_count_change;
        __result += (int) sent_ack_bytes;
        __result += (int) sent_ack_bytes_change;
        __result += (int) sent_nack_count;
        __result += (int) sent_nack_count_change;
        __result += (int) sent_nack_bytes;
        __result += (int) sent_nack_bytes_change;
        __result += (int) received_gap_count;
        __result += (int) received_gap_count_change;
        __result += (int) received_gap_bytes;
        __result += (int) received_gap_bytes_change;
        __result += (int) rejected_sample_count;
        __result += (int) rejected_sample_count_change;
        // A freshly created or cleared object hashes to 0.
        return __result;
    }

    /**
     * Overwrites every counter of this object with the source's values and returns this; the
     * sequence stores that return value back into its slot, so the slot keeps the same object. A
     * source of another type throws ClassCastException, and null throws NullPointerException at
     * the first field read.
     */
    public Object copy_from(Object src) {

        DataReaderProtocolStatus typedSrc = (DataReaderProtocolStatus) src;
        // Copying onto itself is harmless, since each field is simply assigned its own value.
        DataReaderProtocolStatus typedDst = this;

        // All fields are primitive longs, so after these assignments the two objects share no
        // state and later changes to one never show in the other.
        typedDst.received_sample_count = typedSrc.received_sample_count;
        typedDst.received_sample_count_change = typedSrc.received_sample_count_change;
        typedDst.received_sample_bytes = typedSrc.received_sample_bytes;
        typedDst.received_sample_bytes_change = typedSrc.received_sample_bytes_change;
        typedDst.duplicate_sample_count = typedSrc.duplicate_sample_count;
        typedDst.duplicate_sample_count_change = typedSrc.duplicate_sample_count_change;
        typedDst.duplicate_sample_bytes = typedSrc.duplicate_sample_bytes;
        typedDst.duplicate_sample_bytes_change = typedSrc.duplicate_sample_bytes_change;
        typedDst.filtered_sample_count = typedSrc.filtered_sample_count;
        typedDst.filtered_sample_count_change = typedSrc.filtered_sample_count_change;
        typedDst.filtered_sample_bytes = typedSrc.filtered_sample_bytes;
        typedDst.filtered_sample_bytes_change = typedSrc.filtered_sample_bytes_change;
        typedDst.received_heartbeat_count = typedSrc.received_heartbeat_count;
        typedDst.received_heartbeat_count_change = typedSrc.received_heartbeat_count_change;
        typedDst.received_heartbeat_bytes = typedSrc.received_heartbeat_bytes;
        typedDst.received_heartbeat_bytes_change = typedSrc.received_heartbeat_bytes_change;
        typedDst.sent_ack_count = typedSrc.sent_ack_count;
        typedDst.sent_ack_count_change = typedSrc.sent_ack_count_change;
        typedDst.sent_ack_bytes = typedSrc.sent_ack_bytes;
        typedDst.sent_ack_bytes_change = typedSrc.sent_ack_bytes_change;
        typedDst.sent_nack_count = typedSrc.sent_nack_count;
        typedDst.sent_nack_count_change = typedSrc.sent_nack_count_change;
        typedDst.sent_nack_bytes = typedSrc.sent_nack_bytes;
        typedDst.sent_nack_bytes_change = typedSrc.sent_nack_bytes_change;
        typedDst.received_gap_count = typedSrc.received_gap_count;
        typedDst.received_gap_count_change = typedSrc.received_gap_count_change;
        typedDst.received_gap_bytes = typedSrc.received_gap_bytes;
        typedDst.received_gap_bytes_change = typedSrc.received_gap_bytes_change;
        typedDst.rejected_sample_count = typedSrc.rejected_sample_count;
        typedDst.rejected_sample_count_change = typedSrc.rejected_sample_count_change;

        return this;
    }

    /**
     * Delegates with an empty but non-null description and indent 0, so the result still starts
     * with a header line ending in a colon that carries no description text.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Renders one line per field as name, colon, value and newline, indented one level deeper than
     * the header, so a caller passing a larger indent can nest the output inside its own.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null description omits the header line entirely; the field lines keep their indent+1
        // level either way.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // CdrHelper.printIndent writes the indentation before each line, so the width of one level
        // is decided there rather than here.
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_sample_count: ").append(received_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_sample_count_change: ").append(received_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_sample_bytes: ").append(received_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_sample_bytes_change: ").append(received_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("duplicate_sample_count: ").append(duplicate_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("duplicate_sample_count_change: ").append(duplicate_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("duplicate_sample_bytes: ").append(duplicate_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("duplicate_sample_bytes_change: ").append(duplicate_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_count: ").append(filtered_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_count_change: ").append(filtered_sample_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_bytes: ").append(filtered_sample_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filtered_sample_bytes_change: ").append(filtered_sample_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_heartbeat_count: ").append(received_heartbeat_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_heartbeat_count_change: ").append(received_heartbeat_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_heartbeat_bytes: ").append(received_heartbeat_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_heartbeat_bytes_change: ").append(received_heartbeat_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_ack_count: ").append(sent_ack_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_ack_count_change: ").append(sent_ack_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_ack_bytes: ").append(sent_ack_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_ack_bytes_change: ").append(sent_ack_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_nack_count: ").append(sent_nack_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_nack_count_change: ").append(sent_nack_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_nack_bytes: ").append(sent_nack_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_nack_bytes_change: ").append(sent_nack_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_gap_count: ").append(received_gap_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_gap_count_change: ").append(received_gap_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_gap_bytes: ").append(received_gap_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_gap_bytes_change: ").append(received_gap_bytes_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rejected_sample_count: ").append(rejected_sample_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rejected_sample_count_change: ").append(rejected_sample_count_change).append("\n");

        // Lines follow the declaration order, and each value is printed with Java's signed long
        // formatting.
        return strBuffer.toString();
    }

}
