/*
 * Groups fixed topic name strings by the service or library that uses them, with one string array
 * constant per group. Some names appear in more than one group, so a topic can match several
 * groups at once.
 */
package com.lornevex.tools.console.entitymodel.util;

/**
 * Holds only constants, and every field of an interface is implicitly public, static and final, so
 * callers read them without an instance.
 */
public interface RtiTopics {
    /**
     * Holds the base distributed-logger topic and its three administration topics for state,
     * command requests and command responses.
     */
    String[] DISTRIBUTED_LOGGER_TOPICS = new String[] {
            "rti/distlog",
            "rti/distlog/administration/state",
            "rti/distlog/administration/command_request",
            "rti/distlog/administration/command_response"
    };

    /**
     * Thirteen monitoring topics: six entity descriptions, four entity statistics, then three
     * matched publication and subscription statistics.
     */
    String[] MONITORING_LIBRARY_TOPICS = new String[] {
            "rti/dds/monitoring/domainParticipantDescription",
            "rti/dds/monitoring/topicDescription",
            "rti/dds/monitoring/publisherDescription",
            "rti/dds/monitoring/subscriberDescription",
            "rti/dds/monitoring/dataReaderDescription",
            "rti/dds/monitoring/dataWriterDescription",
            "rti/dds/monitoring/domainParticipantEntityStatistics",
            "rti/dds/monitoring/dataReaderEntityStatistics",
            "rti/dds/monitoring/dataWriterEntityStatistics",
            "rti/dds/monitoring/topicEntityStatistics",
            "rti/dds/monitoring/dataReaderEntityMatchedPublicationStatistics",
            "rti/dds/monitoring/dataWriterEntityMatchedSubscriptionStatistics",
            "rti/dds/monitoring/dataWriterEntityMatchedSubscriptionWithLocatorStatistics"

    };

    /**
     * Unlike every other entry in these arrays, the last name here has no rti/ prefix.
     */
    String[] PERSISTENCE_SERVICE_TOPICS = new String[]{
            "rti/persistence_service/administration/command_request",
            "rti/persistence_service/administration/command_response",
            "DDSVirtualSubscription"
    };


    /**
     * The trailing comma after the last entry is allowed in a Java array initializer and adds no
     * element, so this array has two entries.
     */
    String[] RECORDER_SERVICE_TOPICS = new String[]{
            "rti/recorder/administration/command_request",
            "rti/recorder/administration/command_response",
    };

    String[] REPLAY_SERVICE_TOPICS = new String[]{
            "rti/replay/administration/command_request",
            "rti/replay/administration/command_response"
    };

    /**
     * Repeats the recorder entries and then the replay entries in the same order, so a change to
     * either of those arrays needs the same change here.
     */
    String[] RECORDING_SERVICE_TOPICS = new String[]{
            "rti/recorder/administration/command_request",
            "rti/recorder/administration/command_response",
            "rti/replay/administration/command_request",
            "rti/replay/administration/command_response"
    };

    /**
     * Seventeen entries, covering routing-specific monitoring and administration topics plus the
     * generic rti/service topics.
     */
    String[] ROUTING_SERVICE_TOPICS = new String[]{
            "rti/routing_service/monitoring/auto_route_data",
            "rti/routing_service/monitoring/auto_route_status_set",
            "rti/routing_service/administration/command_request",
            "rti/routing_service/administration/command_response",
            "rti/routing_service/monitoring/domain_route_data",
            "rti/routing_service/monitoring/domain_route_status_set",
            "rti/routing_service/monitoring/route_data",
            "rti/routing_service/monitoring/route_status_set",
            "rti/routing_service/monitoring/routing_service_data",
            "rti/routing_service/monitoring/routing_service_status_set",
            "rti/routing_service/monitoring/session_data",
            "rti/routing_service/monitoring/session_status_set",
            "rti/service/monitoring/config",
            "rti/service/monitoring/event",
            "rti/service/monitoring/periodic",
            "rti/service/admin/command_request",
            "rti/service/admin/command_reply",
    };

    /**
     * Shares both rti/service/admin topics with ROUTING_SERVICE_TOPICS, listed in the opposite
     * order.
     */
    String[] QUEUING_SERVICE_TOPICS = new String[] {
            "rti/service/admin/command_reply",
            "rti/service/admin/command_request",
            "rti/queuing_service/monitoring/shared_reader_queue"
    };

}
