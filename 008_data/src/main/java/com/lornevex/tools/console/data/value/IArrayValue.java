/*
 * Array value exposing its element count and an untyped element at a given index.
 */
package com.lornevex.tools.console.data.value;

public interface IArrayValue extends IValue {
	public int getSize();

	public Object getElement(int index);
}
