/*
 * Converts a ByteSeq at construction into a ShortSeq of unsigned values from 0 to 255 and serves
 * elements from that sequence.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.tools.console.data.value.IUnsignedByteArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class UnsignedByteSeqValue extends AbstractNumberArrayValue implements IUnsignedByteArrayValue{
	private ShortSeq seq;
	public UnsignedByteSeqValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final ByteSeq byteSeq) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Created with the byte sequence's size, then filled by add in index order.
		seq = new ShortSeq(byteSeq.size());
		for(int i =0; i < byteSeq.size(); i++) {
			// Each byte is masked to a value from 0 to 255; for example, byte -128 becomes 128.
			seq.add(UnsignedByteValue.toUnsignedShort(byteSeq.getByte(i)));
		}
	}

	@Override
	public double getDouble(int index) {
		return getNumber(index).doubleValue();
	}
	
	@Override
	public Short getNumber(int index) {
		return seq.getShort(index);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public short getByte(int index) {
		return seq.getShort(index);
	}

	@Override
	public short[] getValue() {
		// Returns a new short array filled from the sequence on each call.
		return seq.toArrayShort(new short[seq.size()]);
	}

}
