/*
 * Converts a byte array once, at construction, into a short array of unsigned values from 0 to
 * 255. It then serves elements from that copy as a double, a Short or a short.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedByteArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class UnsignedByteArrayValue extends AbstractNumberArrayValue implements IUnsignedByteArrayValue{
	private short[] array;
	public UnsignedByteArrayValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final byte[] byteArray) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Allocates a new array, so later changes to the caller's byte array do not reach this
		// value.
		array = new short[byteArray.length];
		for(int i = 0; i < byteArray.length; i++) {
			// Each signed byte is masked to its unsigned value; for example, byte -1 becomes 255.
			array[i] = UnsignedByteValue.toUnsignedShort(byteArray[i]);
		}
	}
	@Override
	public double getDouble(int index) {
		return array[index];
	}
	
	@Override
	public Short getNumber(int index) {
		return array[index];
	}
	
	@Override
	public int getSize() {
		return array.length;
	}
	@Override
	public short getByte(int index) {
		return array[index];
	}
	@Override
	public short[] getValue() {
		return array;
	}
	

	
}
