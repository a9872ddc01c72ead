/*
 * Unsigned int array stored as long, since values above Integer.MAX_VALUE need a wider type.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedIntArrayValue extends INumberArrayValue {
	public long getInt(int index);

	public long[] getValue();

	public Long getNumber(int index);

}
