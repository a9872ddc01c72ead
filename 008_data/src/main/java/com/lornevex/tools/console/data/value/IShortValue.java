/*
 * Single numeric value whose getValue narrows the result to Short.
 */
package com.lornevex.tools.console.data.value;

public interface IShortValue extends INumericValue {
	public Short getValue();
}
