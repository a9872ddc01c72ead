/*
 * Holds two string lists, partitions and recordGroupExpressions, as a mutable value object. The
 * StringSeq instances are created once and never reassigned; clear() and copy_from() empty and
 * refill them in place. equals(), hashCode() and toString() each walk the two lists in the same
 * order.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.StringSeq;

import java.io.Serializable;

public class RTIRecorderPartitionMessage implements Copyable, Serializable{

	private static final long serialVersionUID = 520596161L;

	/**
	 * The initial maxima, 64 and 256, equal the sequence bounds given in
	 * RTIRecorderPartitionMessageTypeCode.
	 */
	public StringSeq partitions = new  StringSeq(64);
	  public StringSeq recordGroupExpressions = new  StringSeq(256);

	  public RTIRecorderPartitionMessage() {

	  } 
	  public RTIRecorderPartitionMessage (RTIRecorderPartitionMessage other) {

	      this();
	      copy_from(other);
	  } 
	  public static Object create() {

	      RTIRecorderPartitionMessage self;
	      self = new  RTIRecorderPartitionMessage();
	      self.clear();

	      return self;

	  } 

	  /**
	   * Empties both lists without reallocating them, so a create()d message starts with two empty
	   * sequences.
	   */
	  public void clear() {   

	       if (partitions != null) {
	         partitions.clear();
	       }

	       if (recordGroupExpressions != null) {
	         recordGroupExpressions.clear();
	       }

	  }

	  public boolean equals(Object o) 
	  {
	      if (o == null) {
	          return false;
	      }

	      // Compares the exact class, then each list through StringSeq.equals().
	      if (getClass() !=  o.getClass()) {
	          return false;
	      }

	      RTIRecorderPartitionMessage otherObj = (RTIRecorderPartitionMessage)o;

	       if (!partitions.equals(otherObj.partitions)) {
	           return false;
	       }

	       if (!recordGroupExpressions.equals(otherObj.recordGroupExpressions)) {
	           return false;
	       }

	      return true;
	  }

	  /**
	   * For example, with list hashes h1 and h2 the result is 31*(31*1 + h1) + h2 = 961 + 31*h1 +
	   * h2.
	   */
	  public int hashCode() 
	  {
	      final int __prime = 31;
	      int __result = 1;



	       __result=__prime * __result + partitions.hashCode();

	       __result=__prime * __result + recordGroupExpressions.hashCode();

	      return __result;

	  }

	  public Object copy_from(Object src) {
	      RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) src;
	      RTIRecorderPartitionMessage typedDst = (RTIRecorderPartitionMessage) this;



	       // The return value of copy_from() is not stored, since each StringSeq is filled in
	       // place.
	       typedDst.partitions.copy_from(typedSrc.partitions);

	       typedDst.recordGroupExpressions.copy_from(typedSrc.recordGroupExpressions);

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

	      CdrHelper.printIndent(strBuffer, indent+1); strBuffer.append("partitions: ");
	    // Items are joined with ", " and no leading separator, so "a" and "b" print as
	    // "partitions: a, b". An empty list prints only the label.
	    for(int i__ = 0; i__ < partitions.size(); ++i__) {
	        if (i__ != 0) {
	            strBuffer.append(", ");
	        }
	        strBuffer.append(partitions.get(i__));
	      }
	    strBuffer.append("\n");


	      CdrHelper.printIndent(strBuffer, indent+1); strBuffer.append("recordGroupExpressions: ");
	    for(int i__ = 0; i__ < recordGroupExpressions.size(); ++i__) {
	        if (i__ != 0) {
	            strBuffer.append(", ");
	        }
	        strBuffer.append(recordGroupExpressions.get(i__));
	      }
	    strBuffer.append("\n");


	      return strBuffer.toString();
	  }

	}
