/*
 * Single boolean value that is also an int value, with an Integer getValue.
 */
package com.lornevex.tools.console.data.value;

public interface IBooleanValue extends IIntValue {
	public boolean getBoolean();
}
