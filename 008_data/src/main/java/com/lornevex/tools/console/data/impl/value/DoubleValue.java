/*
 * Holds one double and compares, hashes and prints it with Double's own rules.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IDoubleValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * DoubleValue.java
 * 
 *
 * This class provide the implementation of a double value
 * 
 */
public class DoubleValue extends AbstractValue implements IDoubleValue {

	
	private final double value;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param value
     */
	public DoubleValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, double value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public Double getValue() {
		return value;	
	}

	  @Override
	   public int hashCode() {
	   	 	// HashCodeBuilder hashes a double through its bit pattern, which agrees with the
	   	 	// Double.equals test used below.
	   	 	return new HashCodeBuilder().appendSuper(super.hashCode())
	   	 						.append(value).build();
	   }

	@Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof IDoubleValue)) {
	        	return false;
	        }

	        if (!super.equals(obj)) {
	     	   return false;
	        }
	        
	        // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==; base
	        // equality has already required the same class and timestamps.
	        return this.getValue().equals(((IDoubleValue)obj).getValue());
	   }

		@Override
		public String toString() {
	        // Double.toString switches to exponent form for large or small magnitudes, so 1e10
	        // prints as 1.0E10.
	        return Double.toString(this.value);
		}

}
