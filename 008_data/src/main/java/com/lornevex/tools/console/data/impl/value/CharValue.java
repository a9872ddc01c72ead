/*
 * Holds one 16-bit char whose generic value is its numeric code as an Integer.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.ICharValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * CharValue.java
 * 
 *
 * This class provide the implementation of a 16-bit character value
 * 
 */
public class CharValue extends AbstractValue implements ICharValue {

	private final char value;
	
	/**
      * Constructor
      * 
      * @param sourceTimeStamp
      * @param receptionTimeStamp
      * @param value
      */
	public CharValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, char value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
    }

	@Override
	public Integer getValue() {
		// The code, not the character, feeds AbstractValue's hash and equality; 'A' gives 65.
		return (int)value;	
	}

	@Override
	public char getChar() {
		return this.value;
	}
	   @Override
	   public int hashCode() {
	   	 	return new HashCodeBuilder().appendSuper(super.hashCode())
	   	 							.append(value).build();
	   }

	   @Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof ICharValue)) {
	       	return false;
	       }

	       if (!super.equals(obj)) {
	    	   return false;
	       }

	       // Compared through getChar after base equality has already matched the class, the
	       // timestamps and the code.
	       if (this.value == ((ICharValue)obj).getChar()) {
	    	   return true;
	       }

	       return false;
	   }

		@Override
		public String toString() {
	    	// Shows the character and then its code, so 'A' prints as A(65); a control character
	    	// still prints raw before its code.
	    	return Character.toString(this.value) + "(" + (int)this.value + ")";
		}

}
