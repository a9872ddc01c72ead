/*
 * Builds, once at class load, the runtime type description of SharedReaderQueueStatus under its
 * scoped name. The description has 31 members with ids 0 to 30: a bounded string, fourteen
 * unsigned 64-bit counts, each followed by a signed 64-bit change field, and four nested
 * StatisticVariable members. The struct is marked mutable, so encoders frame each member with its
 * own id and length. The ids, order and string bound must stay in step with serialize,
 * deserialize_sample and the three size methods in the type support class.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SharedReaderQueueStatus under its scoped name.
 */
public class SharedReaderQueueStatusTypeCode {
    /**
     * Computed once when the class initializes. It depends on StatisticVariableTypeCode.VALUE
     * already being built, because members 27 to 30 embed that type.
     */
    public static final TypeCode VALUE = getTypeCode();

    /**
     * Fills the member array in id order, then hands it to the type code factory. Each member gets
     * its own empty Annotations object rather than a shared one.
     */
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length of 31 must equal the number of members added below. A mismatch leaves
        // null slots or overruns the array.
        StructMember[] sm = new StructMember[31];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member id 0 is a string bounded to 255 characters. The same bound is used by writeString
        // and readString in the type support.
        sm[__i] = new StructMember("queue_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The count fields are unsigned 64-bit on the wire but held in Java longs, so values above
        // Long.MAX_VALUE read back as negative numbers in Java.
        sm[__i] = new StructMember("current_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("current_unacknowledged_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("acknowledged_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The change fields are signed 64-bit, so they can carry a decrease as a negative value.
        sm[__i] = new StructMember("acknowledged_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("bounced_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("bounced_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("expired_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("expired_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("failed_delivery_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("failed_delivery_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 10, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("high_watermark_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 11, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("high_watermark_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 12, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("late_acknowledgment_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 13, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("late_acknowledgment_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 14, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("low_watermark_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 15, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("low_watermark_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 16, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("queue_full_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 17, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("queue_full_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 18, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 19, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 20, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("redelivered_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 21, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("redelivered_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 22, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 23, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 24, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("timeout_message_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 25, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("timeout_message_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 26, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Members 27 to 30 reuse the StatisticVariable description. Its encoding comes from that
        // type's own plugin.
        sm[__i] = new StructMember("enqueue_throughput", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 27, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("dequeue_throughput", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 28, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sending_throughput", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 29, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sending_latency", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 30, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        // Sets the allowed data representations for the struct; the mask value is passed through
        // to the library as given.
        annotation.allowed_data_representation_mask(5);

        // MUTABLE_EXTENSIBILITY here must agree with the ExtensibilityKind used throughout the
        // type support's encode, decode and size code.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::QueuingService::Monitoring::SharedReaderQueueStatus", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
