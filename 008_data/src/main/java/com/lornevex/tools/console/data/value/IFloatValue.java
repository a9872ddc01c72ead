/*
 * Single numeric value whose getValue narrows the result to Float.
 */
package com.lornevex.tools.console.data.value;

public interface IFloatValue extends INumericValue {
	public Float getValue();
}
