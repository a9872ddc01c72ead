/*
 * Exposes a Java int array through the number array interface, reading elements by index as a
 * double, a boxed Integer or an int.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IIntArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class IntArrayValue extends AbstractNumberArrayValue implements IIntArrayValue{
	private int[] array;
	public IntArrayValue(final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp, final int[] array) {
		super(sourceTimeStamp, receptionTimeStamp);
		// Keeps the caller's array by reference, and getValue hands back that same array, so a
		// change on either side shows through.
		this.array = array;
	}
	@Override
	public double getDouble(int index) {
		return array[index];
	}
	
	@Override
	public Integer getNumber(int index) {
		return array[index];
	}
	
	@Override
	public int getInt(int index) {
		return array[index];
	}
	
	@Override
	public int getSize() {
		return array.length;
	}
	
	@Override
	public int[] getValue() {
		return array;
	}
}
