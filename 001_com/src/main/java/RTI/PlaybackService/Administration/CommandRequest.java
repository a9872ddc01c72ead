/*
 * Bundles a CommandId, a target player name and a Command into one request value. The constructor
 * builds both nested objects through their create() factories. clear, equals, hashCode, copy_from
 * and toString each pass work to the nested objects' own methods and treat target_player as a
 * plain String.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 *  Used to request an administration command against a specified group of player
 *     instances or structures
 */

public class CommandRequest implements Copyable, Serializable{

    public CommandId id;

    public String target_player;

    public Command command;

    /**
     * Every field starts non-null, which equals, hashCode and copy_from depend on because they
     * dereference all three.
     */
    public CommandRequest() {
        id = (CommandId)CommandId.create();

        target_player = "";
        command = (Command)Command.create();
    }

    public CommandRequest(CommandRequest other) {
        this();
        copy_from(other);
    }

    /**
     * Calls clear() after construction so that the nested objects are reset as well.
     */
    public static Object create() {
        CommandRequest self;
        self = new  CommandRequest();
        self.clear();
        return self;
    }

    /**
     * Resets the nested objects in place instead of replacing them, so any reference to them that
     * a caller holds still points to this request's objects.
     */
    public void clear() {
        if (id != null) {
            id.clear();
        }
        target_player = "";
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

        // Two requests are equal only when all three members are equal, with each member using its
        // own equals.
        CommandRequest otherObj = (CommandRequest)o;
        if(!id.equals(otherObj.id)) {
            return false;
        }
        if(!target_player.equals(otherObj.target_player)) {
            return false;
        }
        if(!command.equals(otherObj.command)) {
            return false;
        }

        return true;
    }

    /**
     * Adds the three member hashes, which keeps it consistent with equals because equal members
     * give equal hashes.
     */
    public int hashCode() {
        int __result = 0;
        __result += id.hashCode(); 
        __result += target_player.hashCode(); 
        __result += command.hashCode(); 
        return __result;
    }

    /**
     * src must be a CommandRequest, or the cast throws; id is copied field by field into the
     * existing CommandId, and target_player simply shares the source's immutable String.
     */
    public Object copy_from(Object src) {

        CommandRequest typedSrc = (CommandRequest) src;
        CommandRequest typedDst = this;

        typedDst.id = (CommandId) typedDst.id.copy_from(typedSrc.id);
        typedDst.target_player = typedSrc.target_player;
        typedDst.command = (Command) typedDst.command.copy_from(typedSrc.command);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }    

    /**
     * The nested objects print their own labelled blocks at indent+1; for example, desc "req" at
     * indent 0 gives a "req:" line, then an "id :" line at indent 1, then the id fields at indent
     * 2.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(id.toString("id ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("target_player: ").append(target_player).append("\n");  
        strBuffer.append(command.toString("command ", indent+1));

        return strBuffer.toString();
    }

}
