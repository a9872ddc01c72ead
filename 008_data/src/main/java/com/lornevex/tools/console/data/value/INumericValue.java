/*
 * Value whose getValue narrows the untyped result to Number.
 */
package com.lornevex.tools.console.data.value;

public interface INumericValue extends IValue {
	public Number getValue();
	
}
