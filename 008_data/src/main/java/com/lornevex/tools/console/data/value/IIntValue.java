/*
 * Single numeric value whose getValue narrows the result to Integer.
 */
package com.lornevex.tools.console.data.value;

public interface IIntValue extends INumericValue {
	public Integer getValue();
}
