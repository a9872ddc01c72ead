/*
 * Unsigned short array stored as int, since 0 to 65535 exceeds the signed short range.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedShortArrayValue extends INumberArrayValue {
	public int getShort(int index);

	public int[] getValue();

	public Integer getNumber(int index);

}
