/*
 * Short array value giving primitive shorts, the whole short[] and boxed Short elements.
 */
package com.lornevex.tools.console.data.value;

public interface IShortArrayValue extends INumberArrayValue {
	public short getShort(int index);

	public short[] getValue();

	public Short getNumber(int index);

}
