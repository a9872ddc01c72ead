/*
 * Groups nine database settings as indexed QosField entries: thread settings at index 0, three
 * DurationFields (shutdown timeout, cleanup period and shutdown cleanup period) at 1 to 3, and
 * five IntegerFields at 4 to 8. create() allocates and fills the array, and constructors then
 * assign values. setQosFieldParent() runs last so that every field refers back to this object, and
 * isMutable() reports false.
 */
package com.lornevex.tools.datamodel.qos;

public class DatabaseQos extends Qos {

	public static final int THREAD_SETTINGS = 0;
	public static final int SHUTDOWN_TIMEOUT = 1;
	public static final int CLEANUP_PERIOD = 2;
	public static final int SHUTDOWN_CLEANUP_PERIOD = 3;
	public static final int INITIAL_RECORDS = 4;
	public static final int MAX_SKIPLIST_LEVEL = 5;
	public static final int TABLE_ALLOCATION_BLOCK_SIZE = 6;
	public static final int INITIAL_WEAK_REFERENCES = 7;
	public static final int MAX_WEAK_REFERENCES = 8;

	/**
	 * Sizes the array and bounds the parent loop, so it must stay one past the last index
	 * constant.
	 */
	private static final int LASTQOS = 9;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[THREAD_SETTINGS] = new com.lornevex.tools.datamodel.qos.ThreadSettingsField("thread_settings");
		_field[SHUTDOWN_TIMEOUT] = new com.lornevex.tools.datamodel.qos.DurationField("shutdown_timeout");
		_field[CLEANUP_PERIOD] = new com.lornevex.tools.datamodel.qos.DurationField("cleanup_period");
		_field[SHUTDOWN_CLEANUP_PERIOD] = new com.lornevex.tools.datamodel.qos.DurationField("shutdown_cleanup_period");
		_field[INITIAL_RECORDS] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_records");
		_field[MAX_SKIPLIST_LEVEL] = new com.lornevex.tools.datamodel.qos.IntegerField("max_skiplist_level");
		_field[TABLE_ALLOCATION_BLOCK_SIZE] = new com.lornevex.tools.datamodel.qos.IntegerField("table_allocation_block_size");
		_field[INITIAL_WEAK_REFERENCES] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_weak_references");
		_field[MAX_WEAK_REFERENCES] = new com.lornevex.tools.datamodel.qos.IntegerField("max_weak_references");

	}

	public DatabaseQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * Every argument is an untyped Object stored as given, so callers must pass what each field
	 * type expects. Arguments map to slots in order; for example, the sixth, max_skiplist_level,
	 * goes to index 5.
	 */
	public DatabaseQos(Object thread_settings, Object shutdown_timeout, Object cleanup_period, Object shutdown_cleanup_period, Object initial_records, Object max_skiplist_level, Object table_allocation_block_size, Object initial_weak_references,
			Object max_weak_references) {

		create();

		_field[THREAD_SETTINGS].setValue(thread_settings);
		_field[SHUTDOWN_TIMEOUT].setValue(shutdown_timeout);
		_field[CLEANUP_PERIOD].setValue(cleanup_period);
		_field[SHUTDOWN_CLEANUP_PERIOD].setValue(shutdown_cleanup_period);
		_field[INITIAL_RECORDS].setValue(initial_records);
		_field[MAX_SKIPLIST_LEVEL].setValue(max_skiplist_level);
		_field[TABLE_ALLOCATION_BLOCK_SIZE].setValue(table_allocation_block_size);
		_field[INITIAL_WEAK_REFERENCES].setValue(initial_weak_references);
		_field[MAX_WEAK_REFERENCES].setValue(max_weak_references);

		setQosFieldParent();
	}

	public String getName() {

		return "DatabaseQos";
	}

	public boolean isMutable() {
		return false;
	}

	/**
	 * Dereferences each of the nine slots, which create() must already have filled.
	 */
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
}
