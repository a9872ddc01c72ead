/*
 * Wraps one unsigned 16-bit value held in an int, alongside the timestamps kept by AbstractValue.
 * The short constructor widens its argument and delegates to the int constructor, and equals,
 * hashCode and toString all work from the stored int plus the superclass state.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedShortValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/*
 * (non-Javadoc) 
 * Treat short as unsigned
 */
public class UnsignedShortValue extends AbstractValue implements IUnsignedShortValue {
	
	private final int value;
	
	public UnsignedShortValue(Timestamp srcTS, Timestamp rcvTS, short shortValue) {
		// Widening without sign extension turns (short)-100 into 65436 before delegating.
		this(srcTS, rcvTS, Short.toUnsignedInt(shortValue));
	}

	public UnsignedShortValue(Timestamp srcTS, Timestamp rcvTS, int intValue) {
		super(srcTS,rcvTS);
		// The int is stored as given with no range check, so this constructor keeps whatever int a
		// caller passes.
		this.value = intValue;
	}

	/* (non-Javadoc)
	 * @see com.lornevex.tools.console.data.value.IUnsignedShortValue#getValue()
	 */
	@Override
	public Integer getValue() {
		return this.value;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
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
		if(!(obj instanceof IUnsignedShortValue)) {
			return false;
		}
		if(!super.equals(obj))
			return false;

		// Accepts any IUnsignedShortValue whose getValue unboxes to the same int, once the
		// superclass check has passed.
		if(this.value == ((IUnsignedShortValue)obj).getValue().intValue()) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Integer.toString(this.value);
	}
	
}
