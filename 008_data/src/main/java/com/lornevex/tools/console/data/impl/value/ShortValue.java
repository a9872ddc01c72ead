/*
 * Holds one short reading with its timestamps and gives it value equality, hashing and decimal
 * text.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IShortValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ShortValue extends AbstractValue  implements IShortValue{
	private final short value;
	
	
	public ShortValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			short value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public Short getValue() {
		return value;
	}
	
	@Override
	public int hashCode() {
		// Combines the base class hash with the short, covering what equals checks.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Any IShortValue passes this first check, and the base class check then decides on the
		// timestamp part.
		if(!(obj instanceof IShortValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// Unboxes the other side's Short and compares the two primitives.
		if(this.value == ((IShortValue)obj).getValue().shortValue()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return Short.toString(value);
	}


}
