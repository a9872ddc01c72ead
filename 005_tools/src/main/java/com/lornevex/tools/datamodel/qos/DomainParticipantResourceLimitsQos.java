/*
 * Models a fixed set of 47 participant resource-limit settings as an array of QosField objects
 * indexed by the public int constants. create builds the array, filling indices 0 through 15 with
 * AllocationSettingsField entries and 16 through 46 with IntegerField entries. Both constructors
 * call create first. The full constructor then writes each argument into its slot. Both finish
 * with setQosFieldParent so that every field points back to this object. The constants, the slot
 * order in create, the parameter order of the full constructor and LASTQOS must all stay in step.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * Defines no per-setting accessors; a setting is reached by indexing the inherited _field array
 * with one of the constants below.
 */
public class DomainParticipantResourceLimitsQos extends Qos {

	/**
	 * Indices 0 through 15 name allocation slots. create puts an AllocationSettingsField in each,
	 * and the full constructor fills each with an AllocationSettings built from three counts.
	 * Every constant is used directly as an array index, so the values must be distinct and run
	 * without gaps from 0 up to LASTQOS - 1.
	 */
	public static final int LOCAL_WRITER_ALLOCATION = 0;
	public static final int LOCAL_READER_ALLOCATION = 1;
	public static final int LOCAL_PUBLISHER_ALLOCATION = 2;
	public static final int LOCAL_SUBSCRIBER_ALLOCATION = 3;
	public static final int LOCAL_TOPIC_ALLOCATION = 4;
	public static final int REMOTE_WRITER_ALLOCATION = 5;
	public static final int REMOTE_READER_ALLOCATION = 6;
	public static final int REMOTE_PARTICIPANT_ALLOCATION = 7;
	public static final int MATCHING_WRITER_READER_PAIR_ALLOCATION = 8;
	public static final int MATCHING_READER_WRITER_PAIR_ALLOCATION = 9;
	public static final int IGNORED_ENTITY_ALLOCATION = 10;
	public static final int CONTENT_FILTERED_TOPIC_ALLOCATION = 11;
	public static final int CONTENT_FILTER_ALLOCATION = 12;
	public static final int READ_CONDITION_ALLOCATION = 13;
	public static final int OUTSTANDING_ASYNCHRONOUS_SAMPLE_ALLOCATION = 14;
	public static final int FLOW_CONTROLLER_ALLOCATION = 15;
	/**
	 * Indices 16 through 29 hold hash-bucket counts, each stored in an IntegerField.
	 */
	public static final int LOCAL_WRITER_HASH_BUCKETS = 16;
	public static final int LOCAL_READER_HASH_BUCKETS = 17;
	public static final int LOCAL_PUBLISHER_HASH_BUCKETS = 18;
	public static final int LOCAL_SUBSCRIBER_HASH_BUCKETS = 19;
	public static final int LOCAL_TOPIC_HASH_BUCKETS = 20;
	public static final int REMOTE_WRITER_HASH_BUCKETS = 21;
	public static final int REMOTE_READER_HASH_BUCKETS = 22;
	public static final int REMOTE_PARTICIPANT_HASH_BUCKETS = 23;
	public static final int MATCHING_WRITER_READER_PAIR_HASH_BUCKETS = 24;
	public static final int ATCHING_READER_WRITER_PAIR_HASH_BUCKETS = 25;
	public static final int IGNORED_ENTITY_HASH_BUCKETS = 26;
	public static final int CONTENT_FILTERED_TOPIC_HASH_BUCKETS = 27;
	public static final int CONTENT_FILTER_HASH_BUCKETS = 28;
	public static final int FLOW_CONTROLLER_HASH_BUCKETS = 29;
	/**
	 * Indices 30 through 46 are further single-integer limits, also stored in IntegerField slots:
	 * gather destinations, data and property lengths, partition limits and type-code length.
	 */
	public static final int MAX_GATHER_DESTINATIONS = 30;
	public static final int PARTICIPANT_USER_DATA_MAX_LENGTH = 31;
	public static final int TOPIC_DATA_MAX_LENGTH = 32;
	public static final int PUBLISHER_GROUP_DATA_MAX_LENGTH = 33;
	public static final int SUBSCRIBER_GROUP_DATA_MAX_LENGTH = 34;
	public static final int WRITER_USER_DATA_MAX_LENGTH = 35;
	public static final int READER_USER_DATA_MAX_LENGTH = 36;
	public static final int MAX_PARTITIONS = 37;
	public static final int MAX_PARTITION_CUMULATIVE_CHARACTERS = 38;
	public static final int TYPE_CODE_MAX_SERIALIZED_LENGTH = 39;
	public static final int CONTENTFILTER_PROPERTY_MAX_LENGTH = 40;
	public static final int PARTICIPANT_PROPERTY_LIST_MAX_LENGTH = 41;
	public static final int PARTICIPANT_PROPERTY_STRING_MAX_LENGTH = 42;
	public static final int WRITER_PROPERTY_LIST_MAX_LENGTH = 43;
	public static final int WRITER_PROPERTY_STRING_MAX_LENGTH = 44;
	public static final int READER_PROPERTY_LIST_MAX_LENGTH = 45;
	public static final int READER_PROPERTY_STRING_MAX_LENGTH = 46;
	
	/**
	 * Length of _field, one more than the highest constant (46), so indices 0..46 are valid.
	 * Adding a setting means giving it the next index, raising this value by one and filling the
	 * new slot in create. A slot left unfilled stays null, and setQosFieldParent would throw
	 * NullPointerException on it.
	 */
	private static final int LASTQOS = 47;

	
	/**
	 * Builds a fresh _field array and places a new field object with its class's default value in
	 * every slot. It sets no parent links, so it must be followed by setQosFieldParent. Both
	 * constructors run it before anything else because every later setValue and setParent call
	 * indexes into the array it creates.
	 */
	public void create() {
		// Sizing by LASTQOS rather than a literal keeps the array in step with the constant list;
		// with LASTQOS at 47 the slots run 0..46.
		_field = new QosField[LASTQOS];

		// Each allocation slot gets an AllocationSettingsField labelled with the lowercase form of
		// its constant name. These are the slots the full constructor later fills with
		// AllocationSettings triples.
		_field[LOCAL_WRITER_ALLOCATION] = new AllocationSettingsField("local_writer_allocation");
		_field[LOCAL_READER_ALLOCATION] = new AllocationSettingsField("local_reader_allocation");
		_field[LOCAL_PUBLISHER_ALLOCATION] = new AllocationSettingsField("local_publisher_allocation");
		_field[LOCAL_SUBSCRIBER_ALLOCATION] = new AllocationSettingsField("local_subscriber_allocation");
		_field[LOCAL_TOPIC_ALLOCATION] = new AllocationSettingsField("local_topic_allocation");
		_field[REMOTE_WRITER_ALLOCATION] = new AllocationSettingsField("remote_writer_allocation");
		_field[REMOTE_READER_ALLOCATION] = new AllocationSettingsField("remote_reader_allocation");
		_field[REMOTE_PARTICIPANT_ALLOCATION] = new AllocationSettingsField("remote_participant_allocation");
		_field[MATCHING_WRITER_READER_PAIR_ALLOCATION] = new AllocationSettingsField("matching_writer_reader_pair_allocation");
		_field[MATCHING_READER_WRITER_PAIR_ALLOCATION] = new AllocationSettingsField("matching_reader_writer_pair_allocation");
		_field[IGNORED_ENTITY_ALLOCATION] = new AllocationSettingsField("ignored_entity_allocation");
		_field[CONTENT_FILTERED_TOPIC_ALLOCATION] = new AllocationSettingsField("content_filtered_topic_allocation");
		_field[CONTENT_FILTER_ALLOCATION] = new AllocationSettingsField("content_filter_allocation");
		_field[READ_CONDITION_ALLOCATION] = new AllocationSettingsField("read_condition_allocation");
		_field[OUTSTANDING_ASYNCHRONOUS_SAMPLE_ALLOCATION] = new AllocationSettingsField("outstanding_asynchronous_sample_allocation");
		_field[FLOW_CONTROLLER_ALLOCATION] = new AllocationSettingsField("flow_controller_allocation");
		// From here on every slot is a plain IntegerField, which the full constructor sets from a
		// single int argument.
		_field[LOCAL_WRITER_HASH_BUCKETS] = new IntegerField("local_writer_hash_buckets");
		_field[LOCAL_READER_HASH_BUCKETS] = new IntegerField("local_reader_hash_buckets");
		_field[LOCAL_PUBLISHER_HASH_BUCKETS] = new IntegerField("local_publisher_hash_buckets");
		_field[LOCAL_SUBSCRIBER_HASH_BUCKETS] = new IntegerField("local_subscriber_hash_buckets");
		_field[LOCAL_TOPIC_HASH_BUCKETS] = new IntegerField("local_topic_hash_buckets");
		_field[REMOTE_WRITER_HASH_BUCKETS] = new IntegerField("remote_writer_hash_buckets");
		_field[REMOTE_READER_HASH_BUCKETS] = new IntegerField("remote_reader_hash_buckets");
		_field[REMOTE_PARTICIPANT_HASH_BUCKETS] = new IntegerField("remote_participant_hash_buckets");
		_field[MATCHING_WRITER_READER_PAIR_HASH_BUCKETS] = new IntegerField("matching_writer_reader_pair_hash_buckets");
		// Index 25 is labelled "matching_reader_writer_pair_hash_buckets", the same name as the
		// constructor parameter stored at that index.
		_field[ATCHING_READER_WRITER_PAIR_HASH_BUCKETS] = new IntegerField("matching_reader_writer_pair_hash_buckets");
		_field[IGNORED_ENTITY_HASH_BUCKETS] = new IntegerField("ignored_entity_hash_buckets");
		_field[CONTENT_FILTERED_TOPIC_HASH_BUCKETS] = new IntegerField("content_filtered_topic_hash_buckets");
		_field[CONTENT_FILTER_HASH_BUCKETS] = new IntegerField("content_filter_hash_buckets");
		_field[FLOW_CONTROLLER_HASH_BUCKETS] = new IntegerField("flow_controller_hash_buckets");
		_field[MAX_GATHER_DESTINATIONS] = new IntegerField("max_gather_destinations");
		_field[PARTICIPANT_USER_DATA_MAX_LENGTH] = new IntegerField("participant_user_data_max_length");
		_field[TOPIC_DATA_MAX_LENGTH] = new IntegerField("topic_data_max_length");
		_field[PUBLISHER_GROUP_DATA_MAX_LENGTH] = new IntegerField("publisher_group_data_max_length");
		_field[SUBSCRIBER_GROUP_DATA_MAX_LENGTH] = new IntegerField("subscriber_group_data_max_length");
		_field[WRITER_USER_DATA_MAX_LENGTH] = new IntegerField("writer_user_data_max_length");
		_field[READER_USER_DATA_MAX_LENGTH] = new IntegerField("reader_user_data_max_length");
		_field[MAX_PARTITIONS] = new IntegerField("max_partitions");
		_field[MAX_PARTITION_CUMULATIVE_CHARACTERS] = new IntegerField("max_partition_cumulative_characters");
		_field[TYPE_CODE_MAX_SERIALIZED_LENGTH] = new IntegerField("type_code_max_serialized_length");
		_field[CONTENTFILTER_PROPERTY_MAX_LENGTH] = new IntegerField("contentfilter_property_max_length");
		_field[PARTICIPANT_PROPERTY_LIST_MAX_LENGTH] = new IntegerField("participant_property_list_max_length");
		_field[PARTICIPANT_PROPERTY_STRING_MAX_LENGTH] = new IntegerField("participant_property_string_max_length");
		_field[WRITER_PROPERTY_LIST_MAX_LENGTH] = new IntegerField("writer_property_list_max_length");
		_field[WRITER_PROPERTY_STRING_MAX_LENGTH] = new IntegerField("writer_property_string_max_length");
		_field[READER_PROPERTY_LIST_MAX_LENGTH] = new IntegerField("reader_property_list_max_length");
		_field[READER_PROPERTY_STRING_MAX_LENGTH] = new IntegerField("reader_property_string_max_length");

	}


	/**
	 * Leaves every slot holding the default value chosen by its field class; no value is set here.
	 */
	public DomainParticipantResourceLimitsQos() {
		create();
		// Runs after create so that each freshly built field points back to this object; this
		// class sets no parent on the fields anywhere else.
		setQosFieldParent();
	}

	/**
	 * Takes one argument per setting, in the same order as the constants. First come three counts
	 * (initial, max, incremental) for each of the 16 allocation slots, giving 48 ints. Then comes
	 * one int for each of the 31 integer slots, making 79 ints in all. Because every parameter is
	 * an int, swapping two arguments still compiles, so a new parameter must be added at the
	 * position that matches its index.
	 */
	public DomainParticipantResourceLimitsQos(
			int local_writer_allocation_initial_count,
			int local_writer_allocation_max_count,
			int local_writer_allocation_incremental_count,
			int local_reader_allocation_initial_count,
			int local_reader_allocation_max_count,
			int local_reader_allocation_incremental_count,
			int local_publisher_allocation_initial_count,
			int local_publisher_allocation_max_count,
			int local_publisher_allocation_incremental_count,
			int local_subscriber_allocation_initial_count,
			int local_subscriber_allocation_max_count,
			int local_subscriber_allocation_incremental_count,
			int local_topic_allocation_initial_count,
			int local_topic_allocation_max_count,
			int local_topic_allocation_incremental_count,
			int remote_writer_allocation_initial_count,
			int remote_writer_allocation_max_count,
			int remote_writer_allocation_incremental_count,
			int remote_reader_allocation_initial_count,
			int remote_reader_allocation_max_count,
			int remote_reader_allocation_incremental_count,
			int remote_participant_allocation_initial_count,
			int remote_participant_allocation_max_count,
			int remote_participant_allocation_incremental_count,
			int matching_writer_reader_pair_allocation_initial_count,
			int matching_writer_reader_pair_allocation_max_count,
			int matching_writer_reader_pair_allocation_incremental_count,
			int matching_reader_writer_pair_allocation_initial_count,
			int matching_reader_writer_pair_allocation_max_count,
			int matching_reader_writer_pair_allocation_incremental_count,
			int ignored_entity_allocation_initial_count,
			int ignored_entity_allocation_max_count,
			int ignored_entity_allocation_incremental_count,
			int content_filtered_topic_allocation_initial_count,
			int content_filtered_topic_allocation_max_count,
			int content_filtered_topic_allocation_incremental_count,
			int content_filter_allocation_initial_count,
			int content_filter_allocation_max_count,
			int content_filter_allocation_incremental_count,
			int read_condition_allocation_initial_count,
			int read_condition_allocation_max_count,
			int read_condition_allocation_incremental_count,
			int outstanding_asynchronous_sample_allocation_initial_count,
			int outstanding_asynchronous_sample_allocation_max_count,
			int outstanding_asynchronous_sample_allocation_incremental_count,
			int flow_controller_allocation_initial_count,
			int flow_controller_allocation_max_count,
			int flow_controller_allocation_incremental_count,
			int local_writer_hash_buckets,
			int local_reader_hash_buckets,
			int local_publisher_hash_buckets,
			int local_subscriber_hash_buckets,
			int local_topic_hash_buckets,
			int remote_writer_hash_buckets,
			int remote_reader_hash_buckets,
			int remote_participant_hash_buckets,
			int matching_writer_reader_pair_hash_buckets,
			int matching_reader_writer_pair_hash_buckets,
			int ignored_entity_hash_buckets,
			int content_filtered_topic_hash_buckets,
			int content_filter_hash_buckets,
			int flow_controller_hash_buckets,
			int max_gather_destinations,
			int participant_user_data_max_length,
			int topic_data_max_length,
			int publisher_group_data_max_length,
			int subscriber_group_data_max_length,
			int writer_user_data_max_length,
			int reader_user_data_max_length,
			int max_partitions,
			int max_partition_cumulative_characters,
			int type_code_max_serialized_length,
			int contentfilter_property_max_length,
			int participant_property_list_max_length,
			int participant_property_string_max_length,
			int writer_property_list_max_length,
			int writer_property_string_max_length,
			int reader_property_list_max_length,
			int reader_property_string_max_length) {

		// Must come first, because every setValue call below indexes into the array it builds.
		create();

		// Each allocation slot receives a new AllocationSettings built from its three counts. They
		// are passed in the order initial, max, incremental, the same order as the parameter
		// names.
		_field[LOCAL_WRITER_ALLOCATION].setValue(new AllocationSettings(
				local_writer_allocation_initial_count,
				local_writer_allocation_max_count,
				local_writer_allocation_incremental_count));
		_field[LOCAL_READER_ALLOCATION].setValue(new AllocationSettings(
				local_reader_allocation_initial_count,
				local_reader_allocation_max_count,
				local_reader_allocation_incremental_count));
		_field[LOCAL_PUBLISHER_ALLOCATION].setValue(new AllocationSettings(
				local_publisher_allocation_initial_count,
				local_publisher_allocation_max_count,
				local_publisher_allocation_incremental_count));
		_field[LOCAL_SUBSCRIBER_ALLOCATION].setValue(new AllocationSettings(
				local_subscriber_allocation_initial_count,
				local_subscriber_allocation_max_count,
				local_subscriber_allocation_incremental_count));
		_field[LOCAL_TOPIC_ALLOCATION].setValue(new AllocationSettings(
				local_topic_allocation_initial_count,
				local_topic_allocation_max_count,
				local_topic_allocation_incremental_count));
		_field[REMOTE_WRITER_ALLOCATION].setValue(new AllocationSettings(
				remote_writer_allocation_initial_count,
				remote_writer_allocation_max_count,
				remote_writer_allocation_incremental_count));
		_field[REMOTE_READER_ALLOCATION].setValue(new AllocationSettings(
				remote_reader_allocation_initial_count,
				remote_reader_allocation_max_count,
				remote_reader_allocation_incremental_count));
		_field[REMOTE_PARTICIPANT_ALLOCATION].setValue(new AllocationSettings(
				remote_participant_allocation_initial_count,
				remote_participant_allocation_max_count,
				remote_participant_allocation_incremental_count));
		_field[MATCHING_WRITER_READER_PAIR_ALLOCATION].setValue(new AllocationSettings(
				matching_writer_reader_pair_allocation_initial_count,
				matching_writer_reader_pair_allocation_max_count,
				matching_writer_reader_pair_allocation_incremental_count));
		_field[MATCHING_READER_WRITER_PAIR_ALLOCATION].setValue(new AllocationSettings(
				matching_reader_writer_pair_allocation_initial_count,
				matching_reader_writer_pair_allocation_max_count,
				matching_reader_writer_pair_allocation_incremental_count));
		_field[IGNORED_ENTITY_ALLOCATION].setValue(new AllocationSettings(
				ignored_entity_allocation_initial_count,
				ignored_entity_allocation_max_count,
				ignored_entity_allocation_incremental_count));
		_field[CONTENT_FILTERED_TOPIC_ALLOCATION].setValue(new AllocationSettings(
				content_filtered_topic_allocation_initial_count,
				content_filtered_topic_allocation_max_count,
				content_filtered_topic_allocation_incremental_count));
		_field[CONTENT_FILTER_ALLOCATION].setValue(new AllocationSettings(
				content_filter_allocation_initial_count,
				content_filter_allocation_max_count,
				content_filter_allocation_incremental_count));
		_field[READ_CONDITION_ALLOCATION].setValue(new AllocationSettings(
				read_condition_allocation_initial_count,
				read_condition_allocation_max_count,
				read_condition_allocation_incremental_count));
		_field[OUTSTANDING_ASYNCHRONOUS_SAMPLE_ALLOCATION].setValue(new AllocationSettings(
				outstanding_asynchronous_sample_allocation_initial_count,
				outstanding_asynchronous_sample_allocation_max_count,
				outstanding_asynchronous_sample_allocation_incremental_count));
		_field[FLOW_CONTROLLER_ALLOCATION].setValue(new AllocationSettings(
				flow_controller_allocation_initial_count,
				flow_controller_allocation_max_count,
				flow_controller_allocation_incremental_count));
		// Each of the remaining 31 slots takes a single int argument as given, with no range or
		// sign check in this class.
		_field[LOCAL_WRITER_HASH_BUCKETS].setValue(local_writer_hash_buckets);
		_field[LOCAL_READER_HASH_BUCKETS].setValue(local_reader_hash_buckets);
		_field[LOCAL_PUBLISHER_HASH_BUCKETS].setValue(local_publisher_hash_buckets);
		_field[LOCAL_SUBSCRIBER_HASH_BUCKETS].setValue(local_subscriber_hash_buckets);
		_field[LOCAL_TOPIC_HASH_BUCKETS].setValue(local_topic_hash_buckets);
		_field[REMOTE_WRITER_HASH_BUCKETS].setValue(remote_writer_hash_buckets);
		_field[REMOTE_READER_HASH_BUCKETS].setValue(remote_reader_hash_buckets);
		_field[REMOTE_PARTICIPANT_HASH_BUCKETS].setValue(remote_participant_hash_buckets);
		_field[MATCHING_WRITER_READER_PAIR_HASH_BUCKETS].setValue(matching_writer_reader_pair_hash_buckets);
		// The matching_reader_writer_pair_hash_buckets argument goes to index 25, the constant
		// named ATCHING_READER_WRITER_PAIR_HASH_BUCKETS.
		_field[ATCHING_READER_WRITER_PAIR_HASH_BUCKETS].setValue(matching_reader_writer_pair_hash_buckets);
		_field[IGNORED_ENTITY_HASH_BUCKETS].setValue(ignored_entity_hash_buckets);
		_field[CONTENT_FILTERED_TOPIC_HASH_BUCKETS].setValue(content_filtered_topic_hash_buckets);
		_field[CONTENT_FILTER_HASH_BUCKETS].setValue(content_filter_hash_buckets);
		_field[FLOW_CONTROLLER_HASH_BUCKETS].setValue(flow_controller_hash_buckets);
		_field[MAX_GATHER_DESTINATIONS].setValue(max_gather_destinations);
		_field[PARTICIPANT_USER_DATA_MAX_LENGTH].setValue(participant_user_data_max_length);
		_field[TOPIC_DATA_MAX_LENGTH].setValue(topic_data_max_length);
		_field[PUBLISHER_GROUP_DATA_MAX_LENGTH].setValue(publisher_group_data_max_length);
		_field[SUBSCRIBER_GROUP_DATA_MAX_LENGTH].setValue(subscriber_group_data_max_length);
		_field[WRITER_USER_DATA_MAX_LENGTH].setValue(writer_user_data_max_length);
		_field[READER_USER_DATA_MAX_LENGTH].setValue(reader_user_data_max_length);
		_field[MAX_PARTITIONS].setValue(max_partitions);
		_field[MAX_PARTITION_CUMULATIVE_CHARACTERS].setValue(max_partition_cumulative_characters);
		_field[TYPE_CODE_MAX_SERIALIZED_LENGTH].setValue(type_code_max_serialized_length);
		_field[CONTENTFILTER_PROPERTY_MAX_LENGTH].setValue(contentfilter_property_max_length);
		_field[PARTICIPANT_PROPERTY_LIST_MAX_LENGTH].setValue(participant_property_list_max_length);
		_field[PARTICIPANT_PROPERTY_STRING_MAX_LENGTH].setValue(participant_property_string_max_length);
		_field[WRITER_PROPERTY_LIST_MAX_LENGTH].setValue(writer_property_list_max_length);
		_field[WRITER_PROPERTY_STRING_MAX_LENGTH].setValue(writer_property_string_max_length);
		_field[READER_PROPERTY_LIST_MAX_LENGTH].setValue(reader_property_list_max_length);
		_field[READER_PROPERTY_STRING_MAX_LENGTH].setValue(reader_property_string_max_length);

		// Parent links are set last, after all values are in place, in the same order of steps as
		// the no-argument constructor.
		setQosFieldParent();
	}

	
	/**
	 * Returns a fixed string equal to the simple class name, written out rather than derived, so
	 * renaming the class does not change it.
	 */
	public String getName() {
		return "DomainParticipantResourceLimitsQos";
	}


	/**
	 * Reports false whatever the field values are; nothing in this class changes the answer.
	 */
	public boolean isMutable() {
		return false;
	}


	/**
	 * Walks every slot from 0 to LASTQOS - 1 and points each field's parent at this object. It
	 * relies on create having filled all slots: a null slot throws NullPointerException, and the
	 * fields after it are left unlinked.
	 */
	private final void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; ++i) {
			_field[i].setParent(this);
		}
	}

}
