/*
 * Value whose getValue narrows the untyped result to an InstanceHandle_t.
 */
package com.lornevex.tools.console.data.value;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public interface IInstanceHandleValue extends IValue {
	public InstanceHandle_t getValue();
}
