/*
 * Builds, once at class load, the type description of the Command union. It has a CommandKind
 * discriminator and four branch members with ids 1 to 4, each listing the CommandKind ordinals
 * that select it, and it uses mutable extensibility. The member ids and label lists must match the
 * ones CommandTypeSupport uses when writing and reading, and the union name must match its
 * TYPE_NAME.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class CommandTypeCode {
    /**
     * Computed in the static initializer, so all users share this one instance.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Exactly four slots, one per member; __i advances after each entry is stored.
        UnionMember[] um = new UnionMember[ 4 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Labels are enum ordinals, so reordering the constants of CommandKind changes which
        // values select each branch.
        um[__i] = new UnionMember("entity_desc", false, new int[] {(CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT).ordinal()}, EntityDescriptionTypeCode.VALUE, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        // A bounded string of at most 255 characters, the same bound the type plugin uses when
        // writing and reading.
        um[__i] = new UnionMember("entity_name", false, new int[] {(CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET).ordinal()}, new TypeCode(TCKind.TK_STRING, 255), 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("peer_desc", false, new int[] {(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER).ordinal()}, PeerUpdateDescriptionTypeCode.VALUE, 3, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        // ANNOUNCE and SHUTDOWN carry only a 32-bit int.
        um[__i] = new UnionMember("dummy", false, new int[] {(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE).ordinal(), (CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN).ordinal()}, TypeCode.TC_LONG, 4, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::RoutingService::Administration::Command", ExtensibilityKind.MUTABLE_EXTENSIBILITY, CommandKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
