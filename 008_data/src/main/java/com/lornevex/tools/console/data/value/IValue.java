/*
 * Root value type: an untyped payload plus source and reception times as Timestamp.
 */
package com.lornevex.tools.console.data.value;

public interface IValue {
	public Object getValue();

	public Timestamp getSourceTimeStamp();

	public Timestamp getReceptionTimeStamp();

}
