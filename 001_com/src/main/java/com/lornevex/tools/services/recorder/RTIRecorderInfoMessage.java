/*
 * Holds one recorder information record as a mutable value object. The record has a version
 * string, a state value, a local timestamp, config and database file names, and nested database
 * details. Its fields match, in order, the struct that RTIRecorderInfoMessageTypeCode describes.
 * Nested members are created in the field initializers, then reset by clear() and filled through
 * their own copy_from(). equals() and hashCode() walk the six fields in the same order, and
 * toString(desc, indent) hands nested members to their own indented printers.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderInfoMessage implements Copyable, Serializable{
	
	private static final long serialVersionUID = -1478083414L;

	public java.lang.String    version = "";
	  /**
	   * Starts at valueOf(0), the same value clear() restores, so a new message and a cleared one
	   * compare equal on this field.
	   */
	  public RTIRecorderState   state= com.lornevex.tools.services.recorder.RTIRecorderState.valueOf(0);
	  public RTITimeStamp local_timestamp = (RTITimeStamp)RTITimeStamp.create();
	  public java.lang.String    config_file = "";
	  public java.lang.String    database_file = "";
	  public RTIRecorderDatabaseInfo db_info  = (RTIRecorderDatabaseInfo)RTIRecorderDatabaseInfo.create();

	  public RTIRecorderInfoMessage() {

	  } 
	  /**
	   * this() runs first so the nested members exist for copy_from() to write into. The argument
	   * must be a non-null RTIRecorderInfoMessage, because copy_from() reads its fields directly.
	   */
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
	      version = "";
	      state =  RTIRecorderState.valueOf(0);;
	       // Nested members are reset in place rather than replaced, so the object keeps the same
	       // timestamp and database-info instances.
	       if (local_timestamp != null) {
	         local_timestamp.clear();
	       }
	      config_file = "";
	      database_file = "";
	       if (db_info != null) {
	         db_info.clear();
	       }

	  }

	  public boolean equals(Object o) 
	  {
	      if (o == null) {
	          return false;
	      }

	      // Compares the exact class, so a subclass instance never equals an instance of this
	      // class.
	      if (getClass() !=  o.getClass()) {
	          return false;
	      }

	      RTIRecorderInfoMessage otherObj = (RTIRecorderInfoMessage)o;
	      if(!version.equals(otherObj.version)) {
	          return false;
	      }        
	      if(!state.equals(otherObj.state)) {
	          return false;
	      }        
	       if (!local_timestamp.equals(otherObj.local_timestamp)) {
	           return false;
	       }
	      if(!config_file.equals(otherObj.config_file)) {
	          return false;
	      }        
	      if(!database_file.equals(otherObj.database_file)) {
	          return false;
	      }        
	       if (!db_info.equals(otherObj.db_info)) {
	           return false;
	       }

	      return true;
	  }

	  public int hashCode() 
	  {
	      // A 31-based fold over the same six fields that equals() uses, so equal messages hash
	      // alike. With field hashes h1 to h6 the sum is 31^6 + 31^5*h1 + … + h6, wrapping in int
	      // arithmetic.
	      final int __prime = 31;
	      int __result = 1;



	      __result=__prime * __result + version.hashCode();

	      __result=__prime * __result + state.hashCode();

	      __result=__prime * __result + local_timestamp.hashCode();

	      __result=__prime * __result + config_file.hashCode();

	      __result=__prime * __result + database_file.hashCode();

	      __result=__prime * __result + db_info.hashCode();

	      return __result;

	  }

	  public Object copy_from(Object src) {
	      RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) src;
	      RTIRecorderInfoMessage typedDst = (RTIRecorderInfoMessage) this;
	      // Strings are immutable, so sharing the source's reference is enough.
	      typedDst.version = typedSrc.version;



	      // Nested values copy through their own copy_from(), and the returned object is stored
	      // back.
	      typedDst.state = (RTIRecorderState) typedDst.state.copy_from(typedSrc.state);
	        

	       typedDst.local_timestamp = (RTITimeStamp) typedDst.local_timestamp.copy_from(typedSrc.local_timestamp);
	      typedDst.config_file = typedSrc.config_file;



	      typedDst.database_file = typedSrc.database_file;



	      typedDst.db_info = (RTIRecorderDatabaseInfo) typedDst.db_info.copy_from(typedSrc.db_info);

	      return this;


	  }

	  public String toString(){
	      return toString("", 0);
	  }

	  public String toString(String desc, int indent) {
	      StringBuffer strBuffer = new StringBuffer();       

	      // A null desc prints no header line. The no-argument toString() passes an empty desc, so
	      // its output begins with a bare ":" line, and the fields print one indent level deeper
	      // than that header.
	      if (desc != null) {
	          CdrHelper.printIndent(strBuffer, indent);
	          strBuffer.append(desc).append(":\n");
	      }

	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("version: ").append(version).append("\n");


	       strBuffer.append(state. toString("state ", indent+1));
	       strBuffer.append(local_timestamp. toString("local_timestamp ", indent+1));


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("config_file: ").append(config_file).append("\n");


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("database_file: ").append(database_file).append("\n");


	       strBuffer.append(db_info. toString("db_info ", indent+1));


	      return strBuffer.toString();
	  }

	}
