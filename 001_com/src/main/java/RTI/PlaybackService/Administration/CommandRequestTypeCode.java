/*
 * Builds, once at class load, the type descriptions the DDS library uses for the CommandRequest
 * struct. VALUE_WO_MEMBERS has the same name, extensibility and annotations but no members. VALUE
 * lists id, target_player and command with member ids 0, 1 and 2, and takes the nested types from
 * CommandIdTypeCode.VALUE and CommandTypeCode.VALUE; reading those fields here triggers the
 * initialization of those classes.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandRequestTypeCode {
    /**
     * Static fields initialize in textual order, so this one is ready before VALUE.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember[] sm = new StructMember[0];

        Annotations annotation = new Annotations();
    // Both type codes in this class pass the same mask value unchanged to the library.
    annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        ("RTI::PlaybackService::Administration::CommandRequest"),
        ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }

    public static final TypeCode VALUE = getTypeCode();
    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        int __i = 0;
        // __i walks these three slots in order, so the array length must match the number of
        // members added below.
        StructMember[] sm = { null, null, null };
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        ("id"),
        (boolean) false,
        (short) -1,
        (boolean) false,
        CommandIdTypeCode.VALUE,
        (int) 0, false, memberAnnotations, false);

        ++__i;

        memberAnnotations = new Annotations();
        // target_player defaults to the empty string, and its type code bounds it at 255.
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);
        sm[__i] = new StructMember(
        ("target_player"),
        (boolean) false,
        (short) -1,
        (boolean) false,
        new TypeCode(TCKind.TK_STRING, (int)255),
        (int) 1, false, memberAnnotations, false);

        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        ("command"),
        (boolean) false,
        (short) -1,
        (boolean) false,
        CommandTypeCode.VALUE,
        (int) 2, false, memberAnnotations, false);

        ++__i;

        Annotations annotation = new Annotations();
    annotation.allowed_data_representation_mask(5);

        // With mutable extensibility, the member ids set above identify each member, not the order
        // of the fields.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        ("RTI::PlaybackService::Administration::CommandRequest"),
        ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
