package com.lornevex.tools.console.entitymodel.impl.routing3;

/**
 * Constants used throughout the package.
 * 
 * 
 */
public interface Routing3Constants {

    /**
     * Topic name for CommandRequest commands.
     */
    static final String COMMAND_REQUEST_TOPIC_NAME = "rti/service/admin/command_request";
    
    /**
     * Type name for CommandRequest commands.
     */
    static final String COMMAND_REQUEST_TYPE_NAME = "RTI::RoutingService::Administration::CommandRequest"; 
    
    /**
     * Topic name for CommandReply objects.
     */
    static final String  COMMAND_RESPONSE_TOPIC_NAME = "rti/service/admin/command_reply";
    
    /**
     * Type name for CommandReply objects.
     */
    static final  String COMMAND_RESPONSE_TYPE_NAME  = "RTI::RoutingService::Administration::CommandResponse";

    /**
     * Topic name for Service CommandRequest commands.
     */
    static final String COMMAND_REQUEST_SERVICE_TOPIC_NAME = "rti/service/admin/command_request";
    
    /**
     * Type name for Service CommandRequest commands.
     */
    static final String COMMAND_REQUEST_SERVICE_TYPE_NAME = "RTI::Service::Admin::CommandRequest";
    
    /**
     * Topic name for Service CommandReply objects.
     */
    static final String COMMAND_REPLY_SERVICE_TOPIC_NAME = "rti/service/admin/command_reply";
    
    /**
     * Type name for Service CommandReply objects.
     */
    static final String COMMAND_REPLY_SERVICE_TYPE_NAME = "RTI::Service::Admin::CommandReply";

    /**
     * The two request constants hold the same topic name, and so do the two reply constants; only
     * the type names differ. This array therefore lists each topic name twice.
     */
    static final String[] ROUTING_SERVICE_TOPICS = {
        /**
         * Topic name for RoutingServiceCommandRequest commands.
         */
        COMMAND_REQUEST_TOPIC_NAME,
    
        /**
         * Topic name for RoutingServiceCommandReply objects.
         */
        COMMAND_RESPONSE_TOPIC_NAME,
        
        /**
         * Topic name for CommandRequests to the Service.
         */
        COMMAND_REQUEST_SERVICE_TOPIC_NAME,
        
        /**
         * Topic name for CommandReplys form the Service.
         */
        COMMAND_REPLY_SERVICE_TOPIC_NAME};
}
