/*
 * Exposes a Java long array through the number array interface, reading elements as a double, a
 * boxed Long or a long.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.ILongArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class LongArrayValue extends AbstractNumberArrayValue implements ILongArrayValue{
	private long[] array;
	public LongArrayValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final long[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Keeps the caller's array by reference, and getValue returns that same array.
		this.array = array;
	}
	@Override
	public double getDouble(int index) {
		// Longs above 2^53 in magnitude lose precision when they are widened to double here.
		return array[index];
	}
	
	@Override
	public Long getNumber(int index) {
		return array[index];
	}
	
	@Override
	public long getLong(int index) {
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
