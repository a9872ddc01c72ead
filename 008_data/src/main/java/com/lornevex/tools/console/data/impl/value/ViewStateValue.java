package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * View State value
 * String representation of samples view state 
 */
public class ViewStateValue extends IntValue{
	
	/**
	 * constructor
	 * @param value
	 * @param srcTS
	 * @param rcvTS
	 */
	public ViewStateValue(int value, Timestamp srcTS, Timestamp rcvTS) {
		super(srcTS, rcvTS, value);
	}
	
	/**
	 * @return string representation of the view state
	 */
	@Override
	public String toString() {
		// Fallback text for codes that match no case, e.g. 4 gives "UNKNOWN: 4".
		String viewStateText = "UNKNOWN: "+getValue();

		switch (getValue()) {
		case ViewStateKind.NEW_VIEW_STATE:
			viewStateText = "NEW";
			break;
		case ViewStateKind.NOT_NEW_VIEW_STATE:
			viewStateText = "NOT_NEW";
			break;
		// 0xFFFF is shown as ANY, checked alongside the single states.
		case ViewStateKind.ANY_VIEW_STATE:
			viewStateText = "ANY";
			break;
		}
		
		return viewStateText;
	}
}
