package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.tools.console.data.value.IDoubleArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Presents a DoubleSeq as a numeric array: elements are read by casting seq.get to Double, and
 * getDouble unboxes that same value. The display limit stays at the inherited 20.
 */
public class DoubleSeqValue extends AbstractNumberArrayValue implements IDoubleArrayValue {

	private DoubleSeq seq;

	public DoubleSeqValue(Timestamp sourceTimeStamp,
						  Timestamp receptionTimeStamp,
						  DoubleSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int i) {
		return getNumber(i);
	}

	@Override
	public Double getNumber(int i) {
		// The cast throws ClassCastException if the sequence hands back anything other than a
		// Double.
		return (Double)seq.get(i);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public double[] getValue() {
		// Each call allocates a double array of seq.size() for toArrayDouble.
		return seq.toArrayDouble(new double[seq.size()]);	
	}

}
