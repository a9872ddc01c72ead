/*
 * Stores a sample state code as an IntValue and prints its state label, falling back to "UNKNOWN:
 * n" for a code the switch does not list.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.tools.console.data.value.Timestamp;

public class SampleStateValue extends IntValue {

	public SampleStateValue(int value, Timestamp sourceTimeStamp,
			Timestamp receptionTimeStamp) {
		// Swaps the argument order to match the IntValue constructor.
		super(sourceTimeStamp, receptionTimeStamp, value);
	}

	@Override
	public String toString() {
		switch(getValue().intValue()) {
		case 1:
			return "READ";
		case SampleStateKind.NOT_READ_SAMPLE_STATE:
			return "NOT_READ";
		case SampleStateKind.ANY_SAMPLE_STATE:
			return "ANY";
		default:
			return "UNKNOWN" + ": " + getValue();
		}
	}

}
