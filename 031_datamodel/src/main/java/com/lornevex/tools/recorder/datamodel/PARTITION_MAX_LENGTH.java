package com.lornevex.tools.recorder.datamodel;

/**
 * Maximum supported length of a partition name.
 */
public class PARTITION_MAX_LENGTH {
	/**
	 * Upper bound on partition name length, in characters, shared by every user.
	 */
	public static final int VALUE = 256;
}
