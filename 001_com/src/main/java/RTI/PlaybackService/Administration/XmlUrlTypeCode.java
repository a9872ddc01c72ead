/*
 * Describes the XmlUrl structure to the type system as two static TypeCode constants. One holds
 * the name, extensibility and annotations with no members. The other adds the full list of
 * members: a boolean flag, then a bounded string, in the same order the fields are declared in
 * XmlUrl.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class XmlUrlTypeCode {

    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember[] sm = new StructMember[ 0 ];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTI::PlaybackService::Administration::XmlUrl",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);

        return tc;
    }

    /* ---------------------------------------------------------------- */
    /* type code                                                        */
    /* ---------------------------------------------------------------- */

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the two members assigned below; __i points at the next free
        // slot.
        StructMember[] sm = new StructMember[2];

        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Each member gets its own Annotations object. is_final defaults to false, which matches
        // what XmlUrl.clear() sets.
        memberAnnotations.default_annotation(AnnotationParameterValue.FALSE_BOOLEAN);

        sm[__i] = new StructMember(
            "is_final", 
            false, 
            (short)-1, 
            false, 
            TypeCode.TC_BOOLEAN,
            0, 
            false, 
            memberAnnotations,
            false
        );
        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);

        // content defaults to an empty string. Its bound of 4096 is a literal that equals
        // XML_URL_MAX_LENGTH.VALUE, so the two stay in step only if both are changed together.
        sm[__i] = new StructMember(
            "content", 
            false, 
            (short)-1, 
            false, 
            new TypeCode(TCKind.TK_STRING , 4096) ,
            1, 
            false, 
            memberAnnotations,
            false
        );
        __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // Uses the same name, extensibility and annotations as getTypeCodeWOMembers, so both
        // constants describe the same type.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTI::PlaybackService::Administration::XmlUrl",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);

        return tc;
    }	
}
