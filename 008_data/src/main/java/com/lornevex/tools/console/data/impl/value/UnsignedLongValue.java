/*
 * Keeps an unsigned 64-bit sample value as a BigInteger; the long constructor reads the raw bits
 * as unsigned before storing.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedLongValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.math.BigInteger;

/**
 * Unsigned 64-bit value; the long bits are read as unsigned, so -1 becomes 18446744073709551615.
 */
public class UnsignedLongValue extends AbstractValue implements IUnsignedLongValue {
	private final BigInteger value;

	public UnsignedLongValue(Timestamp srcTS, Timestamp rcvTS, long value) {
		this(srcTS, rcvTS, toUnsignedBigInteger(value));
	}

	/**
	 * Stores the BigInteger as given, with no range check.
	 */
	public UnsignedLongValue(Timestamp srcTS, Timestamp rcvTS, BigInteger value) {
		super(srcTS, rcvTS);
		this.value = value;
	}

	public static BigInteger toUnsignedBigInteger(long value) {
		// Goes through the decimal string so the top bit counts as 2^63: Long.MIN_VALUE gives
		// 9223372036854775808.
		return new BigInteger(Long.toUnsignedString(value));
	}

	@Override
	public BigInteger getValue() {
		return this.value;
	}
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(this.value).build();
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof IUnsignedLongValue)) {
			return false;
		}
		if(!super.equals(obj)) {
			return false;
		}
		// Compares magnitudes with BigInteger.equals, so the long and BigInteger constructors
		// agree for the same number.
		return this.value.equals(((IUnsignedLongValue)obj).getValue());
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
