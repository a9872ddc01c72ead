package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IFloatArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * FloatArrayValue.java
 * 
 *
 * This class provide the implementation of a single precision float array value
 * 
 */
public class FloatArrayValue extends AbstractNumberArrayValue implements IFloatArrayValue {

	private float[] array;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param array
     */
	public FloatArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, float[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.array = array;
	}

	@Override
	public double getDouble(int i) {
		return array[i];
	}

	@Override
	public Float getNumber(int i) {
		return array[i];
	}

	@Override
	public float getFloat(int i) {
		return array[i];
	}

	@Override
	public int getSize() {
		return array.length;
	}

	@Override
	public float[] getValue() {
		return array;		
	}

}
