package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.tools.console.data.value.IBooleanArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Presents a BooleanSeq as a numeric array: true maps to 1 and false to 0 for getNumber and
 * getDouble, while getBoolean and toString keep the boolean form.
 */
public class BooleanSeqValue extends AbstractNumberArrayValue implements IBooleanArrayValue {

	private BooleanSeq seq;

	public BooleanSeqValue(Timestamp sourceTimeStamp,
						   Timestamp receptionTimeStamp,
						   BooleanSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int i) {
		return getNumber(i).doubleValue();
	}

	@Override
	public Integer getNumber(int i) {
		// Example: a true element yields Integer 1, which getDouble then turns into 1.0.
		return seq.getBoolean(i) ? 1 : 0;
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public boolean getBoolean(int i) {
		return seq.getBoolean(i);
	}

	@Override
	public boolean[] getValue() {
		// Each call allocates a new boolean array sized to seq.size() and hands it to
		// toArrayBoolean.
		return seq.toArrayBoolean(new boolean[seq.size()]);	
	}

	@Override
	protected String elementToString(int index) {
		return Boolean.toString(getBoolean(index));
	}

}
