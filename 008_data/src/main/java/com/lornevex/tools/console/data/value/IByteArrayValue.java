/*
 * Byte array value giving primitive bytes, the whole byte[] and boxed Byte elements.
 */
package com.lornevex.tools.console.data.value;

public interface IByteArrayValue extends INumberArrayValue {
	public byte getByte(int index);

	public byte[] getValue();

	public Byte getNumber(int index);
}
