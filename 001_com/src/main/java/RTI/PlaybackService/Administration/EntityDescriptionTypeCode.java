/*
 * Builds two static TypeCode constants for the EntityDescription structure. One has no members,
 * and the full one lists the name string and the nested XmlUrl. The full one embeds
 * XmlUrlTypeCode.VALUE, so reading VALUE here first initializes XmlUrlTypeCode. CommandTypeCode in
 * turn embeds this VALUE for its entity_desc member.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class EntityDescriptionTypeCode {

    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember[] sm = new StructMember[ 0 ];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTI::PlaybackService::Administration::EntityDescription",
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
        // name defaults to an empty string, as EntityDescription.clear() sets it. Its bound of 255
        // is written as a literal that equals NAME_MAX_LENGTH.VALUE.
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);

        sm[__i] = new StructMember(
            "name", 
            false, 
            (short)-1, 
            false, 
            new TypeCode(TCKind.TK_STRING , 255) ,
            0, 
            false, 
            memberAnnotations,
            false
        );
        __i++;

        // The nested member gets a fresh, empty Annotations object, so no default value is set for
        // it.
        memberAnnotations = new Annotations();

        sm[__i] = new StructMember(
            "xml_url", 
            false, 
            (short)-1, 
            false, 
            XmlUrlTypeCode.VALUE,
            1, 
            false, 
            memberAnnotations,
            false
        );
        __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // Uses the same name, extensibility and annotations as the member-less version; only the
        // member array differs.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTI::PlaybackService::Administration::EntityDescription",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);

        return tc;
    }	
}
