/*
 * Keeps a SequenceNumber_t alongside a long form of it. Equality and hashing are inherited from
 * LongValue and use only the long form, while printing and getSequenceNumber use the original
 * sequence number.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.tools.console.data.value.ISequenceNumberValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.dds.utils.SequenceNumberUtils;

public class SequenceNumberValue  extends LongValue implements
		ISequenceNumberValue {

	private final SequenceNumber_t value;

	public SequenceNumberValue(final SequenceNumber_t value, final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp) {
		// BigInteger.longValue keeps only the low 64 bits, so a larger sequence number wraps in
		// the long form.
		super(sourceTimeStamp, receptionTimeStamp, SequenceNumberUtils.sequenceNumberToBigInteger(value).longValue());
		this.value = value;
	}

	@Override
	public String toString() {
		return SequenceNumberUtils.sequenceNumberToString(value);
	}

	@Override
	public SequenceNumber_t getSequenceNumber() {
		return value;
	}


}
