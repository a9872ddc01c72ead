/*
 * Holds an array of 64-bit values treated as unsigned, converting each long to a BigInteger
 * through UnsignedLongValue.toUnsignedBigInteger when constructed. getNumber, getLong and getValue
 * all hand out those stored BigIntegers, and getDouble converts one to double, which can lose
 * precision above 2^53.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedLongArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

import java.math.BigInteger;

public class UnsignedLongArrayValue extends AbstractNumberArrayValue implements IUnsignedLongArrayValue {
	private BigInteger[] array;

	public UnsignedLongArrayValue(Timestamp srcTS, Timestamp rcvTS, long[] array) {
		super(srcTS, rcvTS);
		this.array = new BigInteger[array.length];
		for (int i = 0; i < array.length; i++) {
			this.array[i] = UnsignedLongValue.toUnsignedBigInteger(array[i]);
		}
	}

	@Override
	public double getDouble(int index) {
		return this.array[index].doubleValue();
	}

	@Override
	public BigInteger getNumber(int index) {
		return this.array[index];
	}

	@Override
	public int getSize() {
		return this.array.length;
	}

	@Override
	public BigInteger getLong(int index) {
		return this.array[index];
	}

	@Override
	public BigInteger[] getValue() {
		// Returns the field itself rather than a new array, so the caller holds the same array
		// that the index getters read.
		return this.array;
	}
	
}
