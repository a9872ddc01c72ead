/*
 * Holds the mutable settings of a code executor: whether to publish and cache each sample, whether
 * and how often to run periodically, a table sample limit and a queue-trimming flag. The copy
 * constructor duplicates all six values, so a copy can be edited without changing the original.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

public class CodeExecutorOptions {
	private boolean publishSample;
	private boolean cacheSample;
	private boolean executePeriodically;
	private int executionPeriod; //period of time between 2 executions in millisecond
	private int tableMaxSamples;
	private boolean trimQueueAtBeginning;

	/**
	 * Reads the other object's fields directly; passing null throws NullPointerException.
	 */
	public CodeExecutorOptions(CodeExecutorOptions codeExecutorOptions) {
		this(	codeExecutorOptions.publishSample, 
				codeExecutorOptions.cacheSample,
				codeExecutorOptions.executePeriodically,
				codeExecutorOptions.executionPeriod,
				codeExecutorOptions.tableMaxSamples,
				codeExecutorOptions.trimQueueAtBeginning);
	}
	
	public CodeExecutorOptions(boolean publishSample, 
							   boolean cacheSample,
							   boolean executePeriodically,
							   int executionPeriod,
							   int tableMaxSamples,
							   boolean trimQueueAtBeginning) {
		this.publishSample = publishSample;
		this.cacheSample = cacheSample;
		this.executePeriodically = executePeriodically;
		this.executionPeriod = executionPeriod;
		this.tableMaxSamples = tableMaxSamples;
		this.trimQueueAtBeginning = trimQueueAtBeginning;
	}

	public boolean mustPublishSample() {
		return publishSample;
	}

	public void setMustPublishSample(boolean publishSample) {
		this.publishSample = publishSample;
	}

	public boolean mustCacheSample() {
		return cacheSample;
	}

	public void setMustCacheSample(boolean cacheSample) {
		this.cacheSample = cacheSample;
	}

	public boolean mustExecutePeriodically() {
		return executePeriodically;
	}

	/**
	 * There is no setter for this flag; its value is fixed by whichever constructor built the
	 * object.
	 */
	public boolean mustTrimQueueAtBeginning() {
		return trimQueueAtBeginning;
	}
	
	public void setMustExecutePeriodically(boolean executePeriodically) {
		this.executePeriodically = executePeriodically;
	}

	public int getExecutionPeriod() {
		return executionPeriod;
	}

	public void setExecutionPeriod(int executionPeriod) {
		this.executionPeriod = executionPeriod;
	}

	public int getMaxTableSamples() {
		return tableMaxSamples;
	}

	public void setMaxTableSamples(int tableMaxSamples) {
		this.tableMaxSamples = tableMaxSamples;
	}
	
	@Override
	public String toString() {
		// Lists five of the six fields and leaves out trimQueueAtBeginning, e.g. [Publish sample:
		// true, Cache sample: false, Execute periodically: true, executionPeriod: 500 ms,
		// tableMaxSamples: 100].
		return new StringBuilder()
		.append("[Publish sample: ").append(publishSample)
		.append(", Cache sample: ").append(cacheSample)
		.append(", Execute periodically: ").append(executePeriodically)
		.append(", executionPeriod: ").append(executionPeriod).append(" ms")
		.append(", tableMaxSamples: ").append(tableMaxSamples)
		.append("]").toString();
	}
}
