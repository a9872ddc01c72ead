/*
 * Single numeric value whose getValue narrows the result to Byte.
 */
package com.lornevex.tools.console.data.value;

public interface IByteValue extends INumericValue {
	public Byte getValue();
}
