/*
 * Wraps a byte[] as a numeric array; getNumber boxes each element as a Byte, so toString uses the
 * byte formatting of AbstractNumberArrayValue.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IByteArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * ByteArrayValue.java
 * 
 *
 * This class provide the implementation of a byte array value
 * 
 */
public class ByteArrayValue extends AbstractNumberArrayValue implements IByteArrayValue {

	private byte[] array;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param array
     */
	public ByteArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, byte[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Stored without copying; getValue returns this same array.
		this.array = array;
	}

	@Override
	public double getDouble(int i) {
		// Bytes are signed, so (byte) 0xFF reads as -1.0.
		return array[i];
	}

	@Override
	public Byte getNumber(int i) {
		return array[i];
	}

	@Override
	public byte getByte(int i) {
		return array[i];
	}

	@Override
	public int getSize() {
		return array.length;
	}

	@Override
	public byte[] getValue() {
		return array;	
	}

}
