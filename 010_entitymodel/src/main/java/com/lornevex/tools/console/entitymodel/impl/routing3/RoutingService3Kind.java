package com.lornevex.tools.console.entitymodel.impl.routing3;

/**
 * List of object kinds within Routing Service
 */
public enum RoutingService3Kind
{
    UNKNOWN,
    SERVICE,
    DOMAIN_ROUTE,
    SESSION,
    CONNECTION,
    AUTO_ROUTE,
    ROUTE,
    ROUTE_INPUT,
    ROUTE_OUTPUT,
    ;
}
