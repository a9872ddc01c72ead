/*
 * Holds one command response sample (an id, a kind and a message) along with the copy, equality
 * and printing methods its sequence class relies on. Fields start as a CommandId from
 * CommandId.create(), the OK kind and an empty message. clear() returns them to those values and
 * clears the id object in place. copy_from copies id and kind by calling copy_from on this
 * object's own fields, and it shares the message string.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandResponse implements
    Copyable, Serializable{

    public CommandId id  = (CommandId)CommandId.create();
    public CommandResponseKind kind  =
    (CommandResponseKind.valueOf(CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK));
    public String message  = "";

    private static final long serialVersionUID = -190376135L;

    public CommandResponse() {

    }
    /**
     * this() sets the defaults first, and copy_from then overwrites them from other.
     */
    public CommandResponse (CommandResponse other) {
        this();
        copy_from(other);
    }

    public static Object create() {

        CommandResponse self;
        self = new  CommandResponse();
        self.clear();
        return self;

    }

    public void clear() {

        // The existing id object is reset rather than replaced, so anyone holding it sees the
        // cleared value.
        if (id!= null) {
            ((CommandId)id).clear();
        }
        kind  =
        (CommandResponseKind.valueOf(CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK));
        message  = "";

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a CommandResponse.
        if(getClass() != o.getClass()) {
            return false;
        }

        CommandResponse otherObj = (CommandResponse)o;

        if(!id.equals(otherObj.id)) {
            return false;
        }
        if(!kind.equals(otherObj.kind)) {
            return false;
        }
        if(!message.equals(otherObj.message)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // Starts at 1 and folds in the same three fields that equals compares, multiplying by 31
        // at each step, so equal responses hash alike.
        __result = __prime * __result + id.hashCode();
        __result = __prime * __result + kind.hashCode();
        __result = __prime * __result + message.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        CommandResponse typedSrc = (CommandResponse) src;
        CommandResponse typedDst = this;

        // The returned object is stored back, so this works whether copy_from fills the target in
        // place or returns another object.
        typedDst.id = (CommandId) ((Copyable)typedDst.id).copy_from(typedSrc.id);
        typedDst.kind  = (CommandResponseKind) ((Copyable)typedDst.kind).copy_from(typedSrc.kind);
        // Strings are immutable, so sharing the reference copies the value.
        typedDst.message = typedSrc.message;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        // A null desc skips the header line. Fields print one level deeper, so indent 0 puts id,
        // kind and message at level 1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(id.toString("id ", indent+1));

        strBuffer.append(kind.toString("kind ", indent+1));

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message: ").append(message).append("\n");

        return strBuffer.toString();
    }

}
