/*
 * Value whose getValue narrows the untyped result to String.
 */
package com.lornevex.tools.console.data.value;

public interface IStringValue extends IValue {
	@Override
	public String getValue();
}
