/*
 * A mutable record with two int fields and two nested objects, plus value equality, hashing,
 * field-by-field copying and indented text output. create() builds an instance and then resets it
 * with clear(). copy_from and the copy constructor overwrite this instance in place: each nested
 * object copies from its source counterpart through its own copy_from, and the result is assigned
 * back to the field. toString(desc, indent) hands the nested objects the same indent so their
 * output lines up under this one's.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderAdminMessage
implements Copyable, Serializable{

    public int destination_mask = 0;
    /**
     * equals, hashCode, copy_from and toString use destination and msg without null checks, so
     * both must stay non-null; only clear() guards against null.
     */
    public RTIRemoteAdminAddress destination = (RTIRemoteAdminAddress) RTIRemoteAdminAddress.create();
    public int msg_id = 0;
    public RTIRecorderAdminUnion msg = (RTIRecorderAdminUnion) RTIRecorderAdminUnion.create();

    public RTIRecorderAdminMessage() {

    }
    public RTIRecorderAdminMessage (RTIRecorderAdminMessage other) {

        this();
        copy_from(other);
    }


    public static Object create() {

        RTIRecorderAdminMessage self;
        self = new  RTIRecorderAdminMessage();
        // Resetting after construction puts every field, including the nested ones, into its
        // cleared state before the object is handed out.
        self.clear();

        return self;

    }

    public void clear() {

        destination_mask = 0;

        if (destination != null) {
            destination.clear();
        }

        msg_id = 0;

        if (msg != null) {
            msg.clear();
        }

    }


    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // An exact class match is required, so an instance of a subclass never equals a plain
        // instance, even with identical fields.
        if(getClass() !=  o.getClass()) {
            return false;
        }

        RTIRecorderAdminMessage otherObj = (RTIRecorderAdminMessage)o;

        if(destination_mask != otherObj.destination_mask) {
            return  false;
        }
        if(!destination.equals(otherObj.destination)) {
            return  false;
        }
        if(msg_id != otherObj.msg_id) {
            return  false;
        }
        if(!msg.equals(otherObj.msg)) {
            return  false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // Combines the same four fields that equals compares, in the same order and with
        // multiplier 31, so equal messages always hash equally.
        __result = __prime * __result + (int)destination_mask;
        __result = __prime * __result + destination.hashCode(); 
        __result = __prime * __result + (int)msg_id;
        __result = __prime * __result + msg.hashCode(); 

        return __result;
    }


    @Override
    public Object copy_from(Object src) {

        // A src of another type throws ClassCastException here; a null src throws
        // NullPointerException at the first field read.
        RTIRecorderAdminMessage typedSrc = (RTIRecorderAdminMessage) src;
        RTIRecorderAdminMessage typedDst = this;

        typedDst.destination_mask = typedSrc.destination_mask;

        // The nested copy_from's return value replaces the field, so whatever object it returns
        // becomes this message's destination.
        typedDst.destination = (RTIRemoteAdminAddress) typedDst.destination.copy_from(typedSrc.destination);

        typedDst.msg_id = typedSrc.msg_id;

        typedDst.msg = (RTIRecorderAdminUnion) typedDst.msg.copy_from(typedSrc.msg);

        return this;
    }

    @Override
    public String toString() {
        return toString("", 0);
    }


    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc only skips the heading line; the fields are still indented at indent+1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("destination_mask: ").append(destination_mask).append("\n");

        strBuffer.append(destination.toString("destination ", indent+1));

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("msg_id: ").append(msg_id).append("\n");

        strBuffer.append(msg.toString("msg ", indent+1));

        return strBuffer.toString();
    }

    private static final long serialVersionUID = 312009565L;
}
