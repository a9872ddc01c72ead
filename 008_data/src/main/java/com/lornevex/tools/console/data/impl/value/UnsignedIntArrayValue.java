/*
 * Converts an int array once, at construction, into a long array of unsigned values from 0 to
 * 4294967295. It then serves elements as a double, a Long or a long.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedIntArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class UnsignedIntArrayValue extends AbstractNumberArrayValue implements IUnsignedIntArrayValue{
	private long[] array;
	public UnsignedIntArrayValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final int[] intArray) {
		super(sourceTimeStamp, receptionTimeStamp);
		array = new long[intArray.length];
		for(int i = 0; i < intArray.length; i++) {
			// Reads the int's 32 bits as unsigned; for example, -1 becomes 4294967295.
			array[i] = Integer.toUnsignedLong(intArray[i]);
		}
	}
	@Override
	public double getDouble(int index) {
		return array[index];
	}
	
	@Override
	public Long getNumber(int index) {
		return array[index];
	}
	
	@Override
	public long getInt(int index) {
		// Returns a long despite the method's name, since unsigned values can exceed the int
		// range.
		return array[index];
	}
	
	@Override
	public int getSize() {
		return array.length;
	}
	
	@Override
	public long[] getValue() {
		return array;
	}
}
