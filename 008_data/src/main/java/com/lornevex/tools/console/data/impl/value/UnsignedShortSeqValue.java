/*
 * Holds a ShortSeq's elements as unsigned values in an IntSeq, each widened once by the
 * constructor, so all getters read ints between 0 and 65535. getShort and getDouble read the
 * element as a primitive int, while getNumber returns it as an Integer.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.tools.console.data.value.IUnsignedShortArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class UnsignedShortSeqValue extends AbstractNumberArrayValue implements IUnsignedShortArrayValue {
	private IntSeq seq;

	public UnsignedShortSeqValue(Timestamp srcTS, Timestamp rcvTS, ShortSeq shortSeq) {
		super(srcTS, rcvTS);
		this.seq = new IntSeq(shortSeq.size());
		for (int i = 0; i < shortSeq.size(); i++) {
			// Widening here keeps the bit pattern, so a stored short of -1 reads back as 65535.
			this.seq.add(Short.toUnsignedInt(shortSeq.getShort(i)));
		}
	}

	@Override
	public double getDouble(int index) {
		return this.seq.getInt(index);
	}

	@Override
	public Integer getNumber(int index) {
		return (Integer) this.seq.get(index);
	}

	@Override
	public int getSize() {
		return this.seq.size();
	}

	@Override
	public int getShort(int index) {
		return this.seq.getInt(index);
	}

	@Override
	public int[] getValue() {
		// Fills an int[] sized to the current element count from the sequence.
		return this.seq.toArrayInt(new int[this.seq.size()]);
	}

}
