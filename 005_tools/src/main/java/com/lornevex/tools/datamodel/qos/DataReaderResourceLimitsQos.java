/*
 * Groups thirteen data-reader resource limits as indexed QosField entries: eleven IntegerFields
 * and two BooleanFields, one for disabling fragmentation support and one for dynamically
 * allocating fragmented samples. create() builds the array at the positions named by the index
 * constants. The value constructor assigns one argument per slot in that same order, and
 * setQosFieldParent() runs last to link every field back to this object. isMutable() reports
 * false.
 */
package com.lornevex.tools.datamodel.qos;

public class DataReaderResourceLimitsQos extends Qos {

	public static final int MAX_REMOTE_WRITERS = 0;
	public static final int MAX_REMOTE_WRITERS_PER_INSTANCE = 1;
	public static final int MAX_SAMPLES_PER_REMOTE_WRITER = 2;
	public static final int MAX_INFOS = 3;
	public static final int INITIAL_REMOTE_WRITERS = 4;
	public static final int INITIAL_REMOTE_WRITERS_PER_INSTANCE = 5;
	public static final int INITIAL_INFOS = 6;
	public static final int DISABLE_FRAGMENTATION_SUPPORT = 7;
	public static final int MAX_FRAGMENTED_SAMPLES = 8;
	public static final int INITIAL_FRAGMENTED_SAMPLES = 9;
	public static final int MAX_FRAGMENTED_SAMPLES_PER_REMOTE_WRITER = 10;
	public static final int MAX_FRAGMENTS_PER_SAMPLE = 11;
	public static final int DYNAMICALLY_ALLOCATE_FRAGMENTED_SAMPLES = 12;

	/**
	 * One past the highest index, 12. Adding a field means adding a new constant, raising this
	 * value and adding a matching entry in create(); otherwise setQosFieldParent() will reach a
	 * null slot.
	 */
	private static final int LASTQOS = 13;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[MAX_REMOTE_WRITERS] = new com.lornevex.tools.datamodel.qos.IntegerField("max_remote_writers");
		_field[MAX_REMOTE_WRITERS_PER_INSTANCE] = new com.lornevex.tools.datamodel.qos.IntegerField("max_remote_writers_per_instance");
		_field[MAX_SAMPLES_PER_REMOTE_WRITER] = new com.lornevex.tools.datamodel.qos.IntegerField("max_samples_per_remote_writer");
		_field[MAX_INFOS] = new com.lornevex.tools.datamodel.qos.IntegerField("max_infos");
		_field[INITIAL_REMOTE_WRITERS] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_remote_writers");
		_field[INITIAL_REMOTE_WRITERS_PER_INSTANCE] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_remote_writers_per_instance");
		_field[INITIAL_INFOS] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_infos");
		_field[DISABLE_FRAGMENTATION_SUPPORT] = new com.lornevex.tools.datamodel.qos.BooleanField("disable_fragmentation_support");
		_field[MAX_FRAGMENTED_SAMPLES] = new com.lornevex.tools.datamodel.qos.IntegerField("max_fragmented_samples");
		_field[INITIAL_FRAGMENTED_SAMPLES] = new com.lornevex.tools.datamodel.qos.IntegerField("initial_fragmented_samples");
		// The display name leaves out "remote" ("max_fragmented_samples_per_writer"), so any
		// lookup by name must use this shorter form, not the wording of the constant.
		_field[MAX_FRAGMENTED_SAMPLES_PER_REMOTE_WRITER] = new com.lornevex.tools.datamodel.qos.IntegerField("max_fragmented_samples_per_writer");
		_field[MAX_FRAGMENTS_PER_SAMPLE] = new com.lornevex.tools.datamodel.qos.IntegerField("max_fragments_per_sample");
		_field[DYNAMICALLY_ALLOCATE_FRAGMENTED_SAMPLES] =
			new com.lornevex.tools.datamodel.qos.BooleanField("dynamically_allocate_fragmented_samples");

	}

	public DataReaderResourceLimitsQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * Every argument is an Object, so no types are checked here. The two boolean slots need
	 * Boolean values, because BooleanField.getValue casts to Boolean. Argument k lands in slot k;
	 * for example, the eighth argument goes to DISABLE_FRAGMENTATION_SUPPORT at index 7.
	 */
	public DataReaderResourceLimitsQos(
			Object max_remote_writers,
			Object max_remote_writers_per_instance,
			Object max_samples_per_remote_writer,
			Object max_infos,
			Object initial_remote_writers,
			Object initial_remote_writers_per_instance,
			Object initial_infos,
			Object disable_fragmentation_support,
			Object max_fragmented_samples,
			Object initial_fragmented_samples,
			Object max_fragmented_samples_per_writer,
			Object max_fragments_per_sample,
			Object dynamically_allocate_fragmented_samples) {

		create();

		_field[MAX_REMOTE_WRITERS].setValue(max_remote_writers);
		_field[MAX_REMOTE_WRITERS_PER_INSTANCE].setValue(max_remote_writers_per_instance);
		_field[MAX_SAMPLES_PER_REMOTE_WRITER].setValue(max_samples_per_remote_writer);
		_field[MAX_INFOS].setValue(max_infos);
		_field[INITIAL_REMOTE_WRITERS].setValue(initial_remote_writers);
		_field[INITIAL_REMOTE_WRITERS_PER_INSTANCE].setValue(initial_remote_writers_per_instance);
		_field[INITIAL_INFOS].setValue(initial_infos);
		_field[DISABLE_FRAGMENTATION_SUPPORT].setValue(disable_fragmentation_support);
		_field[MAX_FRAGMENTED_SAMPLES].setValue(max_fragmented_samples);
		_field[INITIAL_FRAGMENTED_SAMPLES].setValue(initial_fragmented_samples);
		_field[MAX_FRAGMENTED_SAMPLES_PER_REMOTE_WRITER].setValue(max_fragmented_samples_per_writer);
		_field[MAX_FRAGMENTS_PER_SAMPLE].setValue(max_fragments_per_sample);
		_field[DYNAMICALLY_ALLOCATE_FRAGMENTED_SAMPLES].setValue(dynamically_allocate_fragmented_samples);

		setQosFieldParent();
	}

	public String getName() {

		return "DataReaderResourceLimitsQos";
	}

	public boolean isMutable() {
		return false;
	}

	/**
	 * Runs after the values are set and touches every slot from 0 to 12, so each slot must be
	 * non-null.
	 */
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
}
