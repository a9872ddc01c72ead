/*
 * Holds the names used to talk to Persistence Service over DDS: topic names and registered type
 * names for administration command requests and responses. It also holds the message texts for
 * service states and replies.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

public interface PersistenceConstants {

    public static final String COMMAND_REQUEST_TOPIC_NAME =
            "rti/persistence_service/administration/command_request";
    /**
     * The type names are the ones passed to register_type in PersistenceDdsEntities. Each topic is
     * then created against the same type name.
     */
    public static final String COMMAND_REQUEST_TYPE_NAME =
            "RTI::PersistenceService::Administration::CommandRequest";

    public static final String COMMAND_RESPONSE_TOPIC_NAME =
            "rti/persistence_service/administration/command_response";
    public static final String COMMAND_RESPONSE_TYPE_NAME =
            "RTI::PersistenceService::Administration::CommandResponse";
    public static final String DDS_VIRTUAL_SUBSCRIPTION_TOPIC_NAME = "DDSVirtualSubscription";

    public static final String STARTED_STATE_MESSAGE_TEXT = "STARTED";
    public static final String ALREADY_STARTED_MESSAGE_TEXT = "Already started";

    public static final String STOPPING_MESSAGE_TEXT = "STOPPING";
    public static final String STOPPED_STATE_MESSAGE_TEXT = "STOPPED";

    public static final String OK_MESSAGE_TEXT = "OK";

}
