/*
 * Holds a command identifier made of three ints (host, app and invocation) as a mutable value type
 * for the data distribution library. Instances compare and hash by those three fields and copy
 * field by field through copy_from. toString builds an indented multi-line text form with
 * CdrHelper.printIndent. The copy constructor and CommandRequest.copy_from both depend on
 * copy_from returning this.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 *  A unique identifier for a command
 */

public class CommandId implements Copyable, Serializable{

    public int host;
    public int app;
    public int invocation;

    /**
     * All three fields start at 0, which is the same state that clear() restores.
     */
    public CommandId() {
        host = 0;
        app = 0;
        invocation = 0;
    }

    public CommandId(CommandId other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CommandId self;
        self = new  CommandId();
        return self;
    }

    public void clear() {
        host = 0;
        app = 0;
        invocation = 0;
    }

    /**
     * Because the check compares getClass(), an instance of a subclass never equals a CommandId,
     * even when all three fields match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandId otherObj = (CommandId)o;
        if(host != otherObj.host) {
            return false;
        }
        if(app != otherObj.app) {
            return false;
        }
        if(invocation != otherObj.invocation) {
            return false;
        }

        return true;
    }

    /**
     * Adds the three fields, so equal objects always hash equally; for example, host 1, app 2 and
     * invocation 3 give 6, as do 3, 2 and 1, and large values wrap on int overflow.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int)host;
        __result += (int)app;
        __result += (int)invocation;
        return __result;
    }

    /**
     * src must be a CommandId, or the cast throws ClassCastException; returning this lets a caller
     * assign the result straight back into its field.
     */
    public Object copy_from(Object src) {

        CommandId typedSrc = (CommandId) src;
        CommandId typedDst = this;

        typedDst.host = typedSrc.host;
        typedDst.app = typedSrc.app;
        typedDst.invocation = typedSrc.invocation;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }    

    /**
     * A null desc skips the header line, while toString() passes an empty desc, which still prints
     * a line holding only ":"; each field then goes on its own line at indent+1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("host: ").append(host).append("\n");  
        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("app: ").append(app).append("\n");  
        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("invocation: ").append(invocation).append("\n");  

        return strBuffer.toString();
    }

}
