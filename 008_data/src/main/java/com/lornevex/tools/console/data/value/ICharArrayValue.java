/*
 * Char array value treated as numbers, boxing each element as Integer.
 */
package com.lornevex.tools.console.data.value;

public interface ICharArrayValue extends INumberArrayValue{
	public char getChar(int index);

	public char[] getValue();

	public Integer getNumber(int index);

}
