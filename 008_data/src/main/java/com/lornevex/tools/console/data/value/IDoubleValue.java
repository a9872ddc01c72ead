/*
 * Single numeric value whose getValue narrows the result to Double.
 */
package com.lornevex.tools.console.data.value;

public interface IDoubleValue extends INumericValue {
	public Double getValue();
}
