/*
 * Single numeric value whose getValue narrows the result to Long.
 */
package com.lornevex.tools.console.data.value;

public interface ILongValue extends INumericValue {
	public Long getValue();
}
