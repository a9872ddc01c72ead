/*
 * Int value that also reports a member name alongside the integer.
 */
package com.lornevex.tools.console.data.value;

public interface IDiscriminatorValue extends IIntValue {
	public String getMemberName();
}
