/*
 * Groups three data-writer resource limits, all IntegerFields, as indexed QosField entries.
 * create() must run first to allocate the array of LASTQOS slots. Constructors then set values,
 * and setQosFieldParent() finally links each field back to this object; isMutable() reports false.
 */
package com.lornevex.tools.datamodel.qos;

public class DataWriterResourceLimitsQos extends Qos {

	public static final int INITIAL_CONCURRENT_BLOCKING_THREADS = 0;
	public static final int MAX_CONCURRENT_BLOCKING_THREADS = 1;
	public static final int MAX_REMOTE_READER_FILTERS = 2;

	private static final int LASTQOS = 3;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[INITIAL_CONCURRENT_BLOCKING_THREADS] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_concurrent_blocking_threads");
		_field[MAX_CONCURRENT_BLOCKING_THREADS] = new com.lornevex.tools.datamodel.qos.IntegerField("max_concurrent_blocking_threads");
		_field[MAX_REMOTE_READER_FILTERS] = new com.lornevex.tools.datamodel.qos.IntegerField("max_remote_reader_filters");

	}

	public DataWriterResourceLimitsQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * Each int is autoboxed to Integer and placed in the slot with the matching name; for example,
	 * max_remote_reader_filters goes to index 2.
	 */
	public DataWriterResourceLimitsQos(
			int initial_concurrent_blocking_threads,
			int max_concurrent_blocking_threads,
			int max_remote_reader_filters) {

		create();

		_field[INITIAL_CONCURRENT_BLOCKING_THREADS].setValue(initial_concurrent_blocking_threads);
		_field[MAX_CONCURRENT_BLOCKING_THREADS].setValue(max_concurrent_blocking_threads);
		_field[MAX_REMOTE_READER_FILTERS].setValue(max_remote_reader_filters);

		setQosFieldParent();
	}

	public String getName() {

		return "DataWriterResourceLimitsQos";
	}

	public boolean isMutable() {
		return false;
	}

	/**
	 * Loops over all three slots, so it works only after create() has filled them.
	 */
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
}
