/*
 * Unsigned int value boxed as Long, which is wide enough for the full unsigned range.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedIntValue extends INumericValue {
	public Long getValue();
}
