/*
 * Holds a union discriminator as an int value carrying the selected member's id, plus that
 * member's name.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IDiscriminatorValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Union discriminator: the id of the selected member plus its name.
 */
public class DiscriminatorValue extends IntValue implements IDiscriminatorValue {
	private final String memberName;

	public DiscriminatorValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			int memberId, String memberName) {
		// The member id is passed up as the int value; only the name is kept here.
		super(sourceTimeStamp, receptionTimeStamp, memberId);
		this.memberName = memberName;
	}

	@Override
	public String getMemberName() {
		return memberName;
	}
}
