/*
 * Wraps a boolean[] as a numeric array in which true reads as 1 and false as 0, while toString
 * still prints true and false.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IBooleanArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * BooleanArrayValue.java
 * 
 *
 * This class provide the implementation of a Boolean array value
 * 
 */
public class BooleanArrayValue extends AbstractNumberArrayValue implements IBooleanArrayValue {

	private boolean[] array;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param array
     */
	public BooleanArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, boolean[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		// The array is stored without copying, and getValue returns the same reference, so changes
		// made outside show through.
		this.array = array;
	}

	@Override
	public double getDouble(int i) {
		// Goes through getNumber, so true gives 1.0 and false gives 0.0.
		return getNumber(i).doubleValue();
	}

	@Override
	public Integer getNumber(int i) {
		return array[i] ? 1 : 0;
	}

	@Override
	public boolean getBoolean(int i) {
		return array[i];
	}

	@Override
	public int getSize() {
		return array.length;
	}

	@Override
	public boolean[] getValue() {
		return array;	
	}

	@Override
	protected String elementToString(int index) {
		// Overrides the numeric rendering so elements show as true and false rather than 1 and 0.
		return Boolean.toString(getBoolean(index));
	}

}
