/*
 * Defines how a routing service monitoring simulator is driven: set up DDS entities, build Config,
 * Event and Periodic samples for a service and its domain routes, sessions, routes, inputs and
 * outputs, send them, optionally republish periodic statistics on a timer, and shut down. After
 * the service Config, each create*Config method takes its parent's Config, and the Event and
 * Periodic builders take the Config they describe. A caller therefore builds a parent before its
 * children.
 */
package com.lornevex.tools.console.entitymodel.simulation.routing3;

import RTI.RoutingService.Monitoring.Config;
import RTI.RoutingService.Monitoring.Event;
import RTI.RoutingService.Monitoring.Periodic;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

public interface RoutingService3Simulator {

    /**
     * The base implementation stores the wrapper and then calls a subclass hook that builds the
     * DDS entities.
     */
    public void createDdsEntities(DdsDomainParticipantWrapper ddsDomain) throws Exception;

    public Config createRoutingServiceConfig(String applicationName);

    public Event createRoutingServiceEvent(Config routingServiceConfig);

    public Periodic createRoutingServicePeriodic(Config routingService);

    public Config createDomainRouteConfig(Config routingServiceConfig,
                                          String domainRouteName,
                                          String... associatedConnections);

    public Event createDomainRouteEvent(Config domainRoute);

    public Periodic createDomainRoutePeriodic(Config domainRoute);

    public Config createSessionConfig(Config sessionConfig,
                                      String sessionName);

    public Event createSessionEvent(Config sesionConfig);

    public Periodic createSessionPeriodic(Config sessionConfig);

    /**
     * The parent may be a session Config; in the base implementation, a Config of any other kind
     * is read as an auto route.
     */
    public Config createRouteConfig(Config parentConfig,
                                    String routeName);

    public Event createRouteEvent(Config routeConfig);

    public Periodic createRoutePeriodic(Config routeConfig);

    public Config createRouteInputConfig(Config routeConfig,
                                         String inputName,
                                         String inputConnectionName);

    public Event createRouteInputEvent(Config routeInputConfig);

    public Periodic createRouteInputPeriodic(Config routeInputConfig);

    public Config createRouteOutputConfig(Config routeConfig,
                                          String outputName,
                                          String outputConnectionName);

    public Event createRouteOutputEvent(Config routeOutputConfig);

    public Periodic createRouteOutputPeriodic(Config routeOutputConfig);

    /**
     * Re-sends periodic every periodMillis after changing the given statistics; in the base
     * implementation, shutdown stops these timers.
     */
    public void scheduleStatisticVariableUpdate(final Periodic periodic, long periodMillis, final StatisticVariable... statistics);

    public void sendConfigData(Config config);

    public void sendEventData(Event event);

    public void sendPeriodicData(Periodic periodic);

    public void shutdown();

}
