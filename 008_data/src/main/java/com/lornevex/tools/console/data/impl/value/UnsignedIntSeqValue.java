/*
 * Holds a sequence of 32-bit ints read as unsigned, widening each element to a long once at
 * construction so that every getter reads the stored LongSeq. getNumber, getInt and getDouble all
 * read the same stored element for a given index.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.tools.console.data.value.IUnsignedIntArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Marks seq as unsigned integer
 */
public class UnsignedIntSeqValue extends AbstractNumberArrayValue implements
		IUnsignedIntArrayValue {
	private LongSeq seq;


	public UnsignedIntSeqValue(Timestamp srcTS, Timestamp rcvTS,
			IntSeq intSeq) {
		super(srcTS, rcvTS);
		this.seq = new LongSeq(intSeq.size());
		for (int i = 0; i < intSeq.size(); i++) {
			// Integer.toUnsignedLong keeps the bit pattern, so -1 becomes 4294967295 and
			// 0x80000000 becomes 2147483648, and no stored value is negative.
			seq.add(Integer.toUnsignedLong(intSeq.getInt(i)));
		}
	}
	
	@Override
	public double getDouble(int index) {
		return this.getNumber(index).doubleValue();
	}

	@Override
	public Long getNumber(int index) {
		return this.seq.getLong(index);
	}

	@Override
	public int getSize() { return this.seq.size(); }

	@Override
	public long getInt(int index) {
		return this.seq.getLong(index);
	}

	@Override
	public long[] getValue() {
		// Builds a long[] sized to the current element count and fills it from the sequence.
		return this.seq.toArrayLong(new long[this.seq.size()]);
	}
}
