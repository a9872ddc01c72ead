/*
 * Holds three allocation counts (initial, maximum and increment), fixed by the constructor with no
 * accessors.
 */
package com.lornevex.tools.datamodel.qos;

public class AllocationSettings {
	private int initial_count, max_count, incremental_count;
	public AllocationSettings(int initial, int max, int increment) {
		this.initial_count = initial;
		this.max_count = max;
		this.incremental_count = increment;
	}
}
