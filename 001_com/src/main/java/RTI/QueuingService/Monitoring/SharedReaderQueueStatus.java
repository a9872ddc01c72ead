/*
 * Holds one status snapshot for a queue: a name, twenty-six long counters and four nested
 * StatisticVariable records, all public and set directly by callers. The class gives this record
 * value behaviour. clear resets it, copy_from overwrites it in place, equals and hashCode look at
 * every field, and toString renders an indented field-by-field listing with the nested records one
 * level deeper. New instances come from the no-argument constructor, the copy constructor or
 * create. The copy constructor relies on the field initializers having already built the nested
 * records that copy_from writes into.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Copyable is met by copy_from, which writes into this object and returns it. For Java
 * serialization to succeed, the four StatisticVariable members must themselves be serializable,
 * since none of the fields is transient.
 */
public class SharedReaderQueueStatus implements Copyable, Serializable {

    /**
     * Starts as the empty string rather than null, because equals and hashCode call methods on it
     * without a null check.
     */
    public String queue_name = "";
    /**
     * Every counter from here to timeout_message_count_change is a 64-bit value starting at zero.
     * Each one is reset by clear, compared by equals, folded into hashCode, copied by copy_from
     * and printed by toString, so a new counter needs a line in all five.
     */
    public long current_message_count = 0;
    public long current_unacknowledged_message_count = 0;
    public long acknowledged_message_count = 0;
    public long acknowledged_message_count_change = 0;
    public long bounced_message_count = 0;
    public long bounced_message_count_change = 0;
    public long expired_message_count = 0;
    public long expired_message_count_change = 0;
    public long failed_delivery_message_count = 0;
    public long failed_delivery_message_count_change = 0;
    public long high_watermark_count = 0;
    public long high_watermark_count_change = 0;
    public long late_acknowledgment_message_count = 0;
    public long late_acknowledgment_message_count_change = 0;
    public long low_watermark_count = 0;
    public long low_watermark_count_change = 0;
    public long queue_full_count = 0;
    public long queue_full_count_change = 0;
    public long received_message_count = 0;
    public long received_message_count_change = 0;
    public long redelivered_message_count = 0;
    public long redelivered_message_count_change = 0;
    public long sent_message_count = 0;
    public long sent_message_count_change = 0;
    public long timeout_message_count = 0;
    public long timeout_message_count_change = 0;
    /**
     * The nested records are built eagerly through StatisticVariable.create, whose Object result
     * is cast back. Because they exist from construction on, copy_from can copy into them, and
     * equals, hashCode and toString can call them without null checks.
     */
    public StatisticVariable enqueue_throughput = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable dequeue_throughput = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable sending_throughput = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable sending_latency = (StatisticVariable) StatisticVariable.create();

    /**
     * Leaves every field at its initializer value: an empty name, zero counters and four freshly
     * created statistic records.
     */
    public SharedReaderQueueStatus() {

    }

    /**
     * this() runs the field initializers first, so the four nested records exist before copy_from
     * fills them. A null other fails with a NullPointerException inside copy_from when it reads
     * the fields.
     */
    public SharedReaderQueueStatus(SharedReaderQueueStatus other) {
        this();
        copy_from(other);
    }

    /**
     * Factory returning Object, so callers cast the result, as the field initializers here do for
     * StatisticVariable. The extra clear repeats the defaults the constructor already set, leaving
     * a zeroed record either way.
     */
    public static Object create() {
        SharedReaderQueueStatus self;
        self = new SharedReaderQueueStatus();
        self.clear();
        return self;
    }

    /**
     * Resets in place rather than replacing members, so references to the nested records held
     * elsewhere stay valid and see the cleared values.
     */
    public void clear() {
        queue_name = "";
        current_message_count = 0;
        current_unacknowledged_message_count = 0;
        acknowledged_message_count = 0;
        acknowledged_message_count_change = 0;
        bounced_message_count = 0;
        bounced_message_count_change = 0;
        expired_message_count = 0;
        expired_message_count_change = 0;
        failed_delivery_message_count = 0;
        failed_delivery_message_count_change = 0;
        high_watermark_count = 0;
        high_watermark_count_change = 0;
        late_acknowledgment_message_count = 0;
        late_acknowledgment_message_count_change = 0;
        low_watermark_count = 0;
        low_watermark_count_change = 0;
        queue_full_count = 0;
        queue_full_count_change = 0;
        received_message_count = 0;
        received_message_count_change = 0;
        redelivered_message_count = 0;
        redelivered_message_count_change = 0;
        sent_message_count = 0;
        sent_message_count_change = 0;
        timeout_message_count = 0;
        timeout_message_count_change = 0;
        // Because the fields are public, outside code can set a nested record to null. Such a
        // record is skipped here and stays null rather than being recreated.
        if (enqueue_throughput != null) {
            enqueue_throughput.clear();
        }
        if (dequeue_throughput != null) {
            dequeue_throughput.clear();
        }
        if (sending_throughput != null) {
            sending_throughput.clear();
        }
        if (sending_latency != null) {
            sending_latency.clear();
        }
    }

    /**
     * Value equality over all 31 fields, tested in declaration order, returning false at the first
     * difference. For example, two records that differ only in sending_latency pass every counter
     * test and fail at the last check. It expects queue_name and the nested records of this object
     * to be non-null, as the initializers and clear leave them.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, not instanceof, so an instance of a subclass never equals
        // an instance of this class and the relation stays symmetric.
        if(getClass() != o.getClass()) {
            return false;
        }

        SharedReaderQueueStatus otherObj = (SharedReaderQueueStatus)o;
        if(!queue_name.equals(otherObj.queue_name)) {
            return false;
        }
        if(current_message_count != otherObj.current_message_count) {
            return false;
        }
        if(current_unacknowledged_message_count != otherObj.current_unacknowledged_message_count) {
            return false;
        }
        if(acknowledged_message_count != otherObj.acknowledged_message_count) {
            return false;
        }
        if(acknowledged_message_count_change != otherObj.acknowledged_message_count_change) {
            return false;
        }
        if(bounced_message_count != otherObj.bounced_message_count) {
            return false;
        }
        if(bounced_message_count_change != otherObj.bounced_message_count_change) {
            return false;
        }
        if(expired_message_count != otherObj.expired_message_count) {
            return false;
        }
        if(expired_message_count_change != otherObj.expired_message_count_change) {
            return false;
        }
        if(failed_delivery_message_count != otherObj.failed_delivery_message_count) {
            return false;
        }
        if(failed_delivery_message_count_change != otherObj.failed_delivery_message_count_change) {
            return false;
        }
        if(high_watermark_count != otherObj.high_watermark_count) {
            return false;
        }
        if(high_watermark_count_change != otherObj.high_watermark_count_change) {
            return false;
        }
        if(late_acknowledgment_message_count != otherObj.late_acknowledgment_message_count) {
            return false;
        }
        if(late_acknowledgment_message_count_change != otherObj.late_acknowledgment_message_count_change) {
            return false;
        }
        if(low_watermark_count != otherObj.low_watermark_count) {
            return false;
        }
        if(low_watermark_count_change != otherObj.low_watermark_count_change) {
            return false;
        }
        if(queue_full_count != otherObj.queue_full_count) {
            return false;
        }
        if(queue_full_count_change != otherObj.queue_full_count_change) {
            return false;
        }
        if(received_message_count != otherObj.received_message_count) {
            return false;
        }
        if(received_message_count_change != otherObj.received_message_count_change) {
            return false;
        }
        if(redelivered_message_count != otherObj.redelivered_message_count) {
            return false;
        }
        if(redelivered_message_count_change != otherObj.redelivered_message_count_change) {
            return false;
        }
        if(sent_message_count != otherObj.sent_message_count) {
            return false;
        }
        if(sent_message_count_change != otherObj.sent_message_count_change) {
            return false;
        }
        if(timeout_message_count != otherObj.timeout_message_count) {
            return false;
        }
        if(timeout_message_count_change != otherObj.timeout_message_count_change) {
            return false;
        }
        // Nested records are compared by their own equals, so whatever that method checks decides
        // the result here.
        if(!enqueue_throughput.equals(otherObj.enqueue_throughput)) {
            return false;
        }
        if(!dequeue_throughput.equals(otherObj.dequeue_throughput)) {
            return false;
        }
        if(!sending_throughput.equals(otherObj.sending_throughput)) {
            return false;
        }
        if(!sending_latency.equals(otherObj.sending_latency)) {
            return false;
        }

        return true;
    }

    /**
     * Adds the hash of the name, each counter cast to int, and the hash of each nested record; int
     * addition wraps silently on overflow. The cast keeps only the low 32 bits, so a count of
     * 4294967301 (2^32 + 5) contributes 5. Since addition ignores order, swapping the values of
     * two counters leaves the hash unchanged. Every field added here is also tested by equals, so
     * equal records give equal sums as long as StatisticVariable's own equals and hashCode agree.
     */
    public int hashCode() {
        int __result = 0;
        __result += queue_name.hashCode();
        __result += (int) current_message_count;
        __result += (int) current_unacknowledged_message_count;
        __result += (int) acknowledged_message_count;
        __result += (int) acknowledged_message_count_change;
        __result += (int) bounced_message_count;
        __result += (int) bounced_message_count_change;
        __result += (int) expired_message_count;
        __result += (int) expired_message_count_change;
        __result += (int) failed_delivery_message_count;
        __result += (int) failed_delivery_message_count_change;
        __result += (int) high_watermark_count;
        __result += (int) high_watermark_count_change;
        __result += (int) late_acknowledgment_message_count;
        __result += (int) late_acknowledgment_message_count_change;
        __result += (int) low_watermark_count;
        __result += (int) low_watermark_count_change;
        __result += (int) queue_full_count;
        __result += (int) queue_full_count_change;
        __result += (int) received_message_count;
        __result += (int) received_message_count_change;
        __result += (int) redelivered_message_count;
        __result += (int) redelivered_message_count_change;
        __result += (int) sent_message_count;
        __result += (int) sent_message_count_change;
        __result += (int) timeout_message_count;
        __result += (int) timeout_message_count_change;
        __result += enqueue_throughput.hashCode();
        __result += dequeue_throughput.hashCode();
        __result += sending_throughput.hashCode();
        __result += sending_latency.hashCode();
        return __result;
    }

    /**
     * Overwrites this record with src and returns this. The cast throws ClassCastException for any
     * other type, and a null src fails with NullPointerException on the first field read. The name
     * is copied by reference, which is enough because String is immutable.
     */
    public Object copy_from(Object src) {

        SharedReaderQueueStatus typedSrc = (SharedReaderQueueStatus) src;
        SharedReaderQueueStatus typedDst = this;

        typedDst.queue_name = typedSrc.queue_name;
        typedDst.current_message_count = typedSrc.current_message_count;
        typedDst.current_unacknowledged_message_count = typedSrc.current_unacknowledged_message_count;
        typedDst.acknowledged_message_count = typedSrc.acknowledged_message_count;
        typedDst.acknowledged_message_count_change = typedSrc.acknowledged_message_count_change;
        typedDst.bounced_message_count = typedSrc.bounced_message_count;
        typedDst.bounced_message_count_change = typedSrc.bounced_message_count_change;
        typedDst.expired_message_count = typedSrc.expired_message_count;
        typedDst.expired_message_count_change = typedSrc.expired_message_count_change;
        typedDst.failed_delivery_message_count = typedSrc.failed_delivery_message_count;
        typedDst.failed_delivery_message_count_change = typedSrc.failed_delivery_message_count_change;
        typedDst.high_watermark_count = typedSrc.high_watermark_count;
        typedDst.high_watermark_count_change = typedSrc.high_watermark_count_change;
        typedDst.late_acknowledgment_message_count = typedSrc.late_acknowledgment_message_count;
        typedDst.late_acknowledgment_message_count_change = typedSrc.late_acknowledgment_message_count_change;
        typedDst.low_watermark_count = typedSrc.low_watermark_count;
        typedDst.low_watermark_count_change = typedSrc.low_watermark_count_change;
        typedDst.queue_full_count = typedSrc.queue_full_count;
        typedDst.queue_full_count_change = typedSrc.queue_full_count_change;
        typedDst.received_message_count = typedSrc.received_message_count;
        typedDst.received_message_count_change = typedSrc.received_message_count_change;
        typedDst.redelivered_message_count = typedSrc.redelivered_message_count;
        typedDst.redelivered_message_count_change = typedSrc.redelivered_message_count_change;
        typedDst.sent_message_count = typedSrc.sent_message_count;
        typedDst.sent_message_count_change = typedSrc.sent_message_count_change;
        typedDst.timeout_message_count = typedSrc.timeout_message_count;
        typedDst.timeout_message_count_change = typedSrc.timeout_message_count_change;
        // Copies into the destination's existing StatisticVariable through its own copy_from
        // instead of taking src's reference, then stores whatever that call returns.
        typedDst.enqueue_throughput = (StatisticVariable) typedDst.enqueue_throughput.copy_from(typedSrc.enqueue_throughput);
        typedDst.dequeue_throughput = (StatisticVariable) typedDst.dequeue_throughput.copy_from(typedSrc.dequeue_throughput);
        typedDst.sending_throughput = (StatisticVariable) typedDst.sending_throughput.copy_from(typedSrc.sending_throughput);
        typedDst.sending_latency = (StatisticVariable) typedDst.sending_latency.copy_from(typedSrc.sending_latency);

        return this;
    }

    /**
     * Passes an empty description, so the output starts with a header line holding just ":" before
     * the fields.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Builds a multi-line listing: an optional "desc:" header at indent, then one "name: value"
     * line per scalar field at indent+1, then each nested record's own listing with indent+1 as
     * its base. Passing null for desc drops the header line. The name is appended as is, so a null
     * queue_name would print as "null".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // The width of each indentation level comes from CdrHelper.printIndent; this method only
        // chooses the level.
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("queue_name: ").append(queue_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_message_count: ").append(current_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_unacknowledged_message_count: ").append(current_unacknowledged_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("acknowledged_message_count: ").append(acknowledged_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("acknowledged_message_count_change: ").append(acknowledged_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("bounced_message_count: ").append(bounced_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("bounced_message_count_change: ").append(bounced_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("expired_message_count: ").append(expired_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("expired_message_count_change: ").append(expired_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("failed_delivery_message_count: ").append(failed_delivery_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("failed_delivery_message_count_change: ").append(failed_delivery_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("high_watermark_count: ").append(high_watermark_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("high_watermark_count_change: ").append(high_watermark_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("late_acknowledgment_message_count: ").append(late_acknowledgment_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("late_acknowledgment_message_count_change: ").append(late_acknowledgment_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("low_watermark_count: ").append(low_watermark_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("low_watermark_count_change: ").append(low_watermark_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("queue_full_count: ").append(queue_full_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("queue_full_count_change: ").append(queue_full_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_message_count: ").append(received_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_message_count_change: ").append(received_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("redelivered_message_count: ").append(redelivered_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("redelivered_message_count_change: ").append(redelivered_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_message_count: ").append(sent_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sent_message_count_change: ").append(sent_message_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("timeout_message_count: ").append(timeout_message_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("timeout_message_count_change: ").append(timeout_message_count_change).append("\n");
        // Each label carries a trailing space and goes to StatisticVariable.toString, which
        // decides how that nested record's header and fields are laid out at level indent+1.
        strBuffer.append(enqueue_throughput.toString("enqueue_throughput ", indent+1));
        strBuffer.append(dequeue_throughput.toString("dequeue_throughput ", indent+1));
        strBuffer.append(sending_throughput.toString("sending_throughput ", indent+1));
        strBuffer.append(sending_latency.toString("sending_latency ", indent+1));

        return strBuffer.toString();
    }

}
