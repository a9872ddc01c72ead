/*
 * Holds one command request: the target and originator host-and-app ids, an invocation number and
 * the command, with deep copy, field-by-field equality, a hash and an indented text dump. Every
 * nested value is created when its field is initialized, so clear and copy_from fill objects that
 * already exist rather than allocating new ones. create() returns a cleared instance. The fields
 * appear in the same order and under the same names as the members that CommandRequestTypeCode
 * declares.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandRequest implements Copyable, Serializable {

    /**
     * Each reference field starts non-null. equals, hashCode, copy_from and toString dereference
     * these fields with no null check, so a field set to null makes those methods throw
     * NullPointerException.
     */
    public com.lornevex.dl.HostAndAppId targetHostAndAppId = (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppId.create();
    public com.lornevex.dl.HostAndAppId originatorHostAndAppId = (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppId.create();
    public int invocation = 0;
    public Command command = (Command) Command.create();

    public CommandRequest() {

    }

    /**
     * Calls this() first so the nested members exist, then copies other into them instead of
     * taking other's references.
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
        if (targetHostAndAppId != null) {
            targetHostAndAppId.clear();
        }
        if (originatorHostAndAppId != null) {
            originatorHostAndAppId.clear();
        }
        invocation = 0;
        if (command != null) {
            command.clear();
        }
    }

    /**
     * Comparing getClass() rather than using instanceof means an object of a subclass never equals
     * a plain CommandRequest, and the reverse holds too.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandRequest otherObj = (CommandRequest)o;
        if(!targetHostAndAppId.equals(otherObj.targetHostAndAppId)) {
            return false;
        }
        if(!originatorHostAndAppId.equals(otherObj.originatorHostAndAppId)) {
            return false;
        }
        if(invocation != otherObj.invocation) {
            return false;
        }
        if(!command.equals(otherObj.command)) {
            return false;
        }

        return true;
    }

    /**
     * Adds up the hashes of the same four fields that equals compares, so equal objects give equal
     * sums. Addition wraps silently on int overflow.
     */
    public int hashCode() {
        int __result = 0;
        __result += targetHostAndAppId.hashCode();
        __result += originatorHostAndAppId.hashCode();
        __result += (int) invocation;
        __result += command.hashCode();
        return __result;
    }

    /**
     * src must be a CommandRequest, or the cast throws ClassCastException. Each nested member
     * copies through its own copy_from, and whatever object that call returns is stored back in
     * the field. Returning this lets a sequence copy store the result directly.
     */
    public Object copy_from(Object src) {

        CommandRequest typedSrc = (CommandRequest) src;
        CommandRequest typedDst = this;

        typedDst.targetHostAndAppId = (com.lornevex.dl.HostAndAppId) typedDst.targetHostAndAppId.copy_from(typedSrc.targetHostAndAppId);
        typedDst.originatorHostAndAppId = (com.lornevex.dl.HostAndAppId) typedDst.originatorHostAndAppId.copy_from(typedSrc.originatorHostAndAppId);
        typedDst.invocation = typedSrc.invocation;
        typedDst.command = (Command) typedDst.command.copy_from(typedSrc.command);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A header line at indent is written only when desc is non-null, and the members follow at
     * indent+1. For example, toString() passes "" and 0, which gives a line ":" and then each
     * member one level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(targetHostAndAppId.toString("targetHostAndAppId ", indent+1));
        strBuffer.append(originatorHostAndAppId.toString("originatorHostAndAppId ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("invocation: ").append(invocation).append("\n");
        strBuffer.append(command.toString("command ", indent+1));

        return strBuffer.toString();
    }

}
