/*
 * Holds one log record (a host-and-application id, an int level, category and message strings, and
 * a long message id) as a mutable value that can be copied, compared, printed and Java-serialized.
 * create() and the copy constructor are the two ways to get a filled-in instance, and copy_from
 * fills an existing one in place, reusing its hostAndAppId object.
 */
package com.lornevex.dl;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LogMessage implements Copyable, Serializable {

    /**
     * Created along with the object; equals, hashCode, copy_from and toString call into it with no
     * null check.
     */
    public HostAndAppId hostAndAppId = (HostAndAppId) HostAndAppId.create();
    public int level = 0;
    public String category = "";
    public String message = "";
    public long messageId = 0;

    public LogMessage() {

    }

    public LogMessage(LogMessage other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        LogMessage self;
        self = new LogMessage();
        // Clearing the fresh object resets hostAndAppId as well as the plain fields.
        self.clear();
        return self;
    }

    public void clear() {
        if (hostAndAppId != null) {
            hostAndAppId.clear();
        }
        level = 0;
        category = "";
        message = "";
        messageId = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        LogMessage otherObj = (LogMessage)o;
        // Checks run in field order and stop at the first difference; numbers are compared with !=
        // and strings and hostAndAppId with equals.
        if(!hostAndAppId.equals(otherObj.hostAndAppId)) {
            return false;
        }
        if(level != otherObj.level) {
            return false;
        }
        if(!category.equals(otherObj.category)) {
            return false;
        }
        if(!message.equals(otherObj.message)) {
            return false;
        }
        if(messageId != otherObj.messageId) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Sums the field hashes, so objects that are equal get equal sums; the cast keeps only the
        // low 32 bits of messageId, so an id of 4294967301 adds 5.
        __result += hostAndAppId.hashCode();
        __result += (int) level;
        __result += category.hashCode();
        __result += message.hashCode();
        __result += (int) messageId;
        return __result;
    }

    public Object copy_from(Object src) {

        // Throws ClassCastException unless src is a LogMessage; the strings are shared rather than
        // duplicated, as Java strings cannot change.
        LogMessage typedSrc = (LogMessage) src;
        LogMessage typedDst = this;

        typedDst.hostAndAppId = (HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
        typedDst.level = typedSrc.level;
        typedDst.category = typedSrc.category;
        typedDst.message = typedSrc.message;
        typedDst.messageId = typedSrc.messageId;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the header line; the fields, including the nested hostAndAppId
        // block, print one level deeper than indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(hostAndAppId.toString("hostAndAppId ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("level: ").append(level).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("category: ").append(category).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message: ").append(message).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("messageId: ").append(messageId).append("\n");

        return strBuffer.toString();
    }

}
