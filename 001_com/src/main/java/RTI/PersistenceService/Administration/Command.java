/*
 * Holds a tagged union for a persistence-service administration command: the discriminator _d
 * picks which one of four int branches, dummy1 to dummy4, is active, each tied to one CommandKind
 * value. Branch getters check _d against their kind and throw RETCODE_ILLEGAL_OPERATION on a
 * mismatch. The two-argument setters check the kind they are given, while the one-argument setters
 * switch _d to their own kind. clear, equals, hashCode, copy_from and toString each act only on
 * the branch that _d selects, so the inactive fields can hold leftover values that nothing reads.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class Command extends Union implements Copyable, Serializable {

    /**
     * Cached default discriminator, START; __default writes it back into _d without touching any
     * branch value.
     */
    private static final CommandKind _default = getDefaultDiscriminator();
    /**
     * Replaced by the default discriminator in both constructors, so the value from
     * CommandKind.create is never observed.
     */
    public CommandKind _d = CommandKind.create();
    /**
     * Only the branch field matching _d is meaningful; the other three keep whatever was last
     * written to them.
     */
    public int dummy1 = 0;
    public int dummy2 = 0;
    public int dummy3 = 0;
    public int dummy4 = 0;

    public Command() {
        _d = getDefaultDiscriminator();
    }

    /**
     * Starts from the default state, then takes other's discriminator and active branch; a null
     * other fails with NullPointerException inside copy_from.
     */
    public Command(Command other) {
        this();
        copy_from(other);
    }

    /**
     * Factory returning, typed as Object, a Command with START selected and dummy1 zero.
     */
    public static Object create() {
        Command self;
        self = new Command();
        self.clear();
        return self;
    }

    public void clear() {
        // Because _d has just been set to START, only the first branch runs and only dummy1 is
        // zeroed; dummy2 to dummy4 keep their previous values.
        _d = getDefaultDiscriminator();
        if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START) {
            dummy1 = 0;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP) {
            dummy2 = 0;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE) {
            dummy3 = 0;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME) {
            dummy4 = 0;
        }
    }

    public static CommandKind getDefaultDiscriminator() {
        return CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START;
    }

    public CommandKind discriminator() {
        return this._d;
    }

    /**
     * Guards the START branch; each dummyN trio below repeats this guard, getter and setter
     * pattern for its own kind.
     */
    private void verifydummy1(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Reading a branch that _d does not select throws; e.g. dummy1() after dummy2(5) fails,
     * because _d is then STOP.
     */
    public int dummy1() {
        verifydummy1(this._d);
        return this.dummy1;
    }

    /**
     * The discriminator passed in must equal this branch's kind, or the call throws before any
     * field changes.
     */
    public void dummy1(CommandKind discriminator, int __value) {
        verifydummy1(discriminator);
        this._d = discriminator;
        this.dummy1 = __value;
    }

    /**
     * Selects START implicitly; e.g. dummy1(9) makes dummy1() return 9 and dummy2() throw.
     */
    public void dummy1(int __value) {
        this._d = CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START;
        this.dummy1 = __value;
    }

    private void verifydummy2(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int dummy2() {
        verifydummy2(this._d);
        return this.dummy2;
    }

    public void dummy2(CommandKind discriminator, int __value) {
        verifydummy2(discriminator);
        this._d = discriminator;
        this.dummy2 = __value;
    }

    public void dummy2(int __value) {
        this._d = CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP;
        this.dummy2 = __value;
    }

    private void verifydummy3(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int dummy3() {
        verifydummy3(this._d);
        return this.dummy3;
    }

    public void dummy3(CommandKind discriminator, int __value) {
        verifydummy3(discriminator);
        this._d = discriminator;
        this.dummy3 = __value;
    }

    public void dummy3(int __value) {
        this._d = CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE;
        this.dummy3 = __value;
    }

    private void verifydummy4(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int dummy4() {
        verifydummy4(this._d);
        return this.dummy4;
    }

    public void dummy4(CommandKind discriminator, int __value) {
        verifydummy4(discriminator);
        this._d = discriminator;
        this.dummy4 = __value;
    }

    public void dummy4(int __value) {
        this._d = CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME;
        this.dummy4 = __value;
    }

    /**
     * Resets only the discriminator to START; dummy1 keeps its current value, so dummy1()
     * afterwards returns whatever was stored last.
     */
    public void __default() {
        this._d = _default;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match, so a subclass instance is never equal to a plain Command.
        if(getClass() != o.getClass()) {
            return false;
        }

        Command otherObj = (Command)o;

        // Discriminators are compared by reference, then only the active branch is compared, so
        // two PAUSE commands with equal dummy3 are equal even if their dummy1 differs.
        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START) {
            if(dummy1 != otherObj.dummy1) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP) {
            if(dummy2 != otherObj.dummy2) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE) {
            if(dummy3 != otherObj.dummy3) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME) {
            if(dummy4 != otherObj.dummy4) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Sum of the discriminator's hash and the active branch; e.g. STOP with dummy2 = 7 gives
        // STOP's hash plus 7, and int overflow wraps silently.
        __result += _d.hashCode();
        if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START) {
            __result += (int) dummy1;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP) {
            __result += (int) dummy2;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE) {
            __result += (int) dummy3;
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME) {
            __result += (int) dummy4;
        }
        return __result;
    }

    /**
     * Copies the discriminator and only the active branch value; the destination's other branch
     * fields stay as they were. A non-Command src throws ClassCastException. Returns this.
     */
    public Object copy_from(Object src) {

        Command typedSrc = (Command) src;
        Command typedDst = this;

        typedDst._d = typedSrc._d;
        if (typedSrc._d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START) {
            typedDst.dummy1 = typedSrc.dummy1;
        }         else if (typedSrc._d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP) {
            typedDst.dummy2 = typedSrc.dummy2;
        }         else if (typedSrc._d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE) {
            typedDst.dummy3 = typedSrc.dummy3;
        }         else if (typedSrc._d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME) {
            typedDst.dummy4 = typedSrc.dummy4;
        }

        return this;
    }

    /**
     * Passes an empty description, so the output begins with a line holding just a colon.
     */
    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the header line; the members are always printed one level deeper, e.g.
        // toString("cmd", 0) gives "cmd:" then the _d line and the active branch line at indent 1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_START) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy1: ").append(dummy1).append("\n");
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_STOP) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy2: ").append(dummy2).append("\n");
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy3: ").append(dummy3).append("\n");
        }         else if (_d == CommandKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESUME) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("dummy4: ").append(dummy4).append("\n");
        }

        return strBuffer.toString();
    }

}
