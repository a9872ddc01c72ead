// Stand-in for the outside Routing Service program: its Service Admin monitoring and administration (6.x
// services). On its administration domain it publishes rti/service/monitoring/config, event and periodic
// (RTI::Service::Monitoring::Config|Event|Periodic) for the service (its config carrying its <routing_service>
// XML), its domain routes, sessions, auto routes, routes and their inputs and outputs (resource ids
// /routing_services/<name>/domain_routes/<dr>/sessions/<s>/routes/<r>/inputs/<topic>, each resource keyed by
// a GUID made from its id and owned by its parent's), and answers rti/service/admin/command_request with
// command_reply: UPDATE_ACTION on "<resource>/state" with an EntityState body (ENABLED, DISABLED, PAUSED,
// RUNNING) and DELETE_ACTION of the service (shutdown).
package com.lornevex.stubs.routingservice;

import RTI.RoutingService.Monitoring.DomainRouteConfig;
import RTI.RoutingService.Monitoring.DomainRouteEvent;
import RTI.RoutingService.Monitoring.InputConfig;
import RTI.RoutingService.Monitoring.InputEvent;
import RTI.RoutingService.Monitoring.OutputConfig;
import RTI.RoutingService.Monitoring.OutputEvent;
import RTI.RoutingService.Monitoring.RouteConfig;
import RTI.RoutingService.Monitoring.RouteEvent;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.RoutingService.Monitoring.ServiceConfig;
import RTI.RoutingService.Monitoring.ServiceEvent;
import RTI.RoutingService.Monitoring.ServicePeriodic;
import RTI.RoutingService.Monitoring.SessionConfig;
import RTI.RoutingService.Monitoring.SessionEvent;
import RTI.RoutingService.Monitoring.AutoRouteConfig;
import RTI.RoutingService.Monitoring.AutoRouteEvent;
import RTI.Service.Admin.CommandActionKind;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyRetcode;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.CommandRequestTypeSupport;
import RTI.Service.EntityState;
import RTI.Service.EntityStateKind;
import RTI.Service.EntityStateTypeSupport;
import RTI.Service.Monitoring.Config;
import RTI.Service.Monitoring.ConfigTypeSupport;
import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;
import RTI.Service.Monitoring.Event;
import RTI.Service.Monitoring.EventTypeSupport;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.Periodic;
import RTI.Service.Monitoring.PeriodicTypeSupport;
import RTI.Service.Monitoring.ResourceGuid;
import RTI.Service.Monitoring.ResourceKind;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.connext.requestreply.Replier;
import com.lornevex.connext.requestreply.ReplierParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.stubs.routingservice.RoutingService.AutoRoute;
import com.lornevex.stubs.routingservice.RoutingService.DomainRoute;
import com.lornevex.stubs.routingservice.RoutingService.Entity;
import com.lornevex.stubs.routingservice.RoutingService.Route;
import com.lornevex.stubs.routingservice.RoutingService.Session;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Monitoring6 implements RoutingService.Administration {

    private final RoutingService rs;
    private final DomainParticipant participant;
    private final Publisher publisher;
    private final Replier<CommandRequest, CommandReply> replier;
    private final DataWriterImpl config;
    private final DataWriterImpl event;
    private final DataWriterImpl periodic;
    private final Map<Route, long[]> lastCounts = new HashMap<>();
    private long lastPublish = System.currentTimeMillis();

    Monitoring6(RoutingService rs, DomainParticipant participant) {
        this.rs = rs;
        this.participant = participant;
        // the request reader first: a console sends its first command as soon as it sees the reply writer
        ReplierParams<CommandRequest, CommandReply> params = new ReplierParams<CommandRequest, CommandReply>(
                participant, CommandRequestTypeSupport.get_instance(), CommandReplyTypeSupport.get_instance());
        params.setRequestTopicName("rti/service/admin/command_request");
        params.setReplyTopicName("rti/service/admin/command_reply");
        replier = new Replier<CommandRequest, CommandReply>(params);
        publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        config = writer("config", ConfigTypeSupport.get_instance());
        event = writer("event", EventTypeSupport.get_instance());
        periodic = writer("periodic", PeriodicTypeSupport.get_instance());
    }

    private DataWriterImpl writer(String kind, TypeSupportImpl type) {
        String typeName = "RTI::Service::Monitoring::" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        type.register_typeI(participant, typeName);
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        return (DataWriterImpl) publisher.create_datawriter(participant.create_topic("rti/service/monitoring/" + kind,
                typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE), wq, null,
                StatusKind.STATUS_MASK_NONE);
    }

    /** The GUID of a resource, made from its resource id. */
    private static ResourceGuid guid(String resourceId) {
        UUID id = UUID.nameUUIDFromBytes(resourceId.getBytes(StandardCharsets.UTF_8));
        ResourceGuid guid = new ResourceGuid();
        for (int i = 0; i < 8; i++) {
            guid.value[i] = (byte) (id.getMostSignificantBits() >>> (56 - 8 * i));
            guid.value[8 + i] = (byte) (id.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        return guid;
    }

    private static void keys(KeyedResource sample, String resourceId, String ownerId) {
        sample.object_guid = guid(resourceId);
        if (ownerId != null) {
            sample.owner_guid = guid(ownerId);
        }
    }

    private static <T extends EntityConfig> T config(T c, String resourceId) {
        c.resource_id = resourceId;
        return c;
    }

    private static <T extends EntityEvent> T event(T e, EntityStateKind state) {
        e.state = state;
        return e;
    }

    private static EntityStateKind state(Entity e) {
        return !e.enabledHere() ? EntityStateKind.DISABLED
                : e.parent == null ? (e.paused ? EntityStateKind.PAUSED : EntityStateKind.STARTED)
                : e.pausedHere() || e instanceof Route r && r.autoRoute != null && r.autoRoute.pausedHere()
                        ? EntityStateKind.PAUSED : e instanceof Route ? EntityStateKind.RUNNING : EntityStateKind.ENABLED;
    }

    // ------------------------------------------------------------------ monitoring

    @Override
    public void publish() {
        long now = System.currentTimeMillis();
        float seconds = Math.max(0.001f, (now - lastPublish) / 1000f);
        lastPublish = now;
        Machine m = rs.machine;
        for (Entity e : rs.entities()) {
            String id = e.resourceId();
            String owner = e.parent == null ? null
                    : e instanceof Route r && r.autoRoute != null ? r.parent.resourceId() : e.parent.resourceId();
            Config c = new Config();
            Event ev = new Event();
            keys(c, id, owner);
            keys(ev, id, owner);
            EntityStateKind state = state(e);
            if (e.parent == null) {
                ServiceConfig sc = config(new ServiceConfig(), id);
                sc.application_name = e.name;
                sc.configuration = rs.configuration;
                sc.host.name = Machine.hostName();
                sc.host.total_memory_kb = m.hostTotalMemoryKb();
                sc.host.total_swap_memory_kb = m.hostTotalSwapKb();
                sc.process.id = ProcessHandle.current().pid();
                c.value.routing_service(sc);
                ev.value.routing_service(event(new ServiceEvent(), state));
                Periodic p = new Periodic();
                keys(p, id, null);
                ServicePeriodic sp = new ServicePeriodic();
                sp.host.uptime_sec = m.hostUptimeSec();
                set(sp.host.cpu_usage_percentage, m.hostCpuPercent());
                set(sp.host.free_memory_kb, m.hostFreeMemoryKb());
                set(sp.host.free_swap_memory_kb, m.hostFreeSwapKb());
                sp.process.uptime_sec = m.processUptimeSec();
                set(sp.process.cpu_usage_percentage, m.processCpuPercent());
                set(sp.process.physical_memory_kb, m.physicalMemoryKb());
                set(sp.process.total_memory_kb, m.totalMemoryKb());
                p.value.routing_service(sp);
                config.write_untyped(c, InstanceHandle_t.HANDLE_NIL);
                event.write_untyped(ev, InstanceHandle_t.HANDLE_NIL);
                periodic.write_untyped(p, InstanceHandle_t.HANDLE_NIL);
                continue;
            } else if (e instanceof DomainRoute) {
                c.value.routing_domain_route(config(new DomainRouteConfig(), id));
                ev.value.routing_domain_route(event(new DomainRouteEvent(), state));
            } else if (e instanceof Session) {
                c.value.routing_session(config(new SessionConfig(), id));
                ev.value.routing_session(event(new SessionEvent(), state));
            } else if (e instanceof AutoRoute) {
                c.value.routing_auto_route(config(new AutoRouteConfig(), id));
                ev.value.routing_auto_route(event(new AutoRouteEvent(), state));
            } else if (e instanceof Route r) {
                RouteConfig rc = config(new RouteConfig(), id);
                if (r.autoRoute != null) {
                    rc.auto_route_guid = guid(r.autoRoute.resourceId());
                }
                c.value.routing_route(rc);
                ev.value.routing_route(event(new RouteEvent(), state));
                route(r, id, state, seconds);
            }
            config.write_untyped(c, InstanceHandle_t.HANDLE_NIL);
            event.write_untyped(ev, InstanceHandle_t.HANDLE_NIL);
        }
    }

    /** A route's input and output resources and its periodic rates. */
    private void route(Route r, String id, EntityStateKind state, float seconds) {
        long[] last = lastCounts.getOrDefault(r, new long[2]);
        float samples = (r.samples - last[0]) / seconds;
        float bytes = (r.bytes - last[1]) / seconds;
        lastCounts.put(r, new long[] {r.samples, r.bytes});
        Periodic p = new Periodic();
        keys(p, id, r.parent.resourceId());
        // The output rates repeat the input rates taken from the route's own counters, while
        // Routing Service measures its outputs separately, so there the two figures can differ.
        RoutePeriodic rp = new RoutePeriodic();
        set(rp.in_samples_per_sec, samples);
        set(rp.in_bytes_per_sec, bytes);
        set(rp.out_samples_per_sec, samples);
        set(rp.out_bytes_per_sec, bytes);
        p.value.routing_route(rp);
        periodic.write_untyped(p, InstanceHandle_t.HANDLE_NIL);
        EntityStateKind endpointState = state == EntityStateKind.DISABLED ? state : EntityStateKind.ENABLED;
        for (boolean input : new boolean[] {true, false}) {
            String topic = input ? r.inputTopic : r.outputTopic;
            String endpointId = id + (input ? "/inputs/" : "/outputs/") + topic;
            Config c = new Config();
            Event ev = new Event();
            keys(c, endpointId, id);
            keys(ev, endpointId, id);
            if (input) {
                InputConfig ic = config(new InputConfig(), endpointId);
                ic.stream_name = topic;
                ic.registered_type_name = r.type;
                c.value.routing_input(ic);
                ev.value.routing_input(event(new InputEvent(), endpointState));
            } else {
                OutputConfig oc = config(new OutputConfig(), endpointId);
                oc.stream_name = topic;
                oc.registered_type_name = r.type;
                c.value.routing_output(oc);
                ev.value.routing_output(event(new OutputEvent(), endpointState));
            }
            config.write_untyped(c, InstanceHandle_t.HANDLE_NIL);
            event.write_untyped(ev, InstanceHandle_t.HANDLE_NIL);
        }
    }

    /**
     * Each statistic carries one reading as its mean, minimum and maximum with a count of 1, while
     * Routing Service aggregates what it sampled over the publication period.
     */
    private static void set(StatisticVariable v, float value) {
        v.publication_period_metrics.period_ms = RoutingService.STATUS_PERIOD_MS;
        v.publication_period_metrics.count = 1;
        v.publication_period_metrics.mean = value;
        v.publication_period_metrics.minimum = value;
        v.publication_period_metrics.maximum = value;
    }

    // ------------------------------------------------------------------ administration

    @Override
    public void handleCommands() {
        Sample<CommandRequest> request = new SampleImpl<CommandRequest>(new CommandRequest(), new SampleInfo());
        while (replier.receiveRequest(request, new Duration_t(0, 0))) {
            CommandReply reply = handle(request.getData());
            SampleInfo info = request.getInfo();
            replier.sendReply(reply, new SampleIdentity_t(info.original_publication_virtual_guid,
                    info.original_publication_virtual_sequence_number));
            rs.nextStatus = 0; // what changed is published on the next turn
        }
    }

    private CommandReply handle(CommandRequest request) {
        CommandReply reply = new CommandReply();
        reply.retcode = CommandReplyRetcode.OK_RETCODE;
        String resource = request.resource_identifier;
        boolean update = request.action == CommandActionKind.UPDATE_ACTION && resource.endsWith("/state");
        String id = update ? resource.substring(0, resource.length() - "/state".length()) : resource;
        Entity e = rs.entities().stream().filter(x -> x.resourceId().equals(id)).findFirst().orElse(null);
        if (e == null) {
            reply.retcode = CommandReplyRetcode.ERROR_RETCODE;
            reply.string_body = "no resource " + id;
        } else if (request.action == CommandActionKind.DELETE_ACTION && e == rs.service) {
            rs.shutdown();
        } else if (update) {
            byte[] body = new byte[request.octet_body.userData.size()];
            for (int i = 0; i < body.length; i++) {
                body[i] = request.octet_body.userData.getByte(i);
            }
            EntityState state = new EntityState();
            EntityStateTypeSupport.get_instance().deserialize_from_cdr_buffer(state, body, body.length);
            Boolean enable = state.state == EntityStateKind.ENABLED ? Boolean.TRUE
                    : state.state == EntityStateKind.DISABLED ? Boolean.FALSE : null;
            Boolean pause = state.state == EntityStateKind.PAUSED ? Boolean.TRUE
                    : state.state == EntityStateKind.RUNNING ? Boolean.FALSE : null;
            if (enable == null && pause == null) {
                reply.retcode = CommandReplyRetcode.ERROR_RETCODE;
                reply.string_body = "state " + state.state + " does not apply to " + id;
            } else {
                rs.change(e, enable, pause);
            }
        } else {
            // Any action other than a state update or the service's deletion gets ERROR_RETCODE
            // here, while Routing Service's administration also accepts other actions, such as
            // creating entities.
            reply.retcode = CommandReplyRetcode.ERROR_RETCODE;
            reply.string_body = request.action + " of " + resource + " is not supported by the stand-in";
        }
        return reply;
    }

    @Override
    public void close() {
        replier.close();
    }
}
