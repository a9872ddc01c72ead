/*
 * Long array value giving primitive longs, the whole long[] and boxed Long elements.
 */
package com.lornevex.tools.console.data.value;

public interface ILongArrayValue extends INumberArrayValue {
	public long getLong(int index);

	public long[] getValue();

	public Long getNumber(int index);

}
