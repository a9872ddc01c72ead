/*
 * Names the DDS topics and type names of the routing service's administration and monitoring
 * interface as string constants. There is one topic and type pair each for command request and
 * response, five data kinds and five status-set kinds, plus an array of the twelve topic names
 * alone, without their type names.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

/**
 * Fields of an interface are implicitly public, static and final, so every constant here is public
 * even though no modifier says so.
 */
public interface RoutingConstants {

    static final String COMMAND_REQUEST_TOPIC_NAME = "rti/routing_service/administration/command_request";

    /**
     * Type names use the IDL scoped form with double colons, while topic names are slash-separated
     * paths under rti/routing_service.
     */
    static final String COMMAND_REQUEST_TYPE_NAME = "RTI::RoutingService::Administration::CommandRequest";

    static final String COMMAND_RESPONSE_TOPIC_NAME = "rti/routing_service/administration/command_response";

    static final String COMMAND_RESPONSE_TYPE_NAME = "RTI::RoutingService::Administration::CommandResponse";

    // -----------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------

    static final String ROUTING_SERVICE_DATA_TOPIC_NAME = "rti/routing_service/monitoring/routing_service_data";

    /**
     * The RTI::RoutingService::Monitoring scope of these type names matches the Java package of
     * the generated sample classes, such as RoutingServiceData read by
     * RoutingServiceDataDataReaderListener.
     */
    static final String ROUTING_SERVICE_DATA_TYPE_NAME = "RTI::RoutingService::Monitoring::RoutingServiceData";

    static final String DOMAIN_ROUTE_DATA_TOPIC_NAME = "rti/routing_service/monitoring/domain_route_data";

    static final String DOMAIN_ROUTE_DATA_TYPE_NAME = "RTI::RoutingService::Monitoring::DomainRouteData";

    static final String SESSION_DATA_TOPIC_NAME = "rti/routing_service/monitoring/session_data";

    static final String SESSION_DATA_TYPE_NAME = "RTI::RoutingService::Monitoring::SessionData";

    static final String ROUTE_DATA_TOPIC_NAME = "rti/routing_service/monitoring/route_data";

    static final String ROUTE_DATA_TYPE_NAME = "RTI::RoutingService::Monitoring::RouteData";

    /**
     * Auto routes have their own data and status-set topics alongside the route ones.
     */
    static final String AUTO_ROUTE_DATA_TOPIC_NAME = "rti/routing_service/monitoring/auto_route_data";

    static final String AUTO_ROUTE_DATA_TYPE_NAME = "RTI::RoutingService::Monitoring::AutoRouteData";
    
    // -----------------------------------------------------------------------
    // StatusSets
    // -----------------------------------------------------------------------

    static final String ROUTING_SERVICE_STATUS_SET_TOPIC_NAME = "rti/routing_service/monitoring/routing_service_status_set";

    static final String ROUTING_SERVICE_STATUS_SET_TYPE_NAME = "RTI::RoutingService::Monitoring::RoutingServiceStatusSet";

    static final String DOMAIN_ROUTE_STATUS_SET_TOPIC_NAME = "rti/routing_service/monitoring/domain_route_status_set";

    static final String DOMAIN_ROUTE_STATUS_SET_TYPE_NAME = "RTI::RoutingService::Monitoring::DomainRouteStatusSet";

    static final String SESSION_STATUS_SET_TOPIC_NAME = "rti/routing_service/monitoring/session_status_set";

    static final String SESSION_STATUS_SET_TYPE_NAME = "RTI::RoutingService::Monitoring::SessionStatusSet";

    static final String ROUTE_STATUS_SET_TOPIC_NAME = "rti/routing_service/monitoring/route_status_set";

    /**
     * This is the type read by RouteStatusSetDataReaderListener, whose generated class is
     * RTI.RoutingService.Monitoring.RouteStatusSet.
     */
    static final String ROUTE_STATUS_SET_TYPE_NAME = "RTI::RoutingService::Monitoring::RouteStatusSet";

    static final String AUTO_ROUTE_STATUS_SET_TOPIC_NAME = "rti/routing_service/monitoring/auto_route_status_set";

    /**
     * Only topic names go into the array that follows; a caller needing type names must pair them
     * itself using these constants.
     */
    static final String AUTO_ROUTE_STATUS_SET_TYPE_NAME = "RTI::RoutingService::Monitoring::AutoRouteStatusSet";


    /**
     * An array of all the topic names used by the routing service monitoring and
     * administration interface
     */
    static final String ROUTING_SERVICE_TOPICS[] = {
        COMMAND_REQUEST_TOPIC_NAME,
        COMMAND_RESPONSE_TOPIC_NAME,
        ROUTING_SERVICE_DATA_TOPIC_NAME,
        DOMAIN_ROUTE_DATA_TOPIC_NAME,
        SESSION_DATA_TOPIC_NAME,
        ROUTE_DATA_TOPIC_NAME,
        AUTO_ROUTE_DATA_TOPIC_NAME,
        ROUTING_SERVICE_STATUS_SET_TOPIC_NAME,
        DOMAIN_ROUTE_STATUS_SET_TOPIC_NAME,
        SESSION_STATUS_SET_TOPIC_NAME,
        ROUTE_STATUS_SET_TOPIC_NAME,
        AUTO_ROUTE_STATUS_SET_TOPIC_NAME,
    };
}
