/*
 * Holds a playback-service administration command as a tagged union: the CommandKind in _d selects
 * which one of three payload fields is live. entity_desc serves load, insert, update, rate and
 * reposition; dummy serves announce, unload, delete and exit; entity_name serves enable through
 * query-config. Setters record both the kind and the value, while getters check the current kind
 * and throw RETCODE_ILLEGAL_OPERATION on a mismatch. equals, hashCode, copy_from, clear and
 * toString all branch on _d and touch only the arm it selects, so the other two fields may keep
 * earlier values that those methods ignore.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

/**
 * All three payload fields exist side by side rather than sharing storage; which one counts is
 * decided purely by _d.
 */
public class Command 
extends Union implements Copyable, Serializable {

    /**
     * Fills every arm with a non-null starting value (a fresh EntityDescription, 0, the empty
     * string), so copy_from, equals, hashCode and toString can dereference whichever arm _d
     * selects. _d ends up as the default discriminator.
     */
    public Command() {

        super();

        _d = CommandKind.create();
        _d = getDefaultDiscriminator();
        entity_desc = (EntityDescription) EntityDescription.create();
        dummy = 0;
        entity_name = "";
    }

    /**
     * Builds a default instance first so entity_desc is non-null, because copy_from copies into
     * the existing EntityDescription through its own copy_from.
     */
    public Command(Command other) {

        this();
        copy_from(other);
    }
    /**
     * Factory typed as Object: constructs, then calls clear(), leaving the default discriminator
     * and a reset payload for that kind.
     */
    public static Object create() {
        Command self = null;
        self = new Command();
        self.clear();
        return (Object)self;
    }

    /**
     * Resets _d to the default discriminator, then resets only the payload of the arm that kind
     * belongs to; fields of the other arms keep whatever they held. Because _d is assigned first,
     * at most one branch below runs, chosen by whatever CommandKind.valueOf(1) returns.
     */
    public void clear() {
        _d = getDefaultDiscriminator();
        // For the entity_desc arm the nested description is reset in place, not replaced; the null
        // guard skips it when a caller stored null through a setter.
        if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {

            if (entity_desc != null) {
                ((EntityDescription)entity_desc).clear();
            }
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {

            if (entity_desc != null) {
                ((EntityDescription)entity_desc).clear();
            }
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {

            if (entity_desc != null) {
                ((EntityDescription)entity_desc).clear();
            }
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE) {

            if (entity_desc != null) {
                ((EntityDescription)entity_desc).clear();
            }
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {

            if (entity_desc != null) {
                ((EntityDescription)entity_desc).clear();
            }
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
            // Kinds of the dummy arm reset the integer to 0.
            dummy = 0;
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {
            dummy = 0;
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {
            dummy = 0;
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
            dummy = 0;
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {
            // Kinds of the entity_name arm reset the string to empty.
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {
            entity_name = "";
        } else if (_d == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
            entity_name = "";
        }
    }

    /**
     * The constructor, clear() and the static _default field all take their value from here, so
     * changing it changes the kind a new or cleared Command reports.
     */
    public static CommandKind getDefaultDiscriminator() {
        return CommandKind.valueOf(1);
    }

    public CommandKind discriminator() {
        return this._d;
    }

    /**
     * Guard shared by the entity_desc getter and two-argument setter: passes only for the five
     * kinds of this arm and throws RETCODE_ILLEGAL_OPERATION for any other value, null included.
     */
    private void verifyentity_desc(CommandKind discriminator) {
        if (discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Reads the payload only while the current kind belongs to this arm; for example, after
     * entity_name("x") sets _d to ENABLE, calling this throws.
     */
    public EntityDescription entity_desc() {
        verifyentity_desc(this._d);
        return this.entity_desc;
    }

    /**
     * The kind is checked before anything is written, so a rejected call leaves both _d and
     * entity_desc as they were. The value is stored as given, even null.
     */
    public void entity_desc(
    CommandKind discriminator, EntityDescription __value){
        verifyentity_desc(discriminator);
        this._d = discriminator;
        this.entity_desc = __value;
    }

    /**
     * Skips the guard and always tags the union as LOAD, the first kind of this arm; the
     * two-argument form is needed to store an INSERT, UPDATE, RATE or REPOSITION payload.
     */
    public void entity_desc(EntityDescription __value){
        this._d = CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_LOAD;
        this.entity_desc = __value;
    }

    /**
     * Accepts only the four kinds whose payload is the integer dummy.
     */
    private void verifydummy(CommandKind discriminator) {
        if (discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int dummy() {
        verifydummy(this._d);
        return this.dummy;
    }

    /**
     * Checked before writing, so a rejected kind changes neither _d nor dummy.
     */
    public void dummy(
    CommandKind discriminator, int __value){
        verifydummy(discriminator);
        this._d = discriminator;
        this.dummy = __value;
    }

    /**
     * Always tags the union as ANNOUNCE; UNLOAD, DELETE and EXIT need the two-argument form.
     */
    public void dummy(int __value){
        this._d = CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE;
        this.dummy = __value;
    }

    /**
     * Accepts only the nine kinds whose payload is entity_name.
     */
    private void verifyentity_name(CommandKind discriminator) {
        if (discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS &&
        discriminator != CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public String entity_name() {
        verifyentity_name(this._d);
        return this.entity_name;
    }

    /**
     * Checked before writing, so a rejected kind changes neither _d nor entity_name.
     */
    public void entity_name(
    CommandKind discriminator, String __value){
        verifyentity_name(discriminator);
        this._d = discriminator;
        this.entity_name = __value;
    }

    /**
     * Always tags the union as ENABLE; the other eight kinds of this arm need the two-argument
     * form.
     */
    public void entity_name(String __value){
        this._d = CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ENABLE;
        this.entity_name = __value;
    }

    /**
     * Inverse of the three arm guards: rejects each of the eighteen kinds that own a payload and
     * accepts any other value, null included, so __default can only select a kind with no payload
     * field.
     */
    private void verifyDefault(CommandKind discriminator) {
        if (discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS ||
        discriminator == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Sets only _d; no payload field changes.
     */
    public void __default(CommandKind discriminator) {
        verifyDefault(discriminator);
        this._d = discriminator;
    }

    /**
     * Uses the static _default computed once at class load from getDefaultDiscriminator, and
     * throws only if that is null. Unlike the one-argument form it does not run verifyDefault.
     */
    public void __default(){
        if (_default == null){
            throw new RETCODE_ILLEGAL_OPERATION();
        }
        this._d = _default;
    }

    /**
     * Two Commands are equal when they share a runtime class, carry the same discriminator object
     * and agree on the one payload that kind selects; the other two fields are ignored.
     * Discriminators are compared by identity with !=, as everywhere else in the class.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // getClass() rather than instanceof, so a subclass instance never equals a plain Command.
        if(getClass() != o.getClass()) {
            return false;
        }

        Command otherObj = (Command)o;

        if(this._d != otherObj._d) {
            return false;
        }
        // Testing otherObj._d is the same as testing this._d, since any difference already
        // returned false above.
        if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {

            if(!this.entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {

            if(!this.entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {

            if(!this.entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RATE) {

            if(!this.entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {

            if(!this.entity_desc.equals(otherObj.entity_desc)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {

            // The int payload is compared by value.
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {

            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {

            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {

            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {

            // The String payload is compared with equals, so content matters, not reference
            // identity.
            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_START) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STOP) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STEP) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        } else if (otherObj._d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {

            if(!this.entity_name.equals(otherObj.entity_name)) {
                return false;
            }
        }
        // Also reached for a kind outside every arm, where matching discriminators alone make the
        // two equal.
        return true;
    }

    /**
     * Sums only the selected arm's hash and leaves _d out, so an ENABLE and a STOP command with
     * the same entity_name hash alike while equals still separates them. Kinds outside every arm
     * hash to 0.
     */
    public int hashCode() {
        int __result = 0; 
        if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {

            __result += entity_desc.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {

            __result += entity_desc.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {

            __result += entity_desc.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RATE) {

            __result += entity_desc.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {

            __result += entity_desc.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {

            // Boxing gives Integer.hashCode, which is the int itself: dummy 7 contributes 7.
            __result += ((Integer) dummy).hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {

            __result += ((Integer) dummy).hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {

            __result += ((Integer) dummy).hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {

            __result += ((Integer) dummy).hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_START) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STOP) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STEP) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {

            __result += entity_name.hashCode(); 
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {

            __result += entity_name.hashCode(); 
        }
        return __result;
    }

    /**
     * Copies src into this: first the discriminator via CommandKind.copy_from, then the one
     * payload the resulting kind selects. Fields of other arms in this instance stay untouched. A
     * src that is not a Command fails the cast with ClassCastException. Returns this.
     */
    public Object copy_from(Object src) {
        Command typedSrc = (Command)src;
        Command typedDst = this;

        // The branches below test _d after this assignment, so they follow the kind just taken
        // from src rather than the old one.
        typedDst._d=(CommandKind)typedDst._d.copy_from(typedSrc._d);

        if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {

            // Delegates to copy_from on the destination's own EntityDescription and stores what it
            // returns; this needs entity_desc to be non-null, which both constructors set up.
            typedDst.entity_desc=(EntityDescription)(EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {

            typedDst.entity_desc=(EntityDescription)(EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {

            typedDst.entity_desc=(EntityDescription)(EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RATE) {

            typedDst.entity_desc=(EntityDescription)(EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {

            typedDst.entity_desc=(EntityDescription)(EntityDescription) typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
            // Primitive, copied by value.
            typedDst.dummy = typedSrc.dummy;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {
            typedDst.dummy = typedSrc.dummy;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {
            typedDst.dummy = typedSrc.dummy;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
            typedDst.dummy = typedSrc.dummy;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {
            // Strings are immutable, so sharing the reference is enough.
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_START) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STOP) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STEP) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {
            typedDst.entity_name = typedSrc.entity_name;
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
            typedDst.entity_name = typedSrc.entity_name;
        }
        return this;
    }

    /**
     * Passes an empty description, so the output starts with a bare ":" header line at indent 0.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Writes an optional header, then the discriminator through its own toString one level deeper,
     * then the selected payload at that same level; a null desc omits the header. For example,
     * toString("cmd", 0) on an ANNOUNCE command with dummy 3 gives "cmd:" on its own line, the
     * kind's text, then an indented "dummy: 3".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // The kind is printed before the payload, so a reader sees which arm the following lines
        // belong to.
        strBuffer.append(_d.toString("_d ", indent+1));
        if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {

            // The nested description prints itself under its own label at the deeper indent.
            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {

            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {

            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RATE) {

            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {

            strBuffer.append(entity_desc.toString("entity_desc ", indent+1));
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_START) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STOP) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_STEP) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        } else if (_d == CommandKind.
        RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("entity_name: ").append(entity_name).append("\n");
        }
        // A kind outside every arm prints only the header and _d.
        return strBuffer.toString();
    }
    /**
     * Public discriminator naming the live arm; the getters read it, and assigning it directly
     * changes the live arm without touching any payload.
     */
    public CommandKind _d;
    /**
     * Fixed once at class load; read only by __default().
     */
    private static final CommandKind _default = getDefaultDiscriminator();
    /**
     * Payload for load, insert, update, rate and reposition.
     */
    public EntityDescription entity_desc;
    /**
     * Payload for announce, unload, delete and exit.
     */
    public int dummy;
    /**
     * Payload for enable, disable, start, stop, pause, resume, step, query-status and
     * query-config.
     */
    public String  entity_name;

}
