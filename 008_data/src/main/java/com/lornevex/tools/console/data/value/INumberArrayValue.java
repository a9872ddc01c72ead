/*
 * Array value whose elements are numbers, readable per index as double or as Number.
 */
package com.lornevex.tools.console.data.value;

public interface INumberArrayValue extends IArrayValue {
	public double getDouble(int index);

	public Number getNumber(int index);
}
