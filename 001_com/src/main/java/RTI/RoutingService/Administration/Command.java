/*
 * Holds one administration command as a tagged union: the CommandKind in _d picks which one of
 * four members is active. entity_desc is active for CREATE, UPDATE, LOAD and INSERT; entity_name
 * for DELETE, ENABLE, DISABLE, PAUSE, RESUME, SAVE, UNLOAD, RESET and GET; peer_desc for ADD_PEER;
 * dummy for ANNOUNCE and SHUTDOWN. Each getter and two-argument setter checks _d against that
 * grouping through a private verify method and throws RETCODE_ILLEGAL_OPERATION on a mismatch.
 * clear, equals, hashCode, copy_from and toString repeat the same four-way branch, so they act
 * only on the member that _d selects. When adding a kind, update every one of these branches
 * together.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class Command extends Union implements Copyable, Serializable {

    /**
     * Computed once when the class loads, so __default always resets to CREATE.
     */
    private static final CommandKind _default = getDefaultDiscriminator();
    /**
     * The constructor overwrites this initial value with the default discriminator, CREATE.
     */
    public CommandKind _d = CommandKind.create();
    /**
     * Every member is allocated up front, so switching _d never needs a new object. equals,
     * hashCode, copy_from and toString call methods on the active member without a null check, so
     * it must not be null.
     */
    public EntityDescription entity_desc = (EntityDescription) EntityDescription.create();
    public String entity_name = "";
    public PeerUpdateDescription peer_desc = (PeerUpdateDescription) PeerUpdateDescription.create();
    public int dummy = 0;

    /**
     * New instances start on CREATE, which makes entity_desc the active member.
     */
    public Command() {
        _d = getDefaultDiscriminator();
    }

    /**
     * Runs this() before copy_from so the destination members already exist for copy_from to
     * reuse.
     */
    public Command(Command other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object, so callers must cast. Both the constructor and clear set _d to CREATE.
     */
    public static Object create() {
        Command self;
        self = new Command();
        self.clear();
        return self;
    }

    public void clear() {
        // The default is CREATE, so only the first branch below runs. Data left in entity_name,
        // peer_desc or dummy stays as it was but is inactive.
        _d = getDefaultDiscriminator();
        if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            if (entity_desc != null) {
                entity_desc.clear();
            }
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            entity_name = "";
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            if (peer_desc != null) {
                peer_desc.clear();
            }
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            dummy = 0;
        }
    }

    public static CommandKind getDefaultDiscriminator() {
        return CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE;
    }

    public CommandKind discriminator() {
        return this._d;
    }

    /**
     * Accepts only the four kinds that carry entity_desc. For example, DELETE throws here.
     */
    private void verifyentity_desc(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d currently selects entity_desc. The reference is returned, not a copy, so
     * edits through it change this union.
     */
    public EntityDescription entity_desc() {
        verifyentity_desc(this._d);
        return this.entity_desc;
    }

    /**
     * Checks before assigning, so a rejected discriminator leaves both _d and the member
     * unchanged. The value is stored by reference.
     */
    public void entity_desc(CommandKind discriminator, EntityDescription __value) {
        verifyentity_desc(discriminator);
        this._d = discriminator;
        this.entity_desc = __value;
    }

    /**
     * Always selects CREATE. To keep the union on UPDATE, LOAD or INSERT, use the two-argument
     * form.
     */
    public void entity_desc(EntityDescription __value) {
        this._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE;
        this.entity_desc = __value;
    }

    private void verifyentity_name(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is one of the nine name-carrying kinds.
     */
    public String entity_name() {
        verifyentity_name(this._d);
        return this.entity_name;
    }

    public void entity_name(CommandKind discriminator, String __value) {
        verifyentity_name(discriminator);
        this._d = discriminator;
        this.entity_name = __value;
    }

    /**
     * Always selects DELETE, even if _d was already ENABLE or another name-carrying kind.
     */
    public void entity_name(String __value) {
        this._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE;
        this.entity_name = __value;
    }

    private void verifypeer_desc(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Only ADD_PEER passes the check.
     */
    public PeerUpdateDescription peer_desc() {
        verifypeer_desc(this._d);
        return this.peer_desc;
    }

    public void peer_desc(CommandKind discriminator, PeerUpdateDescription __value) {
        verifypeer_desc(discriminator);
        this._d = discriminator;
        this.peer_desc = __value;
    }

    /**
     * No check is needed, since ADD_PEER is the only kind for peer_desc.
     */
    public void peer_desc(PeerUpdateDescription __value) {
        this._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER;
        this.peer_desc = __value;
    }

    private void verifydummy(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || discriminator == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int dummy() {
        verifydummy(this._d);
        return this.dummy;
    }

    /**
     * Accepts only ANNOUNCE or SHUTDOWN.
     */
    public void dummy(CommandKind discriminator, int __value) {
        verifydummy(discriminator);
        this._d = discriminator;
        this.dummy = __value;
    }

    /**
     * Always selects ANNOUNCE. To get SHUTDOWN, call dummy(SHUTDOWN, value).
     */
    public void dummy(int __value) {
        this._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE;
        this.dummy = __value;
    }

    /**
     * Changes only the discriminator and leaves member contents untouched.
     */
    public void __default() {
        this._d = _default;
    }

    /**
     * Two unions are equal when their discriminators match and their active members match.
     * Inactive members are ignored, so leftover data in them never affects the result.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Command otherObj = (Command)o;

        // The discriminators are compared with != (reference identity), so each kind must be a
        // single shared instance for this to work.
        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            if(!entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            if(!entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            if(!peer_desc.equals(otherObj.peer_desc)) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            if(dummy != otherObj.dummy) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the discriminator's hash to the active member's hash, with silent int overflow. For
     * example, ANNOUNCE with dummy 5 gives _d.hashCode() + 5. This stays consistent with equals
     * because both look only at the active member.
     */
    public int hashCode() {
        int __result = 0;
        __result += _d.hashCode();
        if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            __result += entity_desc.hashCode();
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            __result += entity_name.hashCode();
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            __result += peer_desc.hashCode();
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            __result += (int) dummy;
        }
        return __result;
    }

    /**
     * A src that is not a Command throws ClassCastException. The copy sets _d and only the member
     * src has active. Other destination members keep their old contents.
     */
    public Object copy_from(Object src) {

        Command typedSrc = (Command) src;
        Command typedDst = this;

        typedDst._d = typedSrc._d;
        if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            // Copies into the destination's existing entity_desc, which copy_from returns, instead
            // of sharing the source object.
            typedDst.entity_desc = (EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        }         else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            // The String reference is shared, which is harmless because Strings are immutable.
            typedDst.entity_name = typedSrc.entity_name;
        }         else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            // Uses the same in-place reuse as entity_desc.
            typedDst.peer_desc = (PeerUpdateDescription) typedDst.peer_desc.copy_from(typedSrc.peer_desc);
        }         else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            typedDst.dummy = typedSrc.dummy;
        }

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line. The discriminator and the active member are written one
     * indent level deeper than the header. Nested descriptions get their label with a trailing
     * space, such as "entity_desc ".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // The no-argument form passes "", so it still prints an indent and a bare ":" header line.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESET || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            strBuffer.append(peer_desc.toString("peer_desc ", indent+1));
        }         else if (_d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE || _d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy: ").append(dummy).append("\n");
        }

        return strBuffer.toString();
    }

}
