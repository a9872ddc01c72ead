/*
 * Long value that also exposes its content as a SequenceNumber_t.
 */
package com.lornevex.tools.console.data.value;

import com.lornevex.dds.infrastructure.SequenceNumber_t;

public interface ISequenceNumberValue extends ILongValue {
	public SequenceNumber_t getSequenceNumber();
}
