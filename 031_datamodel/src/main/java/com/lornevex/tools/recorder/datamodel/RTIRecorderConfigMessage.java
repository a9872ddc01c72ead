/*
 * Defines the RTIRecorderConfigMessage value type, which holds two flags and two strings and
 * supports creation, reset, comparison, hashing, copying and printing. create builds an instance
 * and runs clear, which restores the same defaults the field initializers give, so a fresh object
 * and a cleared one are equal. copy_from is shared by the copy constructor and by
 * RTIRecorderConfigMessageSeq, which stores whatever copy_from returns.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderConfigMessage implements Copyable, Serializable{

    public boolean final_config = false;
    public boolean config_from_file = false;
    public String config_from_string =  "";
    public String  config_name = "";

    
public RTIRecorderConfigMessage() {


} 

public RTIRecorderConfigMessage (RTIRecorderConfigMessage other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        RTIRecorderConfigMessage self;
        self = new  RTIRecorderConfigMessage();
        self.clear();

        return self;

    }

    public void clear() {

        final_config  = false;
        config_from_file  = false;
        config_from_string =  "";
        config_name =  "";
    }

    /**
     * Checks the exact class first, so a subclass instance never equals this one, and then
     * compares each field. The strings are compared by value, which needs them non-null; the
     * initializers and clear leave them that way.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderConfigMessage otherObj = (RTIRecorderConfigMessage)o;
 

        if(final_config != otherObj.final_config) {
            return false;
        }
                
        
        if(config_from_file != otherObj.config_from_file) {
            return false;
        }
                
        
        if(!config_from_string.equals(otherObj.config_from_string)) {
            return false;
        }
                
        
        if(!config_name.equals(otherObj.config_name)) {
            return false;
        }
                

        return true;
    }

    /**
     * Adds 1 for each true flag plus the two string hashes, so any two objects that equals accepts
     * get the same sum. With final_config true, config_from_file false and both strings empty, the
     * result is 1.
     */
    public int hashCode() {
        int __result = 0;

        __result += final_config?1:0; 
        __result += config_from_file?1:0; 
        __result += config_from_string.hashCode(); 
        __result += config_name.hashCode(); 
        return __result;
    }

    /**
     * Strings are copied by reference, which is enough because Java strings are immutable. A src
     * of another class fails the cast with a ClassCastException.
     */
    public Object copy_from(Object src) {
        RTIRecorderConfigMessage typedSrc = 
        (RTIRecorderConfigMessage) src;
        RTIRecorderConfigMessage typedDst = this;
        
        typedDst.final_config = typedSrc.final_config;
        
        typedDst.config_from_file = typedSrc.config_from_file;
        
        typedDst.config_from_string = typedSrc.config_from_string;
        
        typedDst.config_name = typedSrc.config_name;
        
        return this;

    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line, and every field line is indented one level deeper than
     * the heading.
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
