/*
 * Unsigned byte array stored as short, since 0 to 255 exceeds the signed byte range.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedByteArrayValue  extends INumberArrayValue{
	public short getByte(int index);

	public short[] getValue();

	public Short getNumber(int index);
}
