/*
 * Holds one enumeration ordinal together with its ordinal-to-name map. The ordinal is the generic
 * value, and the name looked up from the map also takes part in equality, hashing and text.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IEnumValue;
import com.lornevex.tools.console.data.value.Timestamp;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * EnumValue.java
 * 
 *
 * This class provide the implementation of an enumerated value
 * 
 */
public class EnumValue extends AbstractValue implements IEnumValue {

	private final int value;
	/**
	 * The caller's map is kept by reference, so later changes to it alter the names that getString
	 * returns.
	 */
	private LinkedHashMap<Integer, String> itemsMap;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param value
	 * @param itemsMap
     */
	public EnumValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, int value, LinkedHashMap<Integer, String> itemsMap) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
		this.itemsMap = itemsMap;
    }

	@Override
	public Integer getValue() {
		return value;	
	}

    @SuppressWarnings("unlikely-arg-type")
	   @Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof IEnumValue)) {
	       	return false;
	       }

	       if (!super.equals(obj)) {
	    	   return false;
	       }
	       
	       IEnumValue target = (IEnumValue)obj;
	       
	       // getString can be null for an ordinal that is not in the map, so the names
	       // are compared null-safely.
	       if (this.getValue().equals(target.getValue())	&& 
	    			Objects.equals(this.getString(), target.getString())) {
	    	   return true;
	   	   }

	       return false;
	   }

	  @Override
	   public int hashCode() {
	   	 	// Includes the looked-up name, which may be null; HashCodeBuilder accepts null.
	   	 	return new HashCodeBuilder().appendSuper(super.hashCode())
	   	 							.append(getValue()).append(getString()).build();
	   }

		@Override
		public String getString() {
			// The int is boxed for the lookup, so it matches Integer keys; an absent ordinal gives
			// null.
			return this.itemsMap.get(value);
		}

	   	@Override
		public String toString() {
			// For example, ordinal 2 named RED prints RED (2), while an unmapped 7 prints null
			// (7).
			return this.getString() + " (" + getValue() + ")";
		}

		@SuppressWarnings("unchecked")
		@Override
		public LinkedHashMap<Integer, String> getItemsMap() {
			// Returns a shallow copy, so callers cannot change this value's map through it.
			return (LinkedHashMap<Integer, String>) this.itemsMap.clone();
		}

}
