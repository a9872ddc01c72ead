/*
 * Holds one long reading with its timestamps and gives it value equality, hashing and decimal
 * text; SequenceNumberValue builds on it.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.ILongValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LongValue extends AbstractValue  implements ILongValue{
	private final long value;
	
	public LongValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			long value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}
	@Override
	public Long getValue() {
		return value;
	}
	@Override
	public int hashCode() {
		// Combines the base class hash with the long, covering the parts that equals checks.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof ILongValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// Unboxes the other side's Long and compares the two with primitive ==.
		if(this.value == ((ILongValue)obj).getValue().longValue()) {
			return true;
		}
		
		return false;
	}
	@Override
	public String toString() {
		return Long.toString(value);
	}
	
}
