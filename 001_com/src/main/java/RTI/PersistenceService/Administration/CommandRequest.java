/*
 * Holds one administration request: an id, the name of the target service and a command, with
 * value equality, deep copy and indented text output. Fields start as created objects and the
 * empty string, and clear resets them in place. A fresh object can therefore go through equals,
 * hashCode, copy_from and toString without null checks.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandRequest implements Copyable, Serializable {

    public CommandId id = (CommandId) CommandId.create();
    public String target_ps = "";
    public Command command = (Command) Command.create();

    public CommandRequest() {

    }

    /**
     * Builds the defaults first so copy_from has objects to copy into.
     */
    public CommandRequest(CommandRequest other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CommandRequest self;
        self = new CommandRequest();
        self.clear();
        return self;
    }

    public void clear() {
        if (id != null) {
            id.clear();
        }
        target_ps = "";
        if (command != null) {
            command.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandRequest otherObj = (CommandRequest)o;
        // Compares member by member; because classes must match exactly, a subclass instance never
        // equals a base instance.
        if(!id.equals(otherObj.id)) {
            return false;
        }
        if(!target_ps.equals(otherObj.target_ps)) {
            return false;
        }
        if(!command.equals(otherObj.command)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += id.hashCode();
        __result += target_ps.hashCode();
        __result += command.hashCode();
        return __result;
    }

    /**
     * Copies into the existing id and command objects and keeps what their copy_from returns. The
     * string is shared, which works because strings are immutable.
     */
    public Object copy_from(Object src) {

        CommandRequest typedSrc = (CommandRequest) src;
        CommandRequest typedDst = this;

        typedDst.id = (CommandId) typedDst.id.copy_from(typedSrc.id);
        typedDst.target_ps = typedSrc.target_ps;
        typedDst.command = (Command) typedDst.command.copy_from(typedSrc.command);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(id.toString("id ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("target_ps: ").append(target_ps).append("\n");
        strBuffer.append(command.toString("command ", indent+1));

        return strBuffer.toString();
    }

}
