package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.tools.console.data.value.IByteArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Presents a ByteSeq as a numeric array; getNumber casts each element to Byte so the array prints
 * with the byte formatting of AbstractNumberArrayValue.
 */
public class ByteSeqValue extends AbstractNumberArrayValue implements IByteArrayValue {

	private ByteSeq seq;

	public ByteSeqValue(Timestamp sourceTimeStamp,
						Timestamp receptionTimeStamp,
						ByteSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int i) {
		return getNumber(i).doubleValue();
	}

	@Override
	public Byte getNumber(int i) {
		// Throws ClassCastException if the sequence returns anything other than a Byte; getByte
		// reads the primitive instead.
		return (Byte)seq.get(i);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public byte getByte(int i) {
		return seq.getByte(i);
	}

	@Override
	public byte[] getValue() {
		// Each call allocates a byte array of seq.size() for toArrayByte.
		return seq.toArrayByte(new byte[seq.size()]);	
	}

}
