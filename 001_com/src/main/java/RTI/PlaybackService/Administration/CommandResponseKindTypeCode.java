/*
 * Builds, once at class load, the enum type description for CommandResponseKind. It holds one
 * EnumMember per ordinal, named by that constant's toString() and valued by its ordinal, and the
 * enum is marked extensible with the zero enumerator as default.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandResponseKindTypeCode {

    public static final TypeCode VALUE = getTypeCode();
    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        Annotations memberAnnotations = null;
        int i = 0;
        EnumMember[] em = new EnumMember[4];

        // The loop bound 4 must equal getOrdinals().length. A null from valueOf would mean the two
        // disagree, and the IllegalStateException then makes class initialization fail.
        int[] ordinals = CommandResponseKind.getOrdinals();
        for (i = 0; i < 4; ++i) {
            CommandResponseKind ordinal =
            CommandResponseKind.valueOf(ordinals[i]);
            if (ordinal != null) {
                em[i] = new EnumMember(ordinal.toString(),ordinals[i]);
            } else throw new IllegalStateException("Unexpected null ordinal creating the typecode");
        }

        Annotations annotation = new Annotations();
    annotation.allowed_data_representation_mask(5);
    annotation.default_annotation(AnnotationParameterValue.ZERO_ENUM);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_enum_tc(
        ("RTI::PlaybackService::Administration::CommandResponseKind"),
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, em, annotation);

        return tc;
    }
}
