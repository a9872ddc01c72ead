/*
 * Holds one int reading with its timestamps and gives it value equality, hashing and decimal text;
 * the state value classes build on it.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IIntValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class IntValue extends AbstractValue  implements IIntValue{
	private final int value;
	
	public IntValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			int value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}
	@Override
	public Integer getValue() {
		return value;
	}
	@Override
	public int hashCode() {
		// Combines the base class hash with the int, covering the same two parts that equals
		// checks.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof IIntValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// Unboxes the other side's Integer and compares the two with primitive ==.
		if(this.value == ((IIntValue)obj).getValue().intValue()) {
			return true;
		}
		
		return false;
	}
	@Override
	public String toString() {
		return Integer.toString(value);
	}
	
}
