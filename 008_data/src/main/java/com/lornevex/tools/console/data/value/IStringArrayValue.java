/*
 * Non-numeric array value holding strings, returned whole as String[] or one per index.
 */
package com.lornevex.tools.console.data.value;

public interface IStringArrayValue extends IArrayValue {
	@Override
	public String[] getValue();

	public String getString(int index);
}
