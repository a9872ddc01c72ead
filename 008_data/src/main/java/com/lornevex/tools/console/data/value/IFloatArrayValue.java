/*
 * Float array value giving primitive floats, the whole float[] and boxed Float elements.
 */
package com.lornevex.tools.console.data.value;

public interface IFloatArrayValue extends INumberArrayValue {
	public float getFloat(int index);

	public float[] getValue();

	public Float getNumber(int index);
}
