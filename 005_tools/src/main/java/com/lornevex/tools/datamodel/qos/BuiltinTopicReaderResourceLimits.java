/*
 * Mutable holder for four reader resource limits, the initial and maximum counts for samples and
 * infos; the no-argument constructor leaves all four at 0.
 */
package com.lornevex.tools.datamodel.qos;

public class BuiltinTopicReaderResourceLimits {

	public int initial_samples;
	public int max_samples;
	public int initial_infos;
	public int max_infos;

	public BuiltinTopicReaderResourceLimits() {
	}

	public BuiltinTopicReaderResourceLimits(int initial_samples, int max_samples, int initial_infos, int max_infos) {

		this.initial_samples = initial_samples;
		this.max_samples = max_samples;
		this.initial_infos = initial_infos;
		this.max_infos = max_infos;

	}
}
