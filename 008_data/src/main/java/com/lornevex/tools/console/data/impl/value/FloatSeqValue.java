package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.tools.console.data.value.IFloatArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Presents a FloatSeq as a numeric array: getNumber casts seq.get to Float, getFloat reads the
 * primitive directly, and getDouble widens the boxed value.
 */
public class FloatSeqValue extends AbstractNumberArrayValue implements IFloatArrayValue {

	private FloatSeq seq;

	public FloatSeqValue(Timestamp sourceTimeStamp,
						 Timestamp receptionTimeStamp,
						 FloatSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int i) {
		// Widening keeps the float's binary value, so 0.1f comes back as 0.10000000149011612
		// rather than 0.1.
		return getNumber(i).doubleValue();
	}

	@Override
	public Float getNumber(int i) {
		return (Float)seq.get(i);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public float getFloat(int i) {
		return seq.getFloat(i);
	}

	@Override
	public float[] getValue() {
		// Each call allocates a float array of seq.size() for toArrayFloat.
		return seq.toArrayFloat(new float[seq.size()]);	
	}

}
