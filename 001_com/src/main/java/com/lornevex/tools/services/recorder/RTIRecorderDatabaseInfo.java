/*
 * Mutable value holder for two 64-bit byte counters, received and saved, with value equality,
 * hashing, deep copy and an indented text dump. Both constructors, clear() and create() start both
 * counters at zero. copy_from copies both fields and returns this, and the sequence copy relies on
 * that when it stores the result back into a slot.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;
import java.math.BigInteger;

public class RTIRecorderDatabaseInfo implements  Copyable, Serializable{

    private static final long serialVersionUID = 1997261423L;
    

    
    public static Object create() {
        RTIRecorderDatabaseInfo self = new RTIRecorderDatabaseInfo();
        self.clear();
        return self;
    }
          

    public  long received_bytes ;
    

    public  long saved_bytes ;
    

    
    public RTIRecorderDatabaseInfo () {
        

        received_bytes  = new BigInteger("0").longValue();
    

        saved_bytes  = new BigInteger("0").longValue();
    
    }      
    
    /**
     * Reads other's fields directly through copy_from, so other must be non-null or a
     * NullPointerException is thrown.
     */
    public RTIRecorderDatabaseInfo (RTIRecorderDatabaseInfo other) {

        this();
        copy_from(other);
    }

    public void clear() {
        

        received_bytes  = new BigInteger("0").longValue();
    

        saved_bytes  = new BigInteger("0").longValue();
        
    }
    

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderDatabaseInfo otherObj = (RTIRecorderDatabaseInfo)o;

        
        
        if( received_bytes != otherObj.received_bytes) {
            return false;
        }
        

        if( saved_bytes != otherObj.saved_bytes) {
            return false;
        }
        

        return true;
    }

    /**
     * Each counter is narrowed with (int), keeping only its low 32 bits. Example: received_bytes
     * 4294967301 (2^32 + 5) contributes 5, giving 31 + 5 = 36, and saved_bytes 0 then gives 36 ×
     * 31 = 1116.
     */
    public int hashCode() {

        final int __prime = 31;
        int __result = 1;

        

        __result = __prime * __result + (int) received_bytes;;
    

        __result = __prime * __result + (int) saved_bytes;;
    

        return __result;
    }

    
    public Object copy_from(Object src) {

        RTIRecorderDatabaseInfo typedSrc = (RTIRecorderDatabaseInfo) src;
        RTIRecorderDatabaseInfo typedDst = this;

        
        
        typedDst.received_bytes = typedSrc.received_bytes;
        

        typedDst.saved_bytes = typedSrc.saved_bytes;
        
        return this;
    }


    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the heading line; the two counter lines are indented one level below
     * indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("received_bytes: ").append(received_bytes).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("saved_bytes: ").append(saved_bytes).append("\n");

        return strBuffer.toString();
    }
    

}
