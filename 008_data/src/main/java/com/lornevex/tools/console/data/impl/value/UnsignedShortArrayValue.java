/*
 * Holds an array of 16-bit shorts as unsigned values, widening each to an int in the 0..65535
 * range at construction. getDouble, getNumber and getShort all read that int array, and getValue
 * returns it.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedShortArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class UnsignedShortArrayValue extends AbstractNumberArrayValue
		implements IUnsignedShortArrayValue {

	private int[] array;

	public UnsignedShortArrayValue(Timestamp srcTS, Timestamp rcvTS, short[] array) {
		super(srcTS, rcvTS);
		this.array = new int[array.length];
		for(int i = 0; i < array.length; i++) {
			// Short.toUnsignedInt drops sign extension, so (short)-1 becomes 65535 and
			// (short)-32768 becomes 32768.
			this.array[i] = Short.toUnsignedInt(array[i]);
		}
	}

	@Override
	public double getDouble(int index) {
		return this.array[index];
	}

	@Override
	public Integer getNumber(int index) {
		return this.array[index];
	}

	@Override
	public int getSize() {
		return this.array.length;
	}

	@Override
	public int getShort(int index) {
		return this.array[index]; // int is unsigned short
	}

	@Override
	public int[] getValue() {
		// The returned array is the field itself, not a copy.
		return this.array; // int is unsigned short
	}

}
