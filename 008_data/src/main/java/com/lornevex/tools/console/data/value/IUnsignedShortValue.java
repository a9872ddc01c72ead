/*
 * Unsigned short value boxed as Integer, which is wide enough for 0 to 65535.
 */
package com.lornevex.tools.console.data.value;

public interface IUnsignedShortValue extends INumericValue {
	public Integer getValue();
}
