/*
 * Double array value returning the whole double[] and boxed Double elements.
 */
package com.lornevex.tools.console.data.value;

public interface IDoubleArrayValue extends INumberArrayValue {
	public double[] getValue();

	public Double getNumber(int index);

}
