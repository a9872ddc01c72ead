/*
 * Wraps a Timestamp value, kept apart from the source and reception timestamps, and compares by
 * the base class check plus that value.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.ITimeValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TimeValue extends AbstractValue implements ITimeValue{

	private final Timestamp value;
	
	public TimeValue(Timestamp value, final Timestamp sourceTimeStamp,
			final Timestamp receptionTimeStamp) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public Timestamp getValue() {
		return this.value;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(getValue()).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof ITimeValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// Delegates to the Timestamp's own equals once the base class check has passed.
		return getValue().equals(((ITimeValue)obj).getValue());
	}
	
	
	@Override
	public String toString() {
		// Calling equals on the constant keeps a null value from throwing here, and a null value
		// then prints as "null" through String.valueOf.
		if(Timestamp.TIME_INVALID.equals(value)) {
			return "Invalid time";
		} else {
			return String.valueOf(value);
		}
	}

}
