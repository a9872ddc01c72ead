/*
 * Boolean array value that is also numeric, boxing each element as Integer through getNumber.
 */
package com.lornevex.tools.console.data.value;

public interface IBooleanArrayValue extends INumberArrayValue {
	public boolean getBoolean(int index);

	public boolean[] getValue();

	public Integer getNumber(int index);
}
