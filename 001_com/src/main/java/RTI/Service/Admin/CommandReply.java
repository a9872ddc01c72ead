/*
 * Holds one reply to an administration command: a result code from CommandReplyRetcode, a separate
 * int code, a text body and a binary body. copy_from fills this object in place, equals and
 * hashCode compare all four fields by value, and toString renders an indented multi-line dump with
 * nested fields one level deeper.
 */
package RTI.Service.Admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandReply implements Copyable, Serializable {

    public CommandReplyRetcode retcode = CommandReplyRetcode.create();
    public int native_retcode = 0;
    public String string_body = "";
    /**
     * Owned by this reply: copy_from copies into it rather than taking the source's object.
     */
    public OctetBody octet_body = (OctetBody) OctetBody.create();

    public CommandReply() {

    }

    public CommandReply(CommandReply other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CommandReply self;
        self = new CommandReply();
        self.clear();
        return self;
    }

    /**
     * Resets in place; octet_body keeps its object and is cleared rather than replaced, and is
     * skipped if null.
     */
    public void clear() {
        retcode = CommandReplyRetcode.create();
        native_retcode = 0;
        string_body = "";
        if (octet_body != null) {
            octet_body.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandReply otherObj = (CommandReply)o;
        // Reference comparison is enough because retcodes are shared constants, kept canonical
        // even after deserialization.
        if(retcode != otherObj.retcode) {
            return false;
        }
        if(native_retcode != otherObj.native_retcode) {
            return false;
        }
        // string_body and octet_body must be non-null here, or these calls throw
        // NullPointerException.
        if(!string_body.equals(otherObj.string_body)) {
            return false;
        }
        if(!octet_body.equals(otherObj.octet_body)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the field hashes so equal replies hash equally; addition makes field order irrelevant.
     */
    public int hashCode() {
        int __result = 0;
        __result += retcode.hashCode();
        __result += (int) native_retcode;
        __result += string_body.hashCode();
        __result += octet_body.hashCode();
        return __result;
    }

    /**
     * src must be a CommandReply, or the cast throws ClassCastException. The enum and the String
     * are shared by reference since neither can change, while octet_body is copied into this
     * reply's own body.
     */
    public Object copy_from(Object src) {

        CommandReply typedSrc = (CommandReply) src;
        CommandReply typedDst = this;

        typedDst.retcode = typedSrc.retcode;
        typedDst.native_retcode = typedSrc.native_retcode;
        typedDst.string_body = typedSrc.string_body;
        typedDst.octet_body = (OctetBody) typedDst.octet_body.copy_from(typedSrc.octet_body);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With desc null the header line is skipped, but fields still print at indent+1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(retcode.toString("retcode ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("native_retcode: ").append(native_retcode).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("string_body: ").append(string_body).append("\n");
        strBuffer.append(octet_body.toString("octet_body ", indent+1));

        return strBuffer.toString();
    }

}
