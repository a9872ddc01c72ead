/*
 * Exposes a ShortSeq through the number array interface, reading elements from the sequence by
 * index.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.tools.console.data.value.IShortArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class ShortSeqValue extends AbstractNumberArrayValue implements IShortArrayValue{
	private ShortSeq seq;
	public ShortSeqValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final ShortSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int index) {
		// Reads the primitive short directly, with no boxing, and widens it to double.
		return seq.getShort(index);
	}
	
	@Override
	public Short getNumber(int index) {
		return (Short) seq.get(index);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public short getShort(int index) {
		return seq.getShort(index);
	}

	@Override
	public short[] getValue() {
		// Returns a new short array sized to the sequence and filled by toArrayShort.
		return seq.toArrayShort(new short[seq.size()]);
	}

}
