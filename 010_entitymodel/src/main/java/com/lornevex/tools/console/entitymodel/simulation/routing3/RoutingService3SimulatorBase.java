/*
 * Supplies the shared part of a routing service monitoring simulator: fake Config, Event and
 * Periodic samples for a tree of service, domain route, session, route, input and output. DDS
 * setup, teardown, the participant key and the sending itself are left to subclasses. Each child
 * Config gets a fresh ResourceGuid as object_guid and its parent's object_guid as owner_guid. Its
 * resource_id is the parent's resource_id plus "/name", so parents must exist first. Event and
 * Periodic samples copy both guids from their Config, and timed Periodic updates are cancelled by
 * shutdown before the DDS entities are destroyed.
 */
package com.lornevex.tools.console.entitymodel.simulation.routing3;

import RTI.RoutingService.Monitoring.Config;
import RTI.RoutingService.Monitoring.ConnectionConfigInfo;
import RTI.RoutingService.Monitoring.ConnectionConfigInfoSeq;
import RTI.RoutingService.Monitoring.DomainRouteConfig;
import RTI.RoutingService.Monitoring.DomainRouteEvent;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;
import RTI.RoutingService.Monitoring.Event;
import RTI.RoutingService.Monitoring.InputConfig;
import RTI.RoutingService.Monitoring.InputEvent;
import RTI.RoutingService.Monitoring.InputPeriodic;
import RTI.RoutingService.Monitoring.OutputConfig;
import RTI.RoutingService.Monitoring.OutputEvent;
import RTI.RoutingService.Monitoring.OutputPeriodic;
import RTI.RoutingService.Monitoring.Periodic;
import RTI.RoutingService.Monitoring.RouteConfig;
import RTI.RoutingService.Monitoring.RouteEvent;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.RoutingService.Monitoring.ServiceConfig;
import RTI.RoutingService.Monitoring.ServiceEvent;
import RTI.RoutingService.Monitoring.ServicePeriodic;
import RTI.RoutingService.Monitoring.SessionConfig;
import RTI.RoutingService.Monitoring.SessionEvent;
import RTI.RoutingService.Monitoring.SessionPeriodic;
import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.HostConfig;
import RTI.Service.Monitoring.HostPeriodic;
import RTI.Service.Monitoring.ProcessConfig;
import RTI.Service.Monitoring.ProcessPeriodic;
import RTI.Service.Monitoring.ResourceKind;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.simulation.SimulationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public abstract class RoutingService3SimulatorBase implements RoutingService3Simulator {

    private static final Logger logger = Logger.getLogger(RoutingService3SimulatorBase.class);

    /**
     * Assigned by createDdsEntities(wrapper) and null until then, so the subclass hooks that use
     * it depend on that call coming first.
     */
    protected DdsDomainParticipantWrapper ddsDomain;

    protected final SimulationUtils simulationUtils = new SimulationUtils();

    /**
     * Holds the future of every timer started by scheduleStatisticVariableUpdate so that shutdown
     * can cancel each one.
     */
    protected final List<ScheduledFuture<?>> scheduledFutures;

    public RoutingService3SimulatorBase() {
        this.scheduledFutures = new ArrayList<ScheduledFuture<?>>();
    }

    @Override
    public void createDdsEntities(DdsDomainParticipantWrapper ddsDomain) throws Exception {
        // Stored before the hook runs so the subclass can read ddsDomain while it builds its
        // entities.
        this.ddsDomain = ddsDomain;
        createDdsEntities();
    }

    protected abstract void createDdsEntities() throws Exception;

    protected abstract void destroyDdsEntities() throws Exception;

    /**
     * Its bytes, turned into an instance handle, become the owner_guid of the service-level
     * Config.
     */
    protected abstract BuiltinTopicKey_t getMonitoringParticipantKey();

    @Override
    public void shutdown() {
        // Timers are stopped first because each run calls sendPeriodicData, which should not run
        // against entities that are being destroyed.
        cancelAllScheduledFutures();
        try {
            destroyDdsEntities();
        } catch (Exception e) {
            logger.warn("Exception while destorying DDS entities.", e);
        }
    }

    /**
     * Binds the Event to the same object and owner as config; the caller then selects the union
     * branch and fills in the state.
     */
    protected Event createEvent(Config config) {
        Event event = new Event();
        event.object_guid.copy_from(config.object_guid);
        event.owner_guid.copy_from(config.owner_guid);
        return event;
    }

    /**
     * Same guid binding as createEvent, for a Periodic sample whose statistics the caller fills
     * in.
     */
    protected Periodic createPeriodic(Config config) {
        Periodic periodic = new Periodic();
        periodic.object_guid.copy_from(config.object_guid);
        periodic.owner_guid.copy_from(config.owner_guid);
        return periodic;
    }

    @Override
    public Config createRoutingServiceConfig(String applicationName) {
        Config config = new Config();

        // The first 16 bytes of the handle become owner_guid; arraycopy throws
        // IndexOutOfBoundsException if either array is shorter than 16.
        InstanceHandle_t ddguid = com.lornevex.tools.console.utils.BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(
                getMonitoringParticipantKey());
        System.arraycopy(ddguid.get_values_as_byte_arrayI(),
                0,
                config.owner_guid.value,
                0,
                16);

        ServiceConfig serviceConfig = new ServiceConfig();
        config.value.routing_service(serviceConfig);
        serviceConfig.application_name = applicationName;
        serviceConfig.configuration = "fake configuration string";
        serviceConfig.host = new HostConfig();
        serviceConfig.host.id = 1;
        serviceConfig.host.name = "FakeHost1";
        // Values are in KB: 8 * 1024 * 1024 KB is 8 GiB of memory, and 128 * 1024 * 1024 KB is 128
        // GiB of swap.
        serviceConfig.host.total_memory_kb = 8 * 1024 * 1024;
        serviceConfig.host.total_swap_memory_kb = 128 * 1024 * 1024;
        serviceConfig.process = new ProcessConfig();
        serviceConfig.process.id = 1;
        // Root of every resource_id in the tree; for example, applicationName "App" gives "/App".
        serviceConfig.resource_id = "/" + applicationName;

        return config;
    }

    @Override
    public Event createRoutingServiceEvent(Config config) {
        Event event = createEvent(config);

        ServiceEvent serviceEvent = new ServiceEvent();
        event.value.routing_service(serviceEvent);
        // Every simulated entity is reported as RUNNING; no other state is produced in this class.
        serviceEvent.state = EntityStateKind.RUNNING;
        return event;
    }

    @Override
    public Periodic createRoutingServicePeriodic(Config config) {
        // Reports fixed CPU usage for host and process; only mean, maximum and the 1000 ms period
        // are set, and minimum and count are left as constructed.
        Periodic periodic = createPeriodic(config);

        ServicePeriodic servicePeriodic = new ServicePeriodic();
        periodic.value.routing_service(servicePeriodic);
        HostPeriodic host = new HostPeriodic();
        servicePeriodic.host = host;
        host.cpu_usage_percentage = new StatisticVariable();
        host.cpu_usage_percentage.publication_period_metrics.mean = 10.0f;
        host.cpu_usage_percentage.publication_period_metrics.period_ms = 1000;
        host.cpu_usage_percentage.publication_period_metrics.maximum = 12.0f;

        ProcessPeriodic process = new ProcessPeriodic();
        servicePeriodic.process = process;
        process.cpu_usage_percentage = new StatisticVariable();
        process.cpu_usage_percentage.publication_period_metrics.mean = 5.0f;
        process.cpu_usage_percentage.publication_period_metrics.period_ms = 1000;
        process.cpu_usage_percentage.publication_period_metrics.maximum = 6.0f;

        return periodic;
    }

    @Override
    public Config createDomainRouteConfig(Config serviceConfig,
                                          String domainRouteName, String... associatedConnections) {
        Config config = new Config();
        config.object_guid.copy_from(ResourceGuidGenerator.generate());
        config.owner_guid.copy_from(serviceConfig.object_guid);

        DomainRouteConfig domainRouteConfig = new DomainRouteConfig();
        config.value.routing_domain_route(domainRouteConfig);
        domainRouteConfig.configuration = "fake domain route configuration string";

        domainRouteConfig.connections = new ConnectionConfigInfoSeq();
        // Adds one ConnectionConfigInfo per name, in the order given; passing no names leaves an
        // empty sequence.
        for (String connection : associatedConnections) {
            ConnectionConfigInfo connectionInfo = new ConnectionConfigInfo();
            connectionInfo.name = connection;
            domainRouteConfig.connections.add(connectionInfo);
        }

        // Example: service id "/App" and domainRouteName "DR1" give "/App/DR1".
        domainRouteConfig.resource_id = serviceConfig.value.routing_service().resource_id + "/" + domainRouteName;
        return config;
    }

    @Override
    public Event createDomainRouteEvent(Config config) {
        Event event = createEvent(config);

        DomainRouteEvent domainRouteEvent = new DomainRouteEvent();
        event.value.routing_domain_route(domainRouteEvent);
        domainRouteEvent.state = EntityStateKind.RUNNING;
        return event;
    }

    @Override
    public Periodic createDomainRoutePeriodic(Config config) {
        // Byte rates for input are written as KiB times 1024, so mean 82 * 1024 is 83968 bytes per
        // second; output byte rates are the plain numbers 82, 100 and 65.
        Periodic periodic = createPeriodic(config);

        DomainRoutePeriodic domainRoute = new DomainRoutePeriodic();
        periodic.value.routing_domain_route(domainRoute);
        domainRoute.in_bytes_per_sec = new StatisticVariable();
        domainRoute.in_bytes_per_sec.publication_period_metrics.mean = 82 * 1024;
        domainRoute.in_bytes_per_sec.publication_period_metrics.period_ms = 1000;
        domainRoute.in_bytes_per_sec.publication_period_metrics.maximum = 100 * 1024;
        domainRoute.in_bytes_per_sec.publication_period_metrics.minimum = 65 * 1024;

        domainRoute.out_bytes_per_sec = new StatisticVariable();
        domainRoute.out_bytes_per_sec.publication_period_metrics.mean = 82;
        domainRoute.out_bytes_per_sec.publication_period_metrics.period_ms = 1000;
        domainRoute.out_bytes_per_sec.publication_period_metrics.maximum = 100;
        domainRoute.out_bytes_per_sec.publication_period_metrics.minimum = 65;

        domainRoute.latency_millisec = new StatisticVariable();
        // Latency is in milliseconds and spans 0.8 to 1.4 around a mean of 1.
        domainRoute.latency_millisec.publication_period_metrics.mean = 1;
        domainRoute.latency_millisec.publication_period_metrics.period_ms = 1000;
        domainRoute.latency_millisec.publication_period_metrics.maximum = 1.4f;
        domainRoute.latency_millisec.publication_period_metrics.minimum = 0.8f;

        return periodic;
    }

    @Override
    public Config createSessionConfig(Config domainRouteConfig,
                                      String sessionName) {
        Config config = new Config();
        config.object_guid.copy_from(ResourceGuidGenerator.generate());
        config.owner_guid.copy_from(domainRouteConfig.object_guid);

        SessionConfig sessionConfig = new SessionConfig();
        config.value.routing_session(sessionConfig);
        sessionConfig.configuration = "fake session configuration string";
        // Example: "/App/DR1" and sessionName "S1" give "/App/DR1/S1".
        sessionConfig.resource_id = domainRouteConfig.value.routing_domain_route().resource_id + "/" + sessionName;

        return config;
    }

    @Override
    public Event createSessionEvent(Config config) {
        Event event = createEvent(config);

        SessionEvent sessionEvent = new SessionEvent();
        event.value.routing_session(sessionEvent);
        sessionEvent.state = EntityStateKind.RUNNING;
        return event;
    }

    @Override
    public Periodic createSessionPeriodic(Config config) {
        // Values sit one step below the domain route's, for example an input mean of 81 * 1024
        // against 82 * 1024.
        Periodic periodic = createPeriodic(config);

        SessionPeriodic session = new SessionPeriodic();
        periodic.value.routing_session(session);
        session.in_bytes_per_sec = new StatisticVariable();
        session.in_bytes_per_sec.publication_period_metrics.mean = 81 * 1024;
        session.in_bytes_per_sec.publication_period_metrics.period_ms = 1000;
        session.in_bytes_per_sec.publication_period_metrics.maximum = 99 * 1024;
        session.in_bytes_per_sec.publication_period_metrics.minimum = 64 * 1024;

        session.in_samples_per_sec = new StatisticVariable();
        session.in_samples_per_sec.publication_period_metrics.mean = 81;
        session.in_samples_per_sec.publication_period_metrics.period_ms = 1000;
        session.in_samples_per_sec.publication_period_metrics.maximum = 99;
        session.in_samples_per_sec.publication_period_metrics.minimum = 64;

        session.latency_millisec = new StatisticVariable();
        session.latency_millisec.publication_period_metrics.mean = 0.9f;
        session.latency_millisec.publication_period_metrics.period_ms = 1000;
        session.latency_millisec.publication_period_metrics.maximum = 1.3f;
        session.latency_millisec.publication_period_metrics.minimum = 0.7f;

        return periodic;
    }

    @Override
    public Config createRouteConfig(Config parent, String routeName) {
        Config config = new Config();
        config.object_guid.copy_from(ResourceGuidGenerator.generate());
        config.owner_guid.copy_from(parent.object_guid);

        RouteConfig routeConfig = new RouteConfig();
        config.value.routing_route(routeConfig);
        routeConfig.configuration = "fake route configuration string";

        String parentResourceId = null;
        // A parent not tagged ROUTING_SESSION is read through the auto-route branch.
        if (parent.value._d == ResourceKind.ROUTING_SESSION) {
            parentResourceId = parent.value.routing_session().resource_id;
        } else {
            parentResourceId = parent.value.routing_auto_route().resource_id;
        }
        // Example: session "/App/DR1/S1" and routeName "R1" give "/App/DR1/S1/R1".
        routeConfig.resource_id = parentResourceId + "/" + routeName;

        return config;
    }

    @Override
    public Periodic createRoutePeriodic(Config config) {
        // Sets in, sample and latency statistics; each has a 1000 ms period.
        Periodic periodic = createPeriodic(config);

        RoutePeriodic route = new RoutePeriodic();
        periodic.value.routing_route(route);
        // in_bytes_per_sec is filled in place rather than being replaced by a new
        // StatisticVariable as the other two are.
        route.in_bytes_per_sec.publication_period_metrics.mean = 80 * 1024;
        route.in_bytes_per_sec.publication_period_metrics.period_ms = 1000;
        route.in_bytes_per_sec.publication_period_metrics.maximum = 98 * 1024;
        route.in_bytes_per_sec.publication_period_metrics.minimum = 63 * 1024;

        route.in_samples_per_sec = new StatisticVariable();
        route.in_samples_per_sec.publication_period_metrics.mean = 80;
        route.in_samples_per_sec.publication_period_metrics.period_ms = 1000;
        route.in_samples_per_sec.publication_period_metrics.maximum = 98;
        route.in_samples_per_sec.publication_period_metrics.minimum = 63;

        route.latency_millisec = new StatisticVariable();
        route.latency_millisec.publication_period_metrics.mean = 0.8f;
        route.latency_millisec.publication_period_metrics.period_ms = 1000;
        route.latency_millisec.publication_period_metrics.maximum = 1.2f;
        route.latency_millisec.publication_period_metrics.minimum = 0.6f;

        return periodic;
    }

    @Override
    public Event createRouteEvent(Config config) {
        Event event = createEvent(config);

        RouteEvent routeEvent = new RouteEvent();
        event.value.routing_route(routeEvent);
        routeEvent.state = EntityStateKind.RUNNING;
        return event;
    }

    @Override
    public Config createRouteInputConfig(Config routeConfig,
                                         String inputName,
                                         String inputConnectionName) {
        Config config = new Config();
        config.object_guid.copy_from(ResourceGuidGenerator.generate());
        config.owner_guid.copy_from(routeConfig.object_guid);

        InputConfig inputConfig = new InputConfig();
        config.value.routing_input(inputConfig);
        inputConfig.configuration = "fake route input configuration string";
        // The connection name links this input to one of the names given to
        // createDomainRouteConfig; the type and stream names are fixed placeholders.
        inputConfig.connection_name = inputConnectionName;
        inputConfig.registered_type_name = "FakeRegisteredType";
        inputConfig.stream_name = "FakeStreamName";

        // Example: "/App/DR1/S1/R1" and inputName "in" give "/App/DR1/S1/R1/in".
        inputConfig.resource_id = routeConfig.value.routing_route().resource_id + "/" + inputName;

        return config;
    }

    @Override
    public Event createRouteInputEvent(Config config) {
        Event event = createEvent(config);

        InputEvent routeInputEvent = new InputEvent();
        event.value.routing_input(routeInputEvent);
        routeInputEvent.state = EntityStateKind.RUNNING;

        return event;
    }

    @Override
    public Periodic createRouteInputPeriodic(Config config) {
        // Unlike the other periodic builders, this one also sets count, equal to the mean, on both
        // statistics.
        Periodic periodic = createPeriodic(config);

        InputPeriodic routeInput = new InputPeriodic();
        periodic.value.routing_input(routeInput);
        routeInput.bytes_per_sec = new StatisticVariable();
        routeInput.bytes_per_sec.publication_period_metrics.count = 80 * 1024;
        routeInput.bytes_per_sec.publication_period_metrics.mean = 80 * 1024;
        routeInput.bytes_per_sec.publication_period_metrics.period_ms = 1000;
        routeInput.bytes_per_sec.publication_period_metrics.maximum = 98 * 1024;
        routeInput.bytes_per_sec.publication_period_metrics.minimum = 63 * 1024;

        routeInput.samples_per_sec = new StatisticVariable();
        routeInput.samples_per_sec.publication_period_metrics.count = 80;
        routeInput.samples_per_sec.publication_period_metrics.mean = 80;
        routeInput.samples_per_sec.publication_period_metrics.period_ms = 1000;
        routeInput.samples_per_sec.publication_period_metrics.maximum = 98;
        routeInput.samples_per_sec.publication_period_metrics.minimum = 63;

        return periodic;
    }

    @Override
    public Config createRouteOutputConfig(Config routeConfig,
                                          String outputName,
                                          String outputConnectionName) {
        Config config = new Config();
        config.object_guid.copy_from(ResourceGuidGenerator.generate());
        config.owner_guid.copy_from(routeConfig.object_guid);

        OutputConfig outputConfig = new OutputConfig();
        config.value.routing_output(outputConfig);
        outputConfig.configuration = "fake route output configuration string";
        outputConfig.connection_name = outputConnectionName;
        outputConfig.registered_type_name = "FakeRegisteredType";
        outputConfig.stream_name = "FakeStreamName";

        // Example: "/App/DR1/S1/R1" and outputName "out" give "/App/DR1/S1/R1/out".
        outputConfig.resource_id = routeConfig.value.routing_route().resource_id + "/" + outputName;

        return config;
    }

    @Override
    public Event createRouteOutputEvent(Config config) {
        Event event = createEvent(config);

        OutputEvent routeOutputEvent = new OutputEvent();
        event.value.routing_output(routeOutputEvent);
        routeOutputEvent.state = EntityStateKind.RUNNING;

        return event;
    }

    @Override
    public Periodic createRouteOutputPeriodic(Config config) {
        // Same figures as the input periodic, but count is left as constructed.
        Periodic periodic = createPeriodic(config);

        OutputPeriodic routeOutput = new OutputPeriodic();
        periodic.value.routing_output(routeOutput);
        routeOutput.bytes_per_sec = new StatisticVariable();
        routeOutput.bytes_per_sec.publication_period_metrics.mean = 80 * 1024;
        routeOutput.bytes_per_sec.publication_period_metrics.period_ms = 1000;
        routeOutput.bytes_per_sec.publication_period_metrics.maximum = 98 * 1024;
        routeOutput.bytes_per_sec.publication_period_metrics.minimum = 63 * 1024;

        routeOutput.samples_per_sec = new StatisticVariable();
        routeOutput.samples_per_sec.publication_period_metrics.mean = 80;
        routeOutput.samples_per_sec.publication_period_metrics.period_ms = 1000;
        routeOutput.samples_per_sec.publication_period_metrics.maximum = 98;
        routeOutput.samples_per_sec.publication_period_metrics.minimum = 63;

        return periodic;
    }

    @Override
    public void scheduleStatisticVariableUpdate(final Periodic periodic,
                                                long periodMillis,
                                                final StatisticVariable... statistics) {
        // The future is kept so that cancelAllScheduledFutures can stop this timer at shutdown.
        scheduledFutures.add(
                Activator.getScheduledThreadPoolExecutor().scheduleAtFixedRate(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Each run adds one to count, mean, maximum and minimum of every
                                // statistic, so a mean of 80 reads 83 after three runs. The
                                // increments reach the sent sample only if these are the variables
                                // that periodic holds.
                                for (StatisticVariable statistic : statistics) {
                                    ++statistic.publication_period_metrics.count;
                                    ++statistic.publication_period_metrics.mean;
                                    ++statistic.publication_period_metrics.maximum;
                                    ++statistic.publication_period_metrics.minimum;
                                }
                                // If a run throws, the executor suppresses all later runs of this
                                // timer.
                                sendPeriodicData(periodic);
                            }
                        },
                        periodMillis,
                        periodMillis,
                        TimeUnit.MILLISECONDS));
    }

    /**
     * Called by shutdown before the DDS entities are destroyed.
     */
    protected void cancelAllScheduledFutures() {
        for (ScheduledFuture<?> scheduledFuture : scheduledFutures) {
            // Passing false lets a run that is already in progress finish instead of interrupting
            // it.
            scheduledFuture.cancel(false);
            // Polls every 10 ms until the future reports done; an interrupt during the sleep is
            // only logged, and the wait goes on.
            while (!scheduledFuture.isDone()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                    logger.warn("Failed to sleep while waiting for a ScheduledFuture to complete.",
                            ie);
                }
            }
        }
    }

}
