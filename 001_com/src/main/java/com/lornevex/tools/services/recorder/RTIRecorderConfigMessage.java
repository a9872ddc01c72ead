/*
 * Mutable value holder for a recorder configuration message: two flags and two strings, with value
 * equality, hashing, deep copy and an indented text dump. Both constructors and clear() set every
 * field to false or an empty string, and create() returns such a fresh instance; the sequence
 * class uses it as a blank target before copy_from. equals, hashCode and toString read all four
 * fields in the same order, so a new field has to be added to each of them and to copy_from.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderConfigMessage implements  Copyable, Serializable{

    private static final long serialVersionUID = -161135767L;
    

    
    public static Object create() {
        RTIRecorderConfigMessage self = new RTIRecorderConfigMessage();
        self.clear();
        return self;
    }
          

    public  boolean final_config ;
    

    public  boolean config_from_file ;
    

    public  String config_from_string ;
    

    public  String config_name ;
    

    
    public RTIRecorderConfigMessage () {
        

        final_config  = false;
    

        config_from_file  = false;
    

        config_from_string  = "";
    

        config_name  = "";
    
    }      
    
    /**
     * this() sets the defaults first, then copy_from overwrites every field from other.
     */
    public RTIRecorderConfigMessage (RTIRecorderConfigMessage other) {

        this();
        copy_from(other);
    }

    public void clear() {
        

        final_config  = false;
    

        config_from_file  = false;
    

        config_from_string  = "";
    

        config_name  = "";
        
    }
    

    /**
     * Compares exact runtime classes, so a subclass instance never equals a base instance; the
     * string comparisons rely on the fields being non-null, as the constructor and clear() leave
     * them.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderConfigMessage otherObj = (RTIRecorderConfigMessage)o;

        
        
        if( final_config != otherObj.final_config) {
            return false;
        }
        

        if( config_from_file != otherObj.config_from_file) {
            return false;
        }
        
        if(!this.config_from_string.equals(otherObj.config_from_string)) {
            return false;
        } 
        

        if(!this.config_name.equals(otherObj.config_name)) {
            return false;
        } 
        

        return true;
    }

    /**
     * Example: final_config true, config_from_file false, config_from_string "a" (hash 97) and
     * config_name "b" (hash 98) give 31 + 1 = 32, then 992, then 30849, then 956417.
     */
    public int hashCode() {

        final int __prime = 31;
        int __result = 1;

        

        __result = __prime * __result  + (final_config ? 1 : 0);  

        

        __result = __prime * __result  + (config_from_file ? 1 : 0);  

        

        __result = __prime * __result + config_from_string.hashCode();
        

        __result = __prime * __result + config_name.hashCode();
    

        return __result;
    }

    
    public Object copy_from(Object src) {

        RTIRecorderConfigMessage typedSrc = (RTIRecorderConfigMessage) src;
        RTIRecorderConfigMessage typedDst = this;

        
        
        typedDst.final_config = typedSrc.final_config;
        

        typedDst.config_from_file = typedSrc.config_from_file;
        

        // Strings are assigned by reference; Java strings are immutable, so later changes to the
        // source's fields cannot alter this copy.
        typedDst.config_from_string = (String)typedSrc.config_from_string;
    

        typedDst.config_name = (String)typedSrc.config_name;
    
        return this;
    }


    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line; each field line is indented one level deeper than
     * indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("final_config: ").append(final_config).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("config_from_file: ").append(config_from_file).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("config_from_string: ").append(config_from_string).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("config_name: ").append(config_name).append("\n");

        return strBuffer.toString();
    }
    

}
