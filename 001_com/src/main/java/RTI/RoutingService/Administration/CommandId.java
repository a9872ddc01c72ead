/*
 * Identifies a command by three int fields, host, app and invocation. It supports value equality,
 * an additive hash, field-by-field copy and indented text output.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandId implements Copyable, Serializable {

    /**
     * Each field can be any int. create and clear zero all three.
     */
    public int host = 0;
    public int app = 0;
    public int invocation = 0;

    public CommandId() {

    }

    public CommandId(CommandId other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CommandId self;
        self = new CommandId();
        self.clear();
        return self;
    }

    public void clear() {
        host = 0;
        app = 0;
        invocation = 0;
    }

    /**
     * Two CommandIds are equal only when the classes match and all three fields match.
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
     * Plain sum with int overflow. For example, (1, 2, 3) and (3, 2, 1) both hash to 6 but are not
     * equal.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) host;
        __result += (int) app;
        __result += (int) invocation;
        return __result;
    }

    /**
     * Copies the three ints into this object and returns it. A non-CommandId src throws
     * ClassCastException.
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
     * Writes the optional header at indent and each field on its own line at indent+1.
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
