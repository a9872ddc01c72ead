/*
 * Exposes a Java short array through the number array interface, reading elements as a double, a
 * boxed Short or a short.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IShortArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class ShortArrayValue extends AbstractNumberArrayValue implements IShortArrayValue{
	private short[] array;
	public ShortArrayValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final short[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Stores the caller's array by reference, and getValue returns that same array, so a
		// change on either side shows through.
		this.array = array;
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
	public short getShort(int index) {
		return array[index];
	}

	@Override
	public short[] getValue() {
		return array;
	}
}
