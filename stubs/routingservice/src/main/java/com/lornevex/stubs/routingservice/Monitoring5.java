// Stand-in for the outside Routing Service program: its 5.x remote administration and monitoring. On its
// administration domain it answers RTI::RoutingService::Administration command requests
// (rti/routing_service/administration/command_request and .../command_response: enable, disable, pause and
// resume of the service (its name or ""), a domain route "dr", a session "dr::s" or a route "dr::s::r";
// shutdown; announce; get of its configuration) and publishes rti/routing_service/monitoring/<entity>_data and
// <entity>_status_set for the service, its domain routes, sessions, auto routes and routes, with what it
// forwards and the CPU and memory of its process and host. A disabled route no longer forwards and is
// announced as paused (the 5.x route data has no enabled flag); a disabled service disposes its domain
// routes, sessions, auto routes and routes.
package com.lornevex.stubs.routingservice;

import RTI.RoutingService.Administration.CommandKind;
import RTI.RoutingService.Administration.CommandRequest;
import RTI.RoutingService.Administration.CommandRequestTypeSupport;
import RTI.RoutingService.Administration.CommandResponse;
import RTI.RoutingService.Administration.CommandResponseKind;
import RTI.RoutingService.Administration.CommandResponseTypeSupport;
import RTI.RoutingService.Monitoring.AutoRouteData;
import RTI.RoutingService.Monitoring.AutoRouteDataTypeSupport;
import RTI.RoutingService.Monitoring.AutoRouteStatusSet;
import RTI.RoutingService.Monitoring.AutoRouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.DomainRouteConnectionData;
import RTI.RoutingService.Monitoring.DomainRouteData;
import RTI.RoutingService.Monitoring.DomainRouteDataTypeSupport;
import RTI.RoutingService.Monitoring.DomainRouteParticipantData;
import RTI.RoutingService.Monitoring.DomainRouteStatusSet;
import RTI.RoutingService.Monitoring.DomainRouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.RouteData;
import RTI.RoutingService.Monitoring.RouteDataTypeSupport;
import RTI.RoutingService.Monitoring.RouteStatusSet;
import RTI.RoutingService.Monitoring.RouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceDataTypeSupport;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.SessionData;
import RTI.RoutingService.Monitoring.SessionDataTypeSupport;
import RTI.RoutingService.Monitoring.SessionStatusSet;
import RTI.RoutingService.Monitoring.SessionStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.StatisticVariable;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.stubs.routingservice.RoutingService.AutoRoute;
import com.lornevex.stubs.routingservice.RoutingService.DomainRoute;
import com.lornevex.stubs.routingservice.RoutingService.Entity;
import com.lornevex.stubs.routingservice.RoutingService.Route;
import com.lornevex.stubs.routingservice.RoutingService.Session;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imitates the 5.x administration and monitoring of the outside program over DDS. The constructor
 * sets up a reliable keep-all command reader, then a response writer and one reliable writer per
 * monitoring topic. publish() writes the service's machine readings. While the service is enabled,
 * publish() also writes each entity's data and per-period rates, built from the route counters
 * remembered in lastCounts. handleCommands() takes the pending requests and answers those
 * addressed to this service with one response marked final.
 */
class Monitoring5 implements RoutingService.Administration {

    private static final String ADMINISTRATION = "rti/routing_service/administration/";
    private static final String MONITORING = "rti/routing_service/monitoring/";
    private static final String ADMINISTRATION_TYPE = "RTI::RoutingService::Administration::";
    private static final String MONITORING_TYPE = "RTI::RoutingService::Monitoring::";

    private final RoutingService rs;
    private final DomainParticipant participant;
    private final Publisher publisher;
    private final DataReader commandReader;
    private final DataWriterImpl responseWriter;
    private final Map<String, DataWriterImpl> writers = new HashMap<>();
    private boolean routesAnnounced;
    private final Map<Route, long[]> lastCounts = new HashMap<>();
    private long lastPublish = System.currentTimeMillis();

    Monitoring5(RoutingService rs, DomainParticipant participant) {
        this.rs = rs;
        this.participant = participant;
        // the command reader first: a console sends its first command as soon as it sees the response writer
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos rq = new DataReaderQos();
        subscriber.get_default_datareader_qos(rq);
        rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        commandReader = subscriber.create_datareader(participant.create_topic(ADMINISTRATION + "command_request",
                register(CommandRequestTypeSupport.get_instance(), ADMINISTRATION_TYPE + "CommandRequest"),
                DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE), rq, null,
                StatusKind.STATUS_MASK_NONE);
        publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        responseWriter = writer(ADMINISTRATION + "command_response",
                register(CommandResponseTypeSupport.get_instance(), ADMINISTRATION_TYPE + "CommandResponse"));
        String[][] monitoring = {
            {"routing_service_data", "RoutingServiceData"}, {"domain_route_data", "DomainRouteData"},
            {"session_data", "SessionData"}, {"route_data", "RouteData"}, {"auto_route_data", "AutoRouteData"},
            {"routing_service_status_set", "RoutingServiceStatusSet"},
            {"domain_route_status_set", "DomainRouteStatusSet"}, {"session_status_set", "SessionStatusSet"},
            {"route_status_set", "RouteStatusSet"}, {"auto_route_status_set", "AutoRouteStatusSet"}};
        TypeSupportImpl[] types = {RoutingServiceDataTypeSupport.get_instance(),
            DomainRouteDataTypeSupport.get_instance(), SessionDataTypeSupport.get_instance(),
            RouteDataTypeSupport.get_instance(), AutoRouteDataTypeSupport.get_instance(),
            RoutingServiceStatusSetTypeSupport.get_instance(), DomainRouteStatusSetTypeSupport.get_instance(),
            SessionStatusSetTypeSupport.get_instance(), RouteStatusSetTypeSupport.get_instance(),
            AutoRouteStatusSetTypeSupport.get_instance()};
        for (int i = 0; i < monitoring.length; i++) {
            writers.put(monitoring[i][0], writer(MONITORING + monitoring[i][0],
                    register(types[i], MONITORING_TYPE + monitoring[i][1])));
        }
    }

    private String register(TypeSupportImpl type, String typeName) {
        type.register_typeI(participant, typeName);
        return typeName;
    }

    private DataWriterImpl writer(String topicName, String typeName) {
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        return (DataWriterImpl) publisher.create_datawriter(participant.create_topic(topicName, typeName,
                DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE), wq, null,
                StatusKind.STATUS_MASK_NONE);
    }

    // ------------------------------------------------------------------ monitoring

    @Override
    public void publish() {
        long now = System.currentTimeMillis();
        long periodMs = Math.max(1, now - lastPublish);
        lastPublish = now;
        Entity service = rs.service;
        Machine m = rs.machine;

        RoutingServiceData data = new RoutingServiceData();
        data.name = service.name;
        data.routing_service_name = service.name;
        data.host_name = Machine.hostName();
        write("routing_service_data", data);
        RoutingServiceStatusSet status = new RoutingServiceStatusSet();
        status.routing_service_name = service.name;
        status.uptime = m.processUptimeSec();
        status.host_uptime = m.hostUptimeSec();
        status.host_total_memory_kb = m.hostTotalMemoryKb();
        status.host_total_swap_memory_kb = m.hostTotalSwapKb();
        set(status.cpu_usage_percentage, m.processCpuPercent());
        set(status.physical_memory_kb, m.physicalMemoryKb());
        set(status.total_memory_kb, m.totalMemoryKb());
        set(status.host_cpu_usage_percentage, m.hostCpuPercent());
        set(status.host_free_memory_kb, m.hostFreeMemoryKb());
        set(status.host_free_swap_memory_kb, m.hostFreeSwapKb());
        write("routing_service_status_set", status);

        if (!service.enabled) { // a disabled service runs no domain routes: their instances are disposed until Enable
            if (routesAnnounced) { // what a domain route holds first, so the console removes it too
                List<Entity> held = rs.entities();
                Collections.reverse(held);
                announce(held, Map.of(), periodMs, false);
                routesAnnounced = false;
            }
            return;
        }
        routesAnnounced = true;
        Map<Entity, long[]> counts = new HashMap<>(); // per entity: samples and bytes of its routes this period
        for (Route r : rs.routes) {
            long[] last = lastCounts.getOrDefault(r, new long[2]);
            long[] count = {r.samples - last[0], r.bytes - last[1]};
            lastCounts.put(r, new long[] {r.samples, r.bytes});
            List<Entity> holders = new ArrayList<>();
            for (Entity e = r; e != null; e = e.parent) {
                holders.add(e);
            }
            if (r.autoRoute != null) {
                holders.add(r.autoRoute);
            }
            for (Entity e : holders) {
                long[] sum = counts.computeIfAbsent(e, k -> new long[2]);
                sum[0] += count[0];
                sum[1] += count[1];
            }
        }
        announce(rs.entities(), counts, periodMs, true);
    }

    /** Writes the data and status of each domain route, session, auto route and route, or disposes them. */
    private void announce(List<Entity> entities, Map<Entity, long[]> counts, long periodMs, boolean alive) {
        Entity service = rs.service;
        for (Entity e : entities) {
            long[] count = counts.getOrDefault(e, new long[2]);
            if (e instanceof DomainRoute dr) {
                DomainRouteData d = new DomainRouteData();
                d.name = dr.name;
                d.routing_service_name = service.name;
                d.connection_1.dds(connection(dr, 0));
                d.connection_2.dds(connection(dr, 1));
                write("domain_route_data", d, alive);
                DomainRouteStatusSet s = new DomainRouteStatusSet();
                s.name = dr.name;
                s.routing_service_name = service.name;
                // Output rates reuse the input counts here, so every status set reports equal
                // input and output figures, whereas the real service measures what it writes apart
                // from what it reads.
                rates(count, periodMs, s.input_samples_per_s, s.input_bytes_per_s, s.output_samples_per_s,
                        s.output_bytes_per_s);
                write("domain_route_status_set", s, alive);
            } else if (e instanceof Session session) {
                SessionData d = new SessionData();
                d.name = session.name;
                d.routing_service_name = service.name;
                d.domain_route_name = session.parent.name;
                d.enabled_route_count = (int) rs.routes.stream().filter(r -> r.parent == session && r.enabledHere())
                        .count();
                write("session_data", d, alive);
                SessionStatusSet s = new SessionStatusSet();
                s.name = session.name;
                s.routing_service_name = service.name;
                s.domain_route_name = session.parent.name;
                rates(count, periodMs, s.input_samples_per_s, s.input_bytes_per_s, s.output_samples_per_s,
                        s.output_bytes_per_s);
                write("session_status_set", s, alive);
            } else if (e instanceof AutoRoute a) {
                AutoRouteData d = new AutoRouteData();
                d.name = a.name;
                d.routing_service_name = service.name;
                d.domain_route_name = a.parent.parent.name;
                d.session_name = a.parent.name;
                d.paused = a.pausedHere() || !a.enabledHere();
                d.enabled_route_count = (int) rs.routes.stream().filter(r -> r.autoRoute == a).count();
                d.input.allow_stream_name_filter = a.filter;
                write("auto_route_data", d, alive);
                AutoRouteStatusSet s = new AutoRouteStatusSet();
                s.name = a.name;
                s.routing_service_name = service.name;
                s.domain_route_name = d.domain_route_name;
                s.session_name = d.session_name;
                rates(count, periodMs, s.input_samples_per_s, s.input_bytes_per_s, s.output_samples_per_s,
                        s.output_bytes_per_s);
                write("auto_route_status_set", s, alive);
            } else if (e instanceof Route r) {
                RouteData d = new RouteData();
                d.name = r.name;
                d.routing_service_name = service.name;
                d.domain_route_name = r.parent.parent.name;
                d.session_name = r.parent.name;
                d.auto_route_name = r.autoRoute == null ? "" : r.autoRoute.name;
                d.paused = !r.active();
                d.input.stream_name = r.inputTopic;
                d.output.stream_name = r.outputTopic;
                write("route_data", d, alive);
                RouteStatusSet s = new RouteStatusSet();
                s.name = r.name;
                s.routing_service_name = service.name;
                s.domain_route_name = d.domain_route_name;
                s.session_name = d.session_name;
                rates(count, periodMs, s.input_samples_per_s, s.input_bytes_per_s, s.output_samples_per_s,
                        s.output_bytes_per_s);
                write("route_status_set", s, alive);
            }
        }
    }

    private static DomainRouteParticipantData connection(DomainRoute dr, int side) {
        DomainRouteParticipantData p = new DomainRouteParticipantData();
        p.domain_id = dr.domains[side];
        return p;
    }

    /** Rates: what a route took in and wrote out in the period (the count) over the period's length. */
    private static void rates(long[] count, long periodMs, StatisticVariable inSamples, StatisticVariable inBytes,
            StatisticVariable outSamples, StatisticVariable outBytes) {
        set(inSamples, count[0], periodMs);
        set(inBytes, count[1], periodMs);
        set(outSamples, count[0], periodMs);
        set(outBytes, count[1], periodMs);
    }

    private static void set(StatisticVariable v, long count, long periodMs) {
        set(v, count * 1000f / periodMs);
        v.publication_period_metrics.count = count;
        v.publication_period_metrics.period_ms = periodMs;
    }

    /**
     * Every statistic carries a single reading as its mean, minimum and maximum with a count of
     * one; the rate variant then overwrites the count and period. The real service aggregates the
     * readings taken over the whole publication period.
     */
    private static void set(StatisticVariable v, float value) {
        v.publication_period_metrics.period_ms = RoutingService.STATUS_PERIOD_MS;
        v.publication_period_metrics.count = 1;
        v.publication_period_metrics.mean = value;
        v.publication_period_metrics.minimum = value;
        v.publication_period_metrics.maximum = value;
    }

    private void write(String topic, Object sample) {
        write(topic, sample, true);
    }

    private void write(String topic, Object sample, boolean alive) {
        if (alive) {
            writers.get(topic).write_untyped(sample, InstanceHandle_t.HANDLE_NIL);
        } else {
            writers.get(topic).dispose_untyped(sample, InstanceHandle_t.HANDLE_NIL);
        }
    }

    // ------------------------------------------------------------------ administration

    @Override
    public void handleCommands() throws Exception {
        List<Object> data = new ArrayList<>();
        SampleInfoSeq infos = new SampleInfoSeq();
        try {
            commandReader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                    SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                    InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CommandRequest request = (CommandRequest) data.get(i);
            if (infos.get(i).valid_data
                    && (request.target_router.isEmpty() || request.target_router.equals(rs.service.name))) {
                handle(request);
            }
        }
    }

    private void handle(CommandRequest request) throws Exception {
        CommandResponse response = new CommandResponse();
        response.id.copy_from(request.id);
        response.is_final = true;
        response.kind = CommandResponseKind.RTI_ROUTING_SERVICE_COMMAND_RESPONSE_OK;
        response.message = "OK";
        int kind = request.command._d.ordinal();
        Boolean enable = kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_ENABLE ? Boolean.TRUE
                : kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_DISABLE ? Boolean.FALSE : null;
        Boolean pause = kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_PAUSE ? Boolean.TRUE
                : kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_RESUME ? Boolean.FALSE : null;
        if (enable != null || pause != null) {
            // an empty name is the service itself (the console's name for it)
            Entity e = request.command.entity_name.isEmpty() ? rs.service : rs.entities().stream()
                    .filter(x -> x.entityName().equals(request.command.entity_name)).findFirst().orElse(null);
            if (e == null) {
                response.kind = CommandResponseKind.RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND;
                response.message = "no entity named " + request.command.entity_name;
            } else {
                rs.change(e, enable, pause);
            }
        } else if (kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN) {
            rs.shutdown();
        } else if (kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE) {
            response.kind = CommandResponseKind.RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT;
            response.message = rs.service.name;
        } else if (kind == CommandKind._RTI_ROUTING_SERVICE_COMMAND_GET) {
            response.message = Files.readString(Path.of(rs.configFile));
        } else {
            response.kind = CommandResponseKind.RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ERROR;
            response.message = request.command._d + " is not supported by the stand-in";
        }
        responseWriter.write_untyped(response, InstanceHandle_t.HANDLE_NIL);
        rs.nextStatus = 0; // what changed is published on the next turn
    }

    @Override
    public void close() {
        // the participant goes with the others
    }
}
