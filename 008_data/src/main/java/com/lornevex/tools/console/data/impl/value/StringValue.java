/*
 * Wraps a string sample value with source and reception timestamps; equality and hashing add the
 * string to what the base value already compares.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IStringValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Immutable string sample value carrying source and reception timestamps.
 */
public class StringValue extends AbstractValue implements IStringValue {
	private final String value;

	public StringValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, String value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}
	@Override
	public String getValue() {
		return value;
	}
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}

	@Override
	public boolean equals(final Object obj) {
		// Any IStringValue can be equal, not just this class.
		if(!(obj instanceof IStringValue)) {
			return false;
		}
		if(!super.equals(obj)) {
			return false;
		}
		// Two null strings count as equal.
		return value == null ? ((IStringValue)obj).getValue() == null : value.equals(((IStringValue)obj).getValue());
	}
	@Override
	public String toString() {
		// For a null value toString returns null.
		return value;
	}
}
