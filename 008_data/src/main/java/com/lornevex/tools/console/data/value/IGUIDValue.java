/*
 * Value whose getValue narrows the untyped result to a GUID_t.
 */
package com.lornevex.tools.console.data.value;

import com.lornevex.dds.infrastructure.GUID_t;

public interface IGUIDValue extends IValue {
	public GUID_t getValue();
}
