/*
 * Builds, once when the class is loaded, the runtime type description of the status struct. It has
 * six members with ids 0 to 5 in field order: five 32-bit integers and a nested handle described
 * by RTIInstanceHandleTypeCode. SubscriptionMatchedStatusTypeSupport passes VALUE to its
 * superclass and returns it from getTypeCode.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SubscriptionMatchedStatus under its scoped name.
 */
public class SubscriptionMatchedStatusTypeCode {
    /**
     * Computed once during static initialization and shared by every user of the type.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below. __i is the next free
        // slot.
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The member ids given here, 0 to 5, must match the ids
        // SubscriptionMatchedStatusTypeSupport writes in serialize and switches on in
        // deserialize_sample.
        sm[__i] = new StructMember("total_count", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("total_count_change", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("current_count", false, (short) -1, false, TypeCode.TC_LONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("current_count_peak", false, (short) -1, false, TypeCode.TC_LONG, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("current_count_change", false, (short) -1, false, TypeCode.TC_LONG, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("last_publication_handle", false, (short) -1, false, RTIInstanceHandleTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Uses the scope-qualified name, the same string the type support registers as its type
        // name.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::SubscriptionMatchedStatus", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
