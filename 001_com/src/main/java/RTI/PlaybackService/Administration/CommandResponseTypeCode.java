/*
 * Builds, once at class load, the DDS type descriptions for the CommandResponse struct, marked
 * extensible rather than mutable. VALUE_WO_MEMBERS carries only the name, extensibility and
 * annotations. VALUE adds id, kind and message with member ids 0, 1 and 2, reusing
 * CommandIdTypeCode.VALUE and CommandResponseKindTypeCode.VALUE for the first two.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandResponseTypeCode {
    /**
     * Declared before VALUE, and static fields initialize in textual order, so this one is built
     * first.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember[] sm = new StructMember[0];

        Annotations annotation = new Annotations();
    annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        ("RTI::PlaybackService::Administration::CommandResponse"),
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }

    public static final TypeCode VALUE = getTypeCode();
    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        int __i = 0;
        // One slot per member, filled in order through __i.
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
        // kind defaults to enum value 0, the OK kind, and carries the library's long minimum and
        // maximum annotations as its bounds.
        memberAnnotations.default_annotation(
        new AnnotationParameterValue(TCKind.TK_LONG, 0));
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        sm[__i] = new StructMember(
        ("kind"),
        (boolean) false,
        (short) -1,
        (boolean) false,
        CommandResponseKindTypeCode.VALUE,
        (int) 1, false, memberAnnotations, false);

        ++__i;

        memberAnnotations = new Annotations();
        // message defaults to the empty string, and its string type is bounded at 2048, unlike the
        // 255 bound on target_player in CommandRequest.
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);
        sm[__i] = new StructMember(
        ("message"),
        (boolean) false,
        (short) -1,
        (boolean) false,
        new TypeCode(TCKind.TK_STRING, (int)2048),
        (int) 2, false, memberAnnotations, false);

        ++__i;

        // Uses the same mask value as VALUE_WO_MEMBERS, so the two descriptions agree apart from
        // their members.
        Annotations annotation = new Annotations();
    annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        ("RTI::PlaybackService::Administration::CommandResponse"),
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
