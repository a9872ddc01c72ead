/*
 * Builds, once at class initialisation, the struct type description that matches
 * DataReaderProtocolStatus member for member. getTypeCode fills an array of thirty struct members
 * in field order, typing each total as unsigned 64-bit and each _change field as signed 64-bit. It
 * then passes the array with a representation annotation to the shared type code factory. Member
 * names and indexes must track the Java fields, so a renamed, added or reordered field in the data
 * class needs the same change here.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataReaderProtocolStatus under its scoped name.
 */
public class DataReaderProtocolStatusTypeCode {
    /**
     * Computed in the static initialiser, so every reader of VALUE sees the same TypeCode instance
     * and getTypeCode runs only once per class load.
     */
    public static final TypeCode VALUE = getTypeCode();

    /**
     * Private, so the VALUE initialiser is its only caller.
     */
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        // __i is the next free slot in sm; each member block stores into it and then increments
        // it, so after the last block it equals 30, the array length.
        int __i = 0;
        // The array length has to equal the number of member blocks below; adding a block without
        // enlarging the array throws ArrayIndexOutOfBoundsException during class initialisation,
        // which surfaces as an ExceptionInInitializerError when the class is first used.
        StructMember[] sm = new StructMember[30];
        Annotations memberAnnotations = null;

        // Each member gets its own Annotations object, so members share no annotation state; none
        // of them is configured beyond its defaults.
        memberAnnotations = new Annotations();
        // Totals use the shared TC_ULONGLONG constant; the integer after the type is the member
        // index, 0 here, and it rises by one per member in the same order as the Java fields.
        sm[__i] = new StructMember("received_sample_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Change members get a newly built signed TK_LONGLONG type code rather than a shared
        // constant, so values below zero can be described; Java's long field holds either kind,
        // and an unsigned total above Long.MAX_VALUE would read as negative if stored bit for bit.
        sm[__i] = new StructMember("received_sample_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_sample_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_sample_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("duplicate_sample_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("duplicate_sample_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("duplicate_sample_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("duplicate_sample_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("filtered_sample_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("filtered_sample_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("filtered_sample_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 10, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("filtered_sample_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 11, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_heartbeat_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 12, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_heartbeat_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 13, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_heartbeat_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 14, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_heartbeat_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 15, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_ack_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 16, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_ack_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 17, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_ack_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 18, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_ack_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 19, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_nack_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 20, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_nack_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 21, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_nack_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 22, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sent_nack_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 23, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_gap_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 24, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_gap_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 25, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_gap_bytes", false, (short) -1, false, TypeCode.TC_ULONGLONG, 26, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("received_gap_bytes_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 27, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("rejected_sample_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 28, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Index 29 fills the last of the thirty slots.
        sm[__i] = new StructMember("rejected_sample_count_change", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 29, false, memberAnnotations, false);
        ++__i;

        // Struct-level annotation, separate from the member annotations, carrying the allowed data
        // representation mask handed to create_struct_tc.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Creates the struct type code from the scoped name, extensible extensibility, the member
        // array and the struct annotation; the array is passed as filled above, so its order is
        // the member order of the type.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::DataReaderProtocolStatus", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
