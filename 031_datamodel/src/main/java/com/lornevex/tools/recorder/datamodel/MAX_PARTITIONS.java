package com.lornevex.tools.recorder.datamodel;

/**
 * Maximum number of partitions.
 */
public class MAX_PARTITIONS {
	/**
	 * Upper bound on partitions; kept here as a constant so every user of the limit shares one
	 * value.
	 */
	public static final int VALUE = 64;
}
