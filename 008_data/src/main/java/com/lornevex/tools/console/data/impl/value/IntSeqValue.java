/*
 * Exposes an IntSeq through the number array interface, reading elements straight from the
 * sequence by index.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.tools.console.data.value.IIntArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class IntSeqValue extends AbstractNumberArrayValue implements IIntArrayValue{
	private IntSeq seq;
	public IntSeqValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final IntSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int index) {
		// Goes through getNumber, so the element is boxed and cast to Integer before it is widened
		// to double.
		return getNumber(index).doubleValue();
	}
	
	@Override
	public Integer getNumber(int index) {
		return (Integer) seq.get(index);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public int getInt(int index) {
		return seq.getInt(index);
	}

	@Override
	public int[] getValue() {
		// Builds the result by handing toArrayInt a new array sized to the sequence.
		return seq.toArrayInt(new int[seq.size()]);
	}

}
