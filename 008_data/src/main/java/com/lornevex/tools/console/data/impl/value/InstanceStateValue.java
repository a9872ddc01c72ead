/*
 * Stores an instance state code as an IntValue and prints it as the matching state label, or as
 * "UNKNOWN: n" for a code that no case covers.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.tools.console.data.value.Timestamp;

public class InstanceStateValue extends IntValue {

	public InstanceStateValue(int value, Timestamp sourceTimeStamp,
			Timestamp receptionTimeStamp) {
		// The parameters arrive with the code first, but IntValue takes it last, so the order is
		// swapped here.
		super(sourceTimeStamp, receptionTimeStamp, value);
	}

	@Override
	public String toString() {
		switch(getValue()) {
		case InstanceStateKind.ALIVE_INSTANCE_STATE:
			return "ALIVE";
		case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
			return "NOT_ALIVE_DISPOSED";
		case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
			return "NOT_ALIVE_NO_WRITERS";
		case 6:
			return "NOT_ALIVE";
		case InstanceStateKind.ANY_INSTANCE_STATE:
			return "ANY";
		default:
			return "UNKNOWN" + ": " + getValue();
		}
	}

}
