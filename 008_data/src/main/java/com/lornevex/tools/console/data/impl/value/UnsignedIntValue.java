/*
 * Wraps one unsigned 32-bit integer held in a long, together with the source and receive
 * timestamps kept by AbstractValue. equals and hashCode both combine the superclass state with the
 * number, so two values match only when both parts agree, and toString prints the plain decimal.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedIntValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Marks long as unsigned integer
 */
public class UnsignedIntValue extends AbstractValue implements IUnsignedIntValue {

	private final long value;
	
	public UnsignedIntValue(Timestamp srcTS, Timestamp rcvTS, int value) {
		// Widens the raw int without sign extension, so -2 is stored as 4294967294; the long
		// constructor takes its argument unchanged.
		this(srcTS, rcvTS, Integer.toUnsignedLong(value));
	}

	public UnsignedIntValue(Timestamp srcTS, Timestamp rcvTS, long value) {
		super(srcTS,rcvTS);
		this.value = value;
	}

	@Override
	public Long getValue() {
		return this.value;
	}
	@Override
	public int hashCode() {
		// Folds the superclass hash together with the value, matching equals, which also requires
		// both parts to agree.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(this.value).build();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof IUnsignedIntValue)) {
			return false;
		}
		if(!super.equals(obj)) {
			return false;
		}
		// Compares against any IUnsignedIntValue implementation through getValue, not only this
		// class.
		if(this.value == ((IUnsignedIntValue)obj).getValue().longValue()) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Long.toString(this.value);
	}
	
}
