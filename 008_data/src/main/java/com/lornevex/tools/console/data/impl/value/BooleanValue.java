/*
 * Holds a single boolean whose generic value is the Integer 1 or 0.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IBooleanValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * BooleanValue.java
 * 
 *
 * This class provide the implementation of a boolean value
 * 
 */
public class BooleanValue extends AbstractValue implements IBooleanValue {

	private final boolean value;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param value
     */
	public BooleanValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, boolean value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public Integer getValue() {
		// This numeric form is what AbstractValue hashes and compares; true gives 1.
		return value? 1 : 0;	
	}

	@Override
	public boolean getBoolean() {
		return this.value;
	}


	   @Override
	   public int hashCode() {
	   	 	// Adds the boolean itself to the base hash of timestamps and the 1/0 value.
	   	 	return new HashCodeBuilder().appendSuper(super.hashCode())
	   	 			.append(value).build();
	   }

	   @Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof IBooleanValue)) {
	       	return false;
	       }

	       // Base equality already demands the same class, equal timestamps and equal 1/0 values;
	       // the boolean check after it tests the same fact again through getBoolean.
	       if (!super.equals(obj)) {
	    	   return false;
	       }

	       if (this.value == ((IBooleanValue)obj).getBoolean()) {
	    	   return true;
	       }

	       return false;
	   }

		@Override
		public String toString() {
	    	// Prints true or false rather than the 1/0 that getValue returns.
	    	return Boolean.toString(this.value);
		}

}
