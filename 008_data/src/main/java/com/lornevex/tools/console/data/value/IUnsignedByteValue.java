/*
 * Unsigned byte value boxed as Short, which is wide enough for 0 to 255.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedByteValue extends INumericValue {
	public Short getValue();
}
