/*
 * Builds, once at class load, the runtime type description of the status struct: six named members
 * in wire order, four of them typed by the event-counter type code and two as 32-bit longs. Member
 * ids 0 to 5 follow declaration order and match the ids the type support writes and switches on.
 * The description is registered under the scoped name "CyneVo::ReliableWriterCacheChangedStatus",
 * the same string the type support uses as TYPE_NAME.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ReliableWriterCacheChangedStatus under its scoped name.
 */
public class ReliableWriterCacheChangedStatusTypeCode {
    /**
     * Computed during static initialization, so ReliableWriterCacheEventCountTypeCode.VALUE must
     * already be available when this class loads.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Array size matches the six members added below; adding a member means growing it and
        // keeping the id sequence contiguous.
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer after the member type is the member id, here 0; the serializer writes id 0
        // for this field, and a reader dispatches on the same id.
        sm[__i] = new StructMember("empty_reliable_writer_cache", false, (short) -1, false, ReliableWriterCacheEventCountTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("full_reliable_writer_cache", false, (short) -1, false, ReliableWriterCacheEventCountTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("low_watermark_reliable_writer_cache", false, (short) -1, false, ReliableWriterCacheEventCountTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("high_watermark_reliable_writer_cache", false, (short) -1, false, ReliableWriterCacheEventCountTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // TC_LONG describes the Java int field, which the serializer writes with writeInt().
        sm[__i] = new StructMember("unacknowledged_sample_count", false, (short) -1, false, TypeCode.TC_LONG, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("unacknowledged_sample_count_peak", false, (short) -1, false, TypeCode.TC_LONG, 5, false, memberAnnotations, false);
        ++__i;

        // Struct-level annotations are kept apart from the per-member ones, which are all left
        // empty.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Declared with extensible extensibility here, while the type support encodes members with
        // mutable-style headers; both must be kept in step with any member change.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::ReliableWriterCacheChangedStatus", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
