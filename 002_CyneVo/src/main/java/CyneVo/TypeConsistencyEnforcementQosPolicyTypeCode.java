/*
 * Builds, once at class initialization, the extensible struct type code for
 * CyneVo::TypeConsistencyEnforcementQosPolicy and publishes it through VALUE. Members are added in
 * declaration order into a fixed array: first kind, whose type is taken from
 * TypeConsistencyKindTypeCode.VALUE, then six boolean members.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of TypeConsistencyEnforcementQosPolicy under its scoped name.
 */
public class TypeConsistencyEnforcementQosPolicyTypeCode {
    /**
     * Reads TypeConsistencyKindTypeCode.VALUE while this class loads, so that type code is built
     * first.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Sized 7 to hold exactly the members added below, with __i tracking the next free slot;
        // adding or removing a member means changing this size too.
        StructMember[] sm = new StructMember[7];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The sixth argument runs from 0 to 6 across the members, in the same order as the fields
        // of TypeConsistencyEnforcementQosPolicy.
        sm[__i] = new StructMember("kind", false, (short) -1, false, TypeConsistencyKindTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("ignore_sequence_bounds", false, (short) -1, false, TypeCode.TC_BOOLEAN, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("ignore_string_bounds", false, (short) -1, false, TypeCode.TC_BOOLEAN, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("ignore_member_names", false, (short) -1, false, TypeCode.TC_BOOLEAN, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("prevent_type_widening", false, (short) -1, false, TypeCode.TC_BOOLEAN, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("force_type_validation", false, (short) -1, false, TypeCode.TC_BOOLEAN, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("ignore_enum_literal_names", false, (short) -1, false, TypeCode.TC_BOOLEAN, 6, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::TypeConsistencyEnforcementQosPolicy", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
