/*
 * Holds one float reading together with the source and reception timestamps passed to the base
 * class, and gives it value equality, hashing and plain text output.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IFloatValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FloatValue extends AbstractValue  implements IFloatValue{
	
	private final float value;
	
	public FloatValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			float value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	
	}

	@Override
	public Float getValue() {
		return value;
	}
	
	@Override
	public int hashCode() {
		// Combines the base class hash with the float through HashCodeBuilder, covering the same
		// two parts that equals checks.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof IFloatValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// The other side's Float is unboxed with floatValue() and compared with primitive ==.
		if(this.value == ((IFloatValue)obj).getValue().floatValue()) {
			return true;
		}
		
		return false;
	}

	@Override
	public String toString() {
		return Float.toString(value);
	}



}
