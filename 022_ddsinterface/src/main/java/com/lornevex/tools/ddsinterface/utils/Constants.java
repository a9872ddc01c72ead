/*
 * Holds shared constants: monitoring topic names built on one prefix, other topic names, QoS
 * library and profile names, test identifiers, chart sizing values, invalid-id sentinels, history
 * depths and a file-name suffix. As interface fields they are implicitly public, static and final,
 * and since each is a compile-time constant, its value is inlined into the classes that use it.
 * Changing a value therefore means recompiling those classes.
 */
package com.lornevex.tools.ddsinterface.utils;

/**
 * This interface contains common constants for DDSInterface.
 */

public interface Constants {
    
    /* Prefix of the monitoring topic names */
	
	String MONITORING_TOPIC_PREFIX = "rti/dds/monitoring/";

    /* Monitoring topic names */
    
    String DOMAIN_PARTICIPANT_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "domainParticipantDescription";
	/**
	 * Every name here starts with MONITORING_TOPIC_PREFIX, so changing the prefix renames all the
	 * monitoring topics together.
	 */
	String TOPIC_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "topicDescription";
	String PUBLISHER_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "publisherDescription";
	String SUBSCRIBER_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "subscriberDescription";
	String DATA_READER_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "dataReaderDescription";
	String DATA_WRITER_DESCRIPTION_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "dataWriterDescription";
    
    String DOMAIN_PARTICIPANT_STATISTICS_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "domainParticipantEntityStatistics";
	String DATA_READER_STATISTICS_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "dataReaderEntityStatistics";
	String DATA_WRITER_STATISTICS_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "dataWriterEntityStatistics";
	String TOPIC_STATISTICS_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "topicEntityStatistics";
	
	String DATA_READER_ENTITY_MATCHED_PUBLICATION_STATISTICS = MONITORING_TOPIC_PREFIX + "dataReaderEntityMatchedPublicationStatistics";
	String DATA_WRITER_ENTITY_MATCHED_SUBSCRIPTION_STATISTICS = MONITORING_TOPIC_PREFIX + "dataWriterEntityMatchedSubscriptionStatistics";
	String DATA_WRITER_ENTITY_MATCHED_SUBSCRIPTION_WITH_LOCATOR_STATISTICS = MONITORING_TOPIC_PREFIX + "dataWriterEntityMatchedSubscriptionWithLocatorStatistics";
    
    String ENTITY_STATUS_TOPIC_NAME = MONITORING_TOPIC_PREFIX + "entityStatus";
    
    /* Ganglia topic names */
    
    String GANGLIA_HOST_INFORMATION_TOPIC_NAME = "HostInformation";
    /**
     * Unlike the monitoring topics, these names carry no prefix.
     */
    String GANGLIA_HOST_STATUS_TOPIC_NAME = "HostStatus";
    
    /*Name of Default Qos Library */
    
    String DEFAULT_QOS_LIBRARY = "DDSInterfaceQosLibrary";
    String DEFAULT_QOS_PROFILE = "DDSInterfaceQosProfile";
    
    /* Testing identifiers */
    
    String TEST_QOS_LIBRARY_NAME = "MonitoringTestLibrary";
    String TEST_QOS_PROFILE_NAME = "MonitoringTestProfile";
    String TEST_STRING_TOPIC_NAME = "test string topic";
    
    /* Chart related constants */
	
	double PERCENTAGE_SCALE_FACTOR = 100.0;
	/**
	 * Turns a fraction into a percentage, for example 0.25 * 100.0 = 25.0.
	 */
	int INITIAL_MAX_CHART_SERIES_COUNT = 300;
	int SECONDS_PER_MINUTE = 60;
	/**
	 * Combined with SECONDS_PER_MINUTE, 2 minutes is 2 * 60 * 1000 = 120000 milliseconds.
	 */
	int MILLISECONDS_PER_SECOND = 1000;
	int MAX_CHART_ITEM_COUNT = 1000;
    
    /**
     * Both sentinels equal Integer.MIN_VALUE, so an unset domain id and an unset process id
     * compare equal.
     */
    int INVALID_DOMAIN_ID = Integer.MIN_VALUE;
    int INVALID_PROCESS_ID = Integer.MIN_VALUE;
    
    String JXTABLE_FIND_COMMAND_STRING = "find";
    
    /* How many messages to hold in the history at once */
    int DEFAULT_DESCRIPTION_HISTORY_DEPTH = 1;
    /**
     * A description history keeps only its latest message, while statistics keep the latest 12.
     */
    int DEFAULT_STATISTICS_HISTORY_DEPTH = 12;
    int DEFAULT_MAX_ENTITY_STATUS_REASONS = 12;
    
    /**
     * The suffix has no leading dot, so callers must add the separator themselves.
     */
    String SERIALIZED_FILE_NAME_SUFFIX = "ser";
}
