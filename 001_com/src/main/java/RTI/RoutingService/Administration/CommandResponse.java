/*
 * Holds one command response as a mutable value: an id, a response kind, a text message and a
 * final flag. The type support classes create, copy, clear and fill instances of it while writing
 * and reading samples, and CommandResponseSeq deep-copies lists of them through copy_from.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandResponse implements Copyable, Serializable {

    /**
     * clear() resets this same CommandId object in place rather than replacing it.
     */
    public CommandId id = (CommandId) CommandId.create();
    public CommandResponseKind kind = CommandResponseKind.create();
    public String message = "";
    public boolean is_final = false;

    public CommandResponse() {

    }

    public CommandResponse(CommandResponse other) {
        this();
        copy_from(other);
    }

    /**
     * Returns a new instance already passed through clear(), so its fields hold the same defaults
     * as the field initializers.
     */
    public static Object create() {
        CommandResponse self;
        self = new CommandResponse();
        self.clear();
        return self;
    }

    public void clear() {
        if (id != null) {
            id.clear();
        }
        kind = CommandResponseKind.create();
        message = "";
        is_final = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandResponse otherObj = (CommandResponse)o;
        if(!id.equals(otherObj.id)) {
            return false;
        }
        // Kinds are compared by identity, which holds because every kind is one of four shared
        // constants and readResolve keeps that true after Java deserialization.
        if(kind != otherObj.kind) {
            return false;
        }
        if(!message.equals(otherObj.message)) {
            return false;
        }
        if(is_final != otherObj.is_final) {
            return false;
        }

        return true;
    }

    /**
     * Sums the member hashes, adding 1 when is_final is true; equal objects have equal parts, so
     * their sums match.
     */
    public int hashCode() {
        int __result = 0;
        __result += id.hashCode();
        __result += kind.hashCode();
        __result += message.hashCode();
        __result += (is_final == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        CommandResponse typedSrc = (CommandResponse) src;
        CommandResponse typedDst = this;

        typedDst.id = (CommandId) typedDst.id.copy_from(typedSrc.id);
        // kind is one of the shared enum constants and message is an immutable String, so both are
        // shared by reference.
        typedDst.kind = typedSrc.kind;
        typedDst.message = typedSrc.message;
        typedDst.is_final = typedSrc.is_final;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line; toString() passes "", which still prints a line holding
     * only ":". Members print one indent level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(id.toString("id ", indent+1));
        strBuffer.append(kind.toString("kind ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message: ").append(message).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("is_final: ").append(is_final).append("\n");

        return strBuffer.toString();
    }

}
