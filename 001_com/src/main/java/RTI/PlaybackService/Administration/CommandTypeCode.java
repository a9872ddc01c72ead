/*
 * Builds the runtime type descriptions for the Command union, which uses a CommandKind
 * discriminator to choose one of three members. It keeps two static constants. VALUE_WO_MEMBERS
 * has the union's name, extensibility, discriminator and annotations but no members, while VALUE
 * adds the full member list. Both are built once during class initialization. Building VALUE reads
 * CommandKindTypeCode.VALUE and EntityDescriptionTypeCode.VALUE, so Java initializes those classes
 * first.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class CommandTypeCode {
    /* ---------------------------------------------------------------- */
    /* type code                                                        */
    /* ---------------------------------------------------------------- */

    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    /**
     * This method is public and builds a new member-less description on each call; the constant
     * above holds the one built when the class loads.
     */
    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        UnionMember[] um = new UnionMember[ 0 ];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The name, extensibility, discriminator and annotations here must match those in
        // getTypeCode so that both constants describe the same type; only the member array
        // differs.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
                "RTI::PlaybackService::Administration::Command",
                ExtensibilityKind.MUTABLE_EXTENSIBILITY,
                CommandKindTypeCode.VALUE,
                -1,
                um,
                annotation);

        return tc;
    }

    /**
     * VALUE is declared after VALUE_WO_MEMBERS, so static initialization builds that one first.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members assigned below; __i points at the next
        // free slot and ends at 3.
        UnionMember[] um = new UnionMember[ 3 ];

        Annotations memberAnnotations = null;

        // Case labels are the ordinal() positions of CommandKind constants, so reordering that
        // enum changes which commands select each member. Five commands, LOAD through REPOSITION,
        // carry an EntityDescription.
        um[__i] = new UnionMember(
            "entity_desc", // member name "entity_desc"
            false, // not key
            new int[] 
            {
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION).ordinal() 
            },
            EntityDescriptionTypeCode.VALUE,
            1); // member ID for "entity_desc" in the type code
        __i++;
        // A fresh Annotations object is made for each member so that settings don't carry over.
        // The dummy long defaults to zero, and its bounds are set to the full long range.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);

        um[__i] = new UnionMember(
            "dummy", // member name "dummy"
            false, // not key
            new int[] 
            {
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT).ordinal() 
            },
            TypeCode.TC_LONG,
            2 , // member ID for "dummy" in the type code
            memberAnnotations); __i++;
        // entity_name defaults to an empty string. Its bound of 255 is written as a literal, so it
        // stays equal to NAME_MAX_LENGTH.VALUE only if both are changed together.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);

        um[__i] = new UnionMember(
            "entity_name", // member name "entity_name"
            false, // not key
            new int[] 
            {
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS).ordinal(),
                (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG).ordinal() 
            },
            new TypeCode(TCKind.TK_STRING , 255),
            3 , // member ID for "entity_name" in the type code
            memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The arguments before um must stay the same as in getTypeCodeWOMembers.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
                "RTI::PlaybackService::Administration::Command",
                ExtensibilityKind.MUTABLE_EXTENSIBILITY,
                CommandKindTypeCode.VALUE,
                -1,
                um,
                annotation);

        return tc;
    }	

}
