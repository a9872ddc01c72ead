/*
 * Builds, once when the class initializes, the runtime type description of BatchQosPolicy. It has
 * seven members in field order, numbered 0 to 6: the flags as booleans, the limits as 32-bit ints
 * and both durations as Duration_tTypeCode.VALUE. These are combined into an extensible struct
 * under the scoped name.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of BatchQosPolicy under its scoped name.
 */
public class BatchQosPolicyTypeCode {
    /**
     * A static initializer, so it also triggers Duration_tTypeCode's initialization through the
     * two duration members.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members filled in below; adding one more
        // member without raising it throws ArrayIndexOutOfBoundsException.
        StructMember[] sm = new StructMember[7];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Each member gets a fresh, empty Annotations object, and the int after the member's type
        // runs from 0 to 6 in field order.
        sm[__i] = new StructMember("enable", false, (short) -1, false, TypeCode.TC_BOOLEAN, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("max_data_bytes", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("max_meta_data_bytes", false, (short) -1, false, TypeCode.TC_LONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("max_samples", false, (short) -1, false, TypeCode.TC_LONG, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("max_flush_delay", false, (short) -1, false, Duration_tTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("source_timestamp_resolution", false, (short) -1, false, Duration_tTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("thread_safe_write", false, (short) -1, false, TypeCode.TC_BOOLEAN, 6, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::BatchQosPolicy", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
