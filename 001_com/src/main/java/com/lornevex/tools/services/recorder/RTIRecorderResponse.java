/*
 * Holds a recorder response record as a mutable value object. The record has a nested destination
 * address, two enumerated values (last_msg and kind), the final_response and model_included flags,
 * and two strings. The address is created at construction, reset in place by clear(), and filled
 * through its own copy_from(), as are the enumerated values. equals() and hashCode() walk all
 * seven fields in declaration order, and toString(desc, indent) prints nested and enumerated
 * values through their own printers, one indent level in.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRecorderResponse implements Copyable, Serializable{
	
	private static final long serialVersionUID = 552696585L;

	/**
	 * Exists from construction, so clear() and copy_from() always have an address object to work
	 * on.
	 */
	public RTIRemoteAdminAddress destination  = (RTIRemoteAdminAddress)RTIRemoteAdminAddress.create();
	  /**
	   * Both enumerated fields start at valueOf(0), the value clear() restores, so a new response
	   * equals a cleared one.
	   */
	  public RTIRecorderAdminMessageType last_msg= RTIRecorderAdminMessageType.valueOf(0);
	  public RTIRecorderResponseKind kind= RTIRecorderResponseKind.valueOf(0);
	  public boolean final_response = false;
	  public boolean model_included = false;
	  public java.lang.String recorder_model = "";
	  public java.lang.String messageString = "";

	  public RTIRecorderResponse() {

	  } 
	  public RTIRecorderResponse (RTIRecorderResponse other) {

	      this();
	      copy_from(other);
	  } 
	  public static Object create() {

	      RTIRecorderResponse self;
	      self = new  RTIRecorderResponse();
	      self.clear();

	      return self;

	  } 

	  /**
	   * Resets every field to the same defaults as the field initializers. The address is cleared
	   * rather than reallocated, so the object keeps the same destination instance.
	   */
	  public void clear() {   
	       if (destination != null) {
	         destination.clear();
	       }
	      last_msg =  RTIRecorderAdminMessageType.valueOf(0);;
	      kind =  RTIRecorderResponseKind.valueOf(0);;
	      final_response = false;
	      model_included = false;
	      recorder_model = "";
	      messageString = "";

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

	      RTIRecorderResponse otherObj = (RTIRecorderResponse)o;
	       if (!destination.equals(otherObj.destination)) {
	           return false;
	       }
	      if(!last_msg.equals(otherObj.last_msg)) {
	          return false;
	      }        
	      if(!kind.equals(otherObj.kind)) {
	          return false;
	      }        
	      // Flags compare by value; the nested address, enumerated values and strings compare
	      // through equals(). The first difference returns false.
	      if(final_response != otherObj.final_response) {
	          return false;
	      }        
	      if(model_included != otherObj.model_included) {
	          return false;
	      }        
	      if(!recorder_model.equals(otherObj.recorder_model)) {
	          return false;
	      }        
	      if(!messageString.equals(otherObj.messageString)) {
	          return false;
	      }        

	      return true;
	  }

	  public int hashCode() 
	  {
	      final int __prime = 31;
	      int __result = 1;


	       __result=__prime * __result + destination.hashCode();

	      __result=__prime * __result + last_msg.hashCode();

	      __result=__prime * __result + kind.hashCode();

	      // Each flag adds 1 or 0 before later folding. final_response, the fourth of seven
	      // fields, is multiplied by 31^3 = 29791 in the total, and model_included by 31^2 = 961.
	      __result=__prime * __result + (final_response?1:0);

	      __result=__prime * __result + (model_included?1:0);

	      __result=__prime * __result + recorder_model.hashCode();

	      __result=__prime * __result + messageString.hashCode();

	      return __result;

	  }

	  public Object copy_from(Object src) {
	      // The cast throws ClassCastException unless src is an RTIRecorderResponse.
	      RTIRecorderResponse typedSrc = (RTIRecorderResponse) src;
	      RTIRecorderResponse typedDst = (RTIRecorderResponse) this;


	       // Nested and enumerated values copy through their own copy_from(), and the result is
	       // stored back. The flags and immutable strings below are assigned directly.
	       typedDst.destination = (RTIRemoteAdminAddress) typedDst.destination.copy_from(typedSrc.destination);
	      typedDst.last_msg = (RTIRecorderAdminMessageType) typedDst.last_msg.copy_from(typedSrc.last_msg);
	      typedDst.kind = (RTIRecorderResponseKind) typedDst.kind.copy_from(typedSrc.kind);
	      typedDst.final_response = typedSrc.final_response;



	      typedDst.model_included = typedSrc.model_included;



	      typedDst.recorder_model = typedSrc.recorder_model;


	      typedDst.messageString = typedSrc.messageString;


	      return this;


	  }

	  public String toString(){
	      return toString("", 0);
	  }

	  public String toString(String desc, int indent) {
	      StringBuffer strBuffer = new StringBuffer();       

	      // Nested and enumerated values print their own header and fields at indent+1. Flags and
	      // strings print "name: value" lines at that same level.
	      if (desc != null) {
	          CdrHelper.printIndent(strBuffer, indent);
	          strBuffer.append(desc).append(":\n");
	      }

	       strBuffer.append(destination. toString("destination ", indent+1));
	       strBuffer.append(last_msg. toString("last_msg ", indent+1));
	       strBuffer.append(kind. toString("kind ", indent+1));


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("final_response: ").append(final_response).append("\n");


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("model_included: ").append(model_included).append("\n");


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("recorder_model: ").append(recorder_model).append("\n");


	      CdrHelper.printIndent(strBuffer, indent+1);        
	      strBuffer.append("messageString: ").append(messageString).append("\n");


	      return strBuffer.toString();
	  }

	}
