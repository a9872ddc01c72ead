/*
 * Value whose getValue narrows the untyped result to a Timestamp.
 */
package com.lornevex.tools.console.data.value;

public interface ITimeValue extends IValue {
	public Timestamp getValue();
}
