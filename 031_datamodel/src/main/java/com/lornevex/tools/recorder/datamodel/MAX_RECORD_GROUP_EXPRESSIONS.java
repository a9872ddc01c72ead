package com.lornevex.tools.recorder.datamodel;

/**
 * Maximum number of record group expressions.
 */
public class MAX_RECORD_GROUP_EXPRESSIONS {
	/**
	 * Upper bound on record group expressions, shared by every user of the limit.
	 */
	public static final int VALUE = 256;
}
