/*
 * Single char value that is also an int value, with an Integer getValue.
 */
package com.lornevex.tools.console.data.value;

public interface ICharValue extends IIntValue {
	public char getChar();
}
