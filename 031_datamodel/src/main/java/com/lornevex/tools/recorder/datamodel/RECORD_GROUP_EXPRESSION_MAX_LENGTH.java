package com.lornevex.tools.recorder.datamodel;

/**
 * Maximum supported length of a record group expression.
 */
public class RECORD_GROUP_EXPRESSION_MAX_LENGTH {
	/**
	 * Upper bound on record group expression length, shared by every user.
	 */
	public static final int VALUE = 256;
}
