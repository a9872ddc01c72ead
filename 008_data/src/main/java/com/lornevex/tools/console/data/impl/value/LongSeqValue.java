/*
 * Exposes a LongSeq through the number array interface, reading elements directly from the
 * sequence by index.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.tools.console.data.value.ILongArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class LongSeqValue extends AbstractNumberArrayValue implements ILongArrayValue{
	private LongSeq seq;
	public LongSeqValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final LongSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int index) {
		// Boxes the element through getNumber, casting it to Long, before widening it to double.
		return getNumber(index).doubleValue();
	}
	
	@Override
	public Long getNumber(int index) {
		return (Long) seq.get(index);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public long getLong(int index) {
		return seq.getLong(index);
	}

	@Override
	public long[] getValue() {
		// Fills a new long array sized to the sequence through toArrayLong on each call.
		return seq.toArrayLong(new long[seq.size()]);
	}

}
