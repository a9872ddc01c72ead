package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IDoubleArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * DoubleArrayValue.java
 * 
 *
 * This class provide the implementation of a double precision floating-point array value
 * 
 */
public class DoubleArrayValue extends AbstractNumberArrayValue implements IDoubleArrayValue {

	private double[] array;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param array
     */
	public DoubleArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, double[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.array = array;
	}

	@Override
	public double getDouble(int i) {
		return array[i];
	}

	@Override
	public Double getNumber(int i) {
		return array[i];
	}

	@Override
	public int getSize() {
		return array.length;
	}

	@Override
	public double[] getValue() {
		return array;	
	}

	/**
	 * With this limit, an array of 11 or more elements shows elements 0 to 4, then "...", then the
	 * last one.
	 */
	@Override
	protected int getDisplayLimit() {
		return 10;
	}
}
