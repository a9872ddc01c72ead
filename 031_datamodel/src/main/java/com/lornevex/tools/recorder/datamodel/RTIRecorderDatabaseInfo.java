/*
 * Defines RTIRecorderDatabaseInfo, a pair of 64-bit byte counters with the usual create, clear,
 * equals, hashCode, copy_from and toString methods. create and clear both leave the counters at
 * zero. RTIRecorderInfoMessage keeps one of these as its db_info field and resets it through
 * clear.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderDatabaseInfo implements Copyable, Serializable{

    /**
     * The TypeCode describes these counters as unsigned 64-bit values, but Java's long is signed,
     * so a count above Long.MAX_VALUE would read as negative here.
     */
    public long  received_bytes = 0;
    public long  saved_bytes = 0;

    
public RTIRecorderDatabaseInfo() {


} 

public RTIRecorderDatabaseInfo (RTIRecorderDatabaseInfo other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        RTIRecorderDatabaseInfo self;
        self = new  RTIRecorderDatabaseInfo();
        self.clear();

        return self;

    }

    public void clear() {

        received_bytes  = 0;
        saved_bytes  = 0;
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderDatabaseInfo otherObj = (RTIRecorderDatabaseInfo)o;
 

        if(received_bytes != otherObj.received_bytes) {
            return false;
        }
                
        
        if(saved_bytes != otherObj.saved_bytes) {
            return false;
        }
                

        return true;
    }

    /**
     * Casting to int keeps only the low 32 bits of each counter. For example, received_bytes of
     * 5,000,000,000 with saved_bytes of 0 gives 705,032,704.
     */
    public int hashCode() {
        int __result = 0;

        __result += (int)received_bytes; 
        __result += (int)saved_bytes; 
        return __result;
    }

    /**
     * Both fields are primitives, so the copy shares nothing with src, and the method returns
     * this.
     */
    public Object copy_from(Object src) {
        RTIRecorderDatabaseInfo typedSrc = 
        (RTIRecorderDatabaseInfo) src;
        RTIRecorderDatabaseInfo typedDst = this;
        
        typedDst.received_bytes = typedSrc.received_bytes;
        
        typedDst.saved_bytes = typedSrc.saved_bytes;
        
        return this;

    }

    public String toString(){
        return toString("", 0);
    }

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
