/*
 * Holds one command response: two host-and-app ids, the invocation number, a CommandResult enum
 * value and a text message. It provides deep copy, field-by-field equality, a hash and an indented
 * text dump. The nested id objects are created eagerly and reused by clear and copy_from. The enum
 * and the String are replaced by assignment because neither can be changed in place. Field names
 * and order match the members that CommandResponseTypeCode declares.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandResponse implements Copyable, Serializable {

    public com.lornevex.dl.HostAndAppId hostAndAppId = (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppId.create();
    public com.lornevex.dl.HostAndAppId originatorHostAndAppId = (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppId.create();
    public int invocation = 0;
    /**
     * Holds a shared enum constant that starts at OK_COMMAND_RESULT, the constant that
     * CommandResult.create() returns.
     */
    public CommandResult commandResult = CommandResult.create();
    /**
     * CommandResponseTypeCode declares this member as a string with bound 2048.
     */
    public String message = "";

    public CommandResponse() {

    }

    public CommandResponse(CommandResponse other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CommandResponse self;
        self = new CommandResponse();
        self.clear();
        return self;
    }

    /**
     * Clears the id objects in place, but assigns new values to commandResult and message. After
     * clear, commandResult is OK_COMMAND_RESULT and message is empty.
     */
    public void clear() {
        if (hostAndAppId != null) {
            hostAndAppId.clear();
        }
        if (originatorHostAndAppId != null) {
            originatorHostAndAppId.clear();
        }
        invocation = 0;
        commandResult = CommandResult.create();
        message = "";
    }

    /**
     * A subclass instance never equals a CommandResponse because getClass must match exactly. A
     * null field on this side throws NullPointerException instead of returning false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandResponse otherObj = (CommandResponse)o;
        if(!hostAndAppId.equals(otherObj.hostAndAppId)) {
            return false;
        }
        if(!originatorHostAndAppId.equals(otherObj.originatorHostAndAppId)) {
            return false;
        }
        if(invocation != otherObj.invocation) {
            return false;
        }
        // Enum constants are single instances, so comparing references with != is enough here.
        if(commandResult != otherObj.commandResult) {
            return false;
        }
        if(!message.equals(otherObj.message)) {
            return false;
        }

        return true;
    }

    /**
     * Adds up the hashes of the five fields that equals compares, wrapping on overflow. Equal
     * responses therefore hash alike.
     */
    public int hashCode() {
        int __result = 0;
        __result += hostAndAppId.hashCode();
        __result += originatorHostAndAppId.hashCode();
        __result += (int) invocation;
        __result += commandResult.hashCode();
        __result += message.hashCode();
        return __result;
    }

    /**
     * src must be a CommandResponse. Only the two id members are copied through copy_from. The
     * enum constant and the String cannot be changed, so sharing them between source and copy
     * affects neither.
     */
    public Object copy_from(Object src) {

        CommandResponse typedSrc = (CommandResponse) src;
        CommandResponse typedDst = this;

        typedDst.hostAndAppId = (com.lornevex.dl.HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
        typedDst.originatorHostAndAppId = (com.lornevex.dl.HostAndAppId) typedDst.originatorHostAndAppId.copy_from(typedSrc.originatorHostAndAppId);
        typedDst.invocation = typedSrc.invocation;
        typedDst.commandResult = typedSrc.commandResult;
        typedDst.message = typedSrc.message;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With desc non-null, writes a header at indent and the members at indent+1. commandResult
     * prints as its constant name, for example ERROR_COMMAND_RESULT.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(hostAndAppId.toString("hostAndAppId ", indent+1));
        strBuffer.append(originatorHostAndAppId.toString("originatorHostAndAppId ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("invocation: ").append(invocation).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("commandResult: ").append(commandResult).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message: ").append(message).append("\n");

        return strBuffer.toString();
    }

}
