/*
 * Wraps a String array with its timestamps as an array value. The base class renders it through
 * elementToString and the display limit supplied here.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IStringArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class StringArrayValue extends AbstractArrayValue implements IStringArrayValue{

	private final String[] value;
	public StringArrayValue(final Timestamp sourceTimeStamp,
			final Timestamp receptionTimeStamp, String[] value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}
	
	@Override
	public String[] getValue() {
		return this.value;
	}
	
	@Override
	public int getSize() {
		return value.length;
	}
	
	@Override
	protected String elementToString(final int index) {
		// Returns the element as it is, so a null element is passed on as null.
		return value[index];
	}
	
	@Override
	protected int getDisplayLimit() {
		// Supplies 5 to the base class as its display limit.
		return 5;
	}

	@Override
	public String getString(int index) {
		return value[index];
	}

	@Override
	public String getElement(int index) {
		return getString(index);
	}
	
}
