/*
 * Int array value giving primitive ints, the whole int[] and boxed Integer elements.
 */
package com.lornevex.tools.console.data.value;

public interface IIntArrayValue extends INumberArrayValue {
	public int getInt(int index);

	public int[] getValue();

	public Integer getNumber(int index);

}
