/*
 * Builds the type description of the mutable Command union once, when the class loads. Its
 * discriminator has the CommandKind type, and each of its four int branches answers to one
 * CommandKind constant. The branch member ids 1 to 4 are the ids that CommandTypeSupport writes
 * and matches for the same branches.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class CommandTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        UnionMember[] um = new UnionMember[ 4 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Each case label is the ordinal of a CommandKind constant, so reordering that enum
        // changes the labels built here.
        um[__i] = new UnionMember("dummy1", false, new int[] {(CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START).ordinal()}, TypeCode.TC_LONG, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("dummy2", false, new int[] {(CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP).ordinal()}, TypeCode.TC_LONG, 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("dummy3", false, new int[] {(CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE).ordinal()}, TypeCode.TC_LONG, 3, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("dummy4", false, new int[] {(CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME).ordinal()}, TypeCode.TC_LONG, 4, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        // The discriminator type comes from CommandKindTypeCode, which is initialized first
        // because its VALUE is read here.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::PersistenceService::Administration::Command", ExtensibilityKind.MUTABLE_EXTENSIBILITY, CommandKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
