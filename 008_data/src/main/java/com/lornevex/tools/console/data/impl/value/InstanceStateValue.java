package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Int value whose text is the instance state name for the known state codes.
 */
public class InstanceStateValue extends IntValue {

	public InstanceStateValue(int value, Timestamp sourceTimeStamp,
			Timestamp receptionTimeStamp) {
		super(sourceTimeStamp, receptionTimeStamp, value);
	}

	@Override
	public String toString() {
		switch(getValue()) {
		case 1:
			return "ALIVE";
		case 2:
			return "NOT_ALIVE_DISPOSED";
		case 4:
			return "NOT_ALIVE_NO_WRITERS";
		// Combination of the two not-alive codes, 2 | 4.
		case 6:
			return "NOT_ALIVE";
		case 65535:
			return "ANY";
		default:
			// Unrecognised codes keep the number visible, e.g. "UNKNOWN: 3".
			return "UNKNOWN" + ": " + getValue();
		}
	}

}
