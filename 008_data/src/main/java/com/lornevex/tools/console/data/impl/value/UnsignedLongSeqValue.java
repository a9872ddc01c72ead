/*
 * Holds a LongSeq's elements as BigIntegers, treating each 64-bit value as unsigned, in a final
 * list filled once by the constructor. The index getters read that list directly, so an index
 * outside 0..getSize()-1 throws from List.get.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.tools.console.data.value.IUnsignedLongArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class UnsignedLongSeqValue extends AbstractNumberArrayValue implements IUnsignedLongArrayValue {
	private final List<BigInteger> seq;

	public UnsignedLongSeqValue(Timestamp srcTS, Timestamp rcvTS, LongSeq longSeq) {
		super(srcTS, rcvTS);
		this.seq = new ArrayList<>(longSeq.size());
		for (int i = 0; i < longSeq.size(); i++) {
			// The list is presized to the source length, and each element goes through
			// UnsignedLongValue.toUnsignedBigInteger in order, so indices match the LongSeq's.
			this.seq.add(UnsignedLongValue.toUnsignedBigInteger(longSeq.getLong(i)));
		}
	}

	@Override
	public double getDouble(int index) {
		return this.getNumber(index).doubleValue();
	}

	@Override
	public BigInteger getNumber(int index) {
		return this.seq.get(index);
	}

	@Override
	public int getSize() {
		return this.seq.size();
	}

	@Override
	public BigInteger getLong(int index) {
		return this.seq.get(index);
	}

	@Override
	public BigInteger[] getValue() {
		// Allocates a new array on each call, so changing it leaves the list untouched.
		return this.seq.toArray(new BigInteger[this.seq.size()]);
	}
}
