/*
 * Defines RTIRecorderInfoMessage, which groups a version string, a recorder state, a local
 * timestamp, two file names and an RTIRecorderDatabaseInfo. The three nested values are objects
 * owned by the message. clear resets or replaces them, copy_from asks them to copy from the
 * source's counterparts, and equals, hashCode and toString delegate to them. Code that keeps a
 * reference to a nested object should expect clear to swap out state while keeping the same
 * local_timestamp and db_info objects.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderInfoMessage implements Copyable, Serializable{

    public String  version = "";
    /**
     * Each nested field starts as a created instance, so the delegating methods below can call
     * into it without a null check.
     */
    public RTIRecorderState  state = RTIRecorderState.create();
    public RTITimeStamp  local_timestamp = (RTITimeStamp) RTITimeStamp.create();
    public String  config_file = "";
    public String  database_file = "";
    public RTIRecorderDatabaseInfo  db_info = (RTIRecorderDatabaseInfo) RTIRecorderDatabaseInfo.create();

    
public RTIRecorderInfoMessage() {


} 

public RTIRecorderInfoMessage (RTIRecorderInfoMessage other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        RTIRecorderInfoMessage self;
        self = new  RTIRecorderInfoMessage();
        self.clear();

        return self;

    }

    public void clear() {

        version  = "";
        // state is replaced with a new object, while local_timestamp and db_info are cleared in
        // place when they are present.
        state = RTIRecorderState.create();
        if (local_timestamp != null) {
            local_timestamp.clear();
        }
        config_file  = "";
        database_file  = "";
        if (db_info != null) {
            db_info.clear();
        }
    }

    /**
     * Checks for null and the exact class, then compares each field in declaration order. Strings
     * are compared by value, and nested objects through their own equals methods.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderInfoMessage otherObj = (RTIRecorderInfoMessage)o;
 

        if(!version.equals(otherObj.version)) {
            return false;
        }
                
        
        if(!state.equals(otherObj.state)) {
            return false;
        }
                
        
        if(!local_timestamp.equals(otherObj.local_timestamp)) {
            return false;
        }
                
        
        if(!config_file.equals(otherObj.config_file)) {
            return false;
        }
                
        
        if(!database_file.equals(otherObj.database_file)) {
            return false;
        }
                
        
        if(!db_info.equals(otherObj.db_info)) {
            return false;
        }
                

        return true;
    }

    public int hashCode() {
        int __result = 0;

        __result += version.hashCode(); 
        __result += state.hashCode(); 
        __result += local_timestamp.hashCode(); 
        __result += config_file.hashCode(); 
        __result += database_file.hashCode(); 
        __result += db_info.hashCode(); 
        return __result;
    }

    /**
     * Strings are copied by reference. Nested values are copied into the destination's existing
     * objects, and whatever each nested copy_from returns becomes the field. For db_info that is
     * the same object, because its copy_from returns this.
     */
    public Object copy_from(Object src) {
        RTIRecorderInfoMessage typedSrc = 
        (RTIRecorderInfoMessage) src;
        RTIRecorderInfoMessage typedDst = this;
        
        typedDst.version = typedSrc.version;
        
        typedDst.state = (RTIRecorderState)typedDst.state.copy_from(typedSrc.state);
        
        typedDst.local_timestamp = (RTITimeStamp) typedDst.local_timestamp.copy_from(typedSrc.local_timestamp);
        
        typedDst.config_file = typedSrc.config_file;
        
        typedDst.database_file = typedSrc.database_file;
        
        typedDst.db_info = (RTIRecorderDatabaseInfo) typedDst.db_info.copy_from(typedSrc.db_info);
        
        return this;

    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * Nested values print through their own toString, with the field name as heading at indent+1.
     * With indent 0, the db_info heading sits one level in and its two counters sit two levels in.
     */
    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("version: ").append(version).append("\n");
        
        strBuffer.append(state.toString("state ", indent+1));
        
        strBuffer.append(local_timestamp.toString("local_timestamp ", indent+1));
        
        
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("config_file: ").append(config_file).append("\n");
        
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("database_file: ").append(database_file).append("\n");
        
        strBuffer.append(db_info.toString("db_info ", indent+1));
        

        return strBuffer.toString();
    }

}
