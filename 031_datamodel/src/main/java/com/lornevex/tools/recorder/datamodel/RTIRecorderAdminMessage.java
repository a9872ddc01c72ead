/*
 * Holds one admin message as two int fields, an address object and a union payload. The
 * constructor builds the nested objects through their factories, and equals, hashCode, copy_from
 * and toString then use them without null checks. Assigning null to destination or msg therefore
 * makes those four methods throw NullPointerException; clear alone checks for null. copy_from
 * copies the ints directly and hands each nested object to its own copy_from. toString nests each
 * nested object's text one indent level deeper.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderAdminMessage  implements Copyable, Serializable{

    public int destination_mask= 0;
	
    public com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddress destination= 
        (com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddress)com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddress.create();
	
    public int msg_id= 0;
	
    public com.lornevex.tools.recorder.datamodel.RTIRecorderAdminUnion msg= 
        (com.lornevex.tools.recorder.datamodel.RTIRecorderAdminUnion)com.lornevex.tools.recorder.datamodel.RTIRecorderAdminUnion.create();
	

    public RTIRecorderAdminMessage() {

    }
    /**
     * Runs the no-argument constructor first so that both nested objects exist before copy_from
     * writes into them. A null argument throws NullPointerException at the first field read.
     */
    public RTIRecorderAdminMessage (RTIRecorderAdminMessage other) {

        this();
        copy_from(other);
    }

    /**
     * Clears the new object so that the nested objects are also reset through their own clear
     * methods.
     */
    public static Object create() {
        RTIRecorderAdminMessage self;
        self = new RTIRecorderAdminMessage();
        self.clear();
        return self;

    }

    /**
     * Resets the values in place and keeps the same nested object instances.
     */
    public void clear() {

        destination_mask= 0;

        if (destination!= null) { 
            (destination).clear();

        }
        msg_id= 0;

        if (msg!= null) { 
            (msg).clear();

        }
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals an instance of this
     * class. Nested objects are compared with their own equals.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderAdminMessage otherObj = (RTIRecorderAdminMessage)o;

        if(destination_mask != otherObj.destination_mask) {
            return false;
        }
        if(!destination.equals(otherObj.destination)) {
            return false;
        }
        if(msg_id != otherObj.msg_id) {
            return false;
        }
        if(!msg.equals(otherObj.msg)) {
            return false;
        }

        return true;
    }

    /**
     * Adds up the four parts, and int overflow wraps silently. The sum ignores which field a value
     * came from: mask 3 with id 5 and mask 5 with id 3 both add 8.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int)destination_mask;
        __result += (int)destination.hashCode(); 
        __result += (int)msg_id;
        __result += (int)msg.hashCode(); 

        return __result;
    }

    /**
     * This is the implementation of the <code>Copyable</code> interface.
     * This method will perform a deep copy of <code>src</code>.
     * 
     * @param src The Object which contains the data to be copied.
     * @return Returns <code>this</code>.
     * @exception NullPointerException If <code>src</code> is null.
     * @exception ClassCastException If <code>src</code> is not the 
     * same type as <code>this</code>.
     * @see com.lornevex.dds.infrastructure.Copyable#copy_from(java.lang.Object)
     */
    public Object copy_from(Object src) {

        RTIRecorderAdminMessage typedSrc = (RTIRecorderAdminMessage) src;
        RTIRecorderAdminMessage typedDst = this;

        typedDst.destination_mask = typedSrc.destination_mask;
        // The existing destination object receives the copy, and its copy_from return value is
        // stored back into the field.
        typedDst.destination = (com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddress)typedDst.destination.copy_from(typedSrc.destination);
        typedDst.msg_id = typedSrc.msg_id;
        typedDst.msg = (com.lornevex.tools.recorder.datamodel.RTIRecorderAdminUnion)typedDst.msg.copy_from(typedSrc.msg);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }    

    /**
     * The header line appears only when desc is non-null, and the fields are printed one level
     * deeper. toString() passes an empty desc, so its first line holds just a colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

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

}
