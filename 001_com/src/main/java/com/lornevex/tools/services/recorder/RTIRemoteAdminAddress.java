/*
 * Holds three int fields as a mutable value with public fields that start at zero. Instances come
 * from the no-arg constructor or create(), and clear() resets them. copy_from() fills one from
 * another field by field, and the copy constructor relies on it. equals() and hashCode() compare
 * the same three fields in the same order, and toString() prints one field per line.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

@SuppressWarnings("rawtypes")
public class RTIRemoteAdminAddress implements Copyable, Serializable{


    private static final long serialVersionUID = -902319755L;

    public  int                     host_id = 0;

    public  int                     app_id = 0;

    public  int                     instance_id = 0;









    public RTIRemoteAdminAddress() {

    }

    /**
     * Runs the no-arg constructor first and then copy_from(). A null argument fails with
     * NullPointerException when copy_from reads its fields.
     */
    public RTIRemoteAdminAddress (RTIRemoteAdminAddress other) {

        this();
        copy_from(other);
    }



    /**
     * Returns Object rather than the concrete type, so callers such as RTIRemoteAdminAddressSeq
     * must cast the result before use.
     */
    public static Object create() {

        RTIRemoteAdminAddress self;
        self = new  RTIRemoteAdminAddress();
        return self;

    }

    public void clear() {

        host_id  = 0; 
        app_id  = 0; 
        instance_id  = 0; 
    }

    public boolean equals(Object o) {

        if (o == null) { return false; }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if(getClass() != o.getClass()) { return false; }

        RTIRemoteAdminAddress otherObj = (RTIRemoteAdminAddress)o;

        if(host_id != otherObj.host_id) { return false; }
        if(app_id != otherObj.app_id) { return false; }
        if(instance_id != otherObj.instance_id) { return false; }

        return true;
    }

    /**
     * Folds the fields in with factor 31, letting int overflow wrap. For 1, 2, 3 the steps are 32,
     * then 994, then 30817.
     */
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        __result = __prime * __result + host_id;
        __result = __prime * __result + app_id;
        __result = __prime * __result + instance_id;

        return __result;
    }

  /**
   * A null src throws NullPointerException, and a src of any other type throws ClassCastException.
   * Returning this lets sequence code store the result straight back with set().
   */
  @Override  
  public Object copy_from(Object src) {   

    RTIRemoteAdminAddress typedSrc = (RTIRemoteAdminAddress) src;
    RTIRemoteAdminAddress typedDst = this;

        typedDst.host_id = typedSrc.host_id;
        typedDst.app_id = typedSrc.app_id;
        typedDst.instance_id = typedSrc.instance_id;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }



    /**
     * The header line appears only when desc is non-null, and each field is indented one level
     * deeper than indent. toString() passes "", which still prints a header line made of just the
     * indent and a colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();           

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("host_id: ").append(host_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("app_id: ").append(app_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);            
        strBuffer.append("instance_id: ").append(instance_id).append("\n");

        return strBuffer.toString();
    }

}
