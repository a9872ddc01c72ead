// Stand-in for the outside Recording Service, version 6 (rtirecordingservice), started as
// `rtirecordingservice -cfgFile F -cfgName N [-appName A] [-domainIdBase B] [-remoteAdministrationDomainId D]
// [-remoteMonitoringDomainId M]`. It reads the <recording_service name="N"> element of F (domain participants,
// sessions, topic groups selecting topics by name filters, storage, administration and monitoring domains),
// records the selected topics into the SQLite recording form of the Recording Service stand-in
// (stubs/recordingservice RecordingFile), publishes the Service Admin monitoring topics
// rti/service/monitoring/config|event|periodic for the service, its sessions, topic groups and topics (the
// service's config carrying its <recording_service> XML, the others' periodic data what they stored in the
// period: samples and bytes per second and the latency from the writer to the file), and
// answers Service Admin requests on rti/service/admin/command_request|command_reply: UPDATE_ACTION on
// /recording_services/<name>/state (STARTED or RUNNING records, PAUSED and STOPPED do not) and DELETE_ACTION
// on the service (shuts it down).
package com.lornevex.stubs.services;

import RTI.RecordingService.Monitoring.NetworkPerformance;
import RTI.RecordingService.Monitoring.ServiceConfig;
import RTI.RecordingService.Monitoring.ServiceEvent;
import RTI.RecordingService.Monitoring.ServicePeriodic;
import RTI.RecordingService.Monitoring.SessionConfig;
import RTI.RecordingService.Monitoring.SessionEvent;
import RTI.RecordingService.Monitoring.SessionPeriodic;
import RTI.RecordingService.Monitoring.SqliteDatabaseConfig;
import RTI.RecordingService.Monitoring.SqliteDatabaseEvent;
import RTI.RecordingService.Monitoring.SqliteDatabasePeriodic;
import RTI.RecordingService.Monitoring.TopicConfig;
import RTI.RecordingService.Monitoring.TopicEvent;
import RTI.RecordingService.Monitoring.TopicGroupConfig;
import RTI.RecordingService.Monitoring.TopicGroupEvent;
import RTI.RecordingService.Monitoring.TopicGroupPeriodic;
import RTI.RecordingService.Monitoring.TopicPeriodic;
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
import RTI.Service.Monitoring.ConfigUnion;
import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;
import RTI.Service.Monitoring.Event;
import RTI.Service.Monitoring.EventTypeSupport;
import RTI.Service.Monitoring.EventUnion;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.Periodic;
import RTI.Service.Monitoring.PeriodicTypeSupport;
import RTI.Service.Monitoring.PeriodicUnion;
import RTI.Service.Monitoring.ResourceGuid;
import RTI.Service.Monitoring.StatisticMetrics;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.connext.requestreply.Replier;
import com.lornevex.connext.requestreply.ReplierParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.stubs.recordingservice.RawTypeSupport;
import com.lornevex.stubs.recordingservice.RecordingFile;
import com.lornevex.stubs.recordingservice.RecordingService;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;

public class RecordingService6 {

    static final String VERSION = "6.1.0";
    static final String ROOT = "/recording_services/";

    /** A monitored resource: its path and its guid. */
    static class Resource {
        final String id;
        final ResourceGuid guid = new ResourceGuid();

        Resource(String id, int number) {
            this.id = id;
            ByteBuffer.wrap(guid.value).putLong(ProcessHandle.current().pid()).putInt(number);
        }
    }

    /** A topic group of a session: the participant it records from and the topic names it selects. */
    static class TopicGroup extends Resource {
        final DomainParticipant participant;
        final String allow;
        final String deny;
        Subscriber subscriber;
        final Map<String, Recorded> topics = new LinkedHashMap<>();

        TopicGroup(String id, int number, DomainParticipant participant, String allow, String deny) {
            super(id, number);
            this.participant = participant;
            this.allow = allow;
            this.deny = deny;
        }
    }

    /** What was stored in a monitoring period: samples, bytes and their latencies (ms) from writer to file. */
    static class Stored {
        long samples;
        long bytes;
        double latency;
        double minLatency = Double.MAX_VALUE;
        double maxLatency;

        void add(long count, long size, double sum, double min, double max) {
            samples += count;
            bytes += size;
            latency += sum;
            minLatency = Math.min(minLatency, min);
            maxLatency = Math.max(maxLatency, max);
        }

        void add(Stored other) {
            add(other.samples, other.bytes, other.latency, other.minLatency, other.maxLatency);
        }
    }

    /** A recorded topic of a topic group. */
    static class Recorded extends Resource {
        DataReader reader;
        String table;
        Stored stored = new Stored();

        Recorded(String id, int number) {
            super(id, number);
        }
    }

    private final String name;
    private final Resource service;
    private String configuration; // the <recording_service> element it runs
    private final Map<Resource, Resource> sessions = new LinkedHashMap<>(); // topic group -> its session
    private final Map<Integer, DomainParticipant> participants = new LinkedHashMap<>();
    private int resources;
    private RecordingFile file;
    private File databaseFile;
    private EntityStateKind state = EntityStateKind.RUNNING;
    private volatile boolean running = true;

    private final List<KeyedResource> announced = new ArrayList<>(); // the config and event of each resource
    private DataWriterImpl configWriter;
    private DataWriterImpl eventWriter;
    private DataWriterImpl periodicWriter;
    private long lastPeriodic = System.currentTimeMillis();
    private Replier<CommandRequest, CommandReply> replier;

    RecordingService6(String name) {
        this.name = name;
        this.service = new Resource(ROOT + name, resources++);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        if (o.get("-cfgFile") == null || o.get("-cfgName") == null) {
            System.err.println("usage: rtirecordingservice -cfgFile <file> -cfgName <name> [-appName <a>] [-domainIdBase <b>]"
                    + " [-remoteAdministrationDomainId <d>] [-remoteMonitoringDomainId <d>]");
            System.exit(2);
        }
        RecordingService6 s = new RecordingService6(o.getOrDefault("-appName", o.get("-cfgName")));
        try {
            Element cfg = Services.configuration(o.get("-cfgFile"), "recording_service", o.get("-cfgName"));
            s.configure(cfg, Services.intOption(o, "-domainIdBase", 0),
                    Services.intOption(o, "-remoteAdministrationDomainId",
                            Integer.parseInt(Services.text(child(cfg, "administration"), "domain_id", "-1"))),
                    Services.intOption(o, "-remoteMonitoringDomainId",
                            Integer.parseInt(Services.text(child(cfg, "monitoring"), "domain_id", "-1"))));
        } catch (Exception e) {
            System.err.println("Recording Service 6 stand-in: cannot start configuration " + o.get("-cfgName") + " of "
                    + o.get("-cfgFile") + ": " + e.getMessage());
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        s.run();
        Thread.sleep(1000); // the reply to the shutdown reaches the console before the service leaves
        s.close();
        System.exit(0);
    }

    private static Element child(Element parent, String tag) {
        List<Element> found = Services.children(parent, tag);
        return found.isEmpty() ? parent.getOwnerDocument().createElement(tag) : found.get(0);
    }

    // ------------------------------------------------------------------ configuration

    void configure(Element cfg, int domainIdBase, int adminDomain, int monitoringDomain) throws Exception {
        configuration = ((DOMImplementationLS) cfg.getOwnerDocument().getImplementation()).createLSSerializer()
                .writeToString(cfg).replaceFirst("^<\\?xml[^>]*>", "");
        Map<String, DomainParticipant> byName = new LinkedHashMap<>();
        for (Element p : Services.children(cfg, "domain_participant")) {
            byName.put(p.getAttribute("name"),
                    participant(Integer.parseInt(Services.text(p, "domain_id", "0")) + domainIdBase));
        }
        for (Element s : Services.children(cfg, "session")) {
            Resource session = new Resource(service.id + "/sessions/" + s.getAttribute("name"), resources++);
            for (Element g : Services.children(s, "topic_group")) {
                DomainParticipant p = byName.get(g.getAttribute("participant_ref"));
                if (p == null) {
                    throw new IllegalArgumentException("topic group " + g.getAttribute("name")
                            + " names no domain_participant of the configuration");
                }
                sessions.put(new TopicGroup(session.id + "/topic_groups/" + g.getAttribute("name"), resources++, p,
                        Services.text(g, "allow_topic_name_filter", "*"),
                        Services.text(g, "deny_topic_name_filter", "rti/*")), session);
            }
        }
        Element sqlite = child(child(cfg, "storage"), "sqlite");
        databaseFile = new File(Services.text(sqlite, "db_directory", "."),
                Services.text(sqlite, "file_name", "rti_recorder_default.dat"));
        file = RecordingFile.create(databaseFile, '$', name, true);
        // the replier first: the console gives the service its requester when it meets the reply writer
        if (adminDomain >= 0) {
            ReplierParams<CommandRequest, CommandReply> params = new ReplierParams<CommandRequest, CommandReply>(
                    participant(adminDomain), CommandRequestTypeSupport.get_instance(),
                    CommandReplyTypeSupport.get_instance());
            params.setRequestTopicName("rti/service/admin/command_request");
            params.setReplyTopicName("rti/service/admin/command_reply");
            replier = new Replier<CommandRequest, CommandReply>(params);
        }
        if (monitoringDomain < 0) {
            // The real service publishes monitoring data only when monitoring is enabled. This
            // stub instead falls back to the administration domain when no monitoring domain is
            // set, so an administered service is always monitored as well.
            monitoringDomain = adminDomain; // the console needs the service's config to command it
        }
        if (monitoringDomain >= 0) {
            createMonitoring(participant(monitoringDomain));
        }
        file.log("INFO: recording service " + name + " started");
        file.commit();
        System.out.println("Recording Service 6 stand-in: " + name + " records domains " + participants.keySet()
                + " into " + databaseFile + (adminDomain >= 0 ? ", administration on domain " + adminDomain : "")
                + (monitoringDomain >= 0 ? ", monitoring on domain " + monitoringDomain : ""));
    }

    private DomainParticipant participant(int domainId) {
        return participants.computeIfAbsent(domainId,
                id -> Services.participant(id, ServiceQosPolicyKind.RECORDING_SERVICE_QOS, name, VERSION));
    }

    private void createMonitoring(DomainParticipant p) {
        ConfigTypeSupport.register_type(p, "RTI::Service::Monitoring::Config");
        EventTypeSupport.register_type(p, "RTI::Service::Monitoring::Event");
        PeriodicTypeSupport.register_type(p, "RTI::Service::Monitoring::Periodic");
        Publisher publisher = p.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        configWriter = Services.stateWriter(publisher,
                Services.topic(p, "rti/service/monitoring/config", "RTI::Service::Monitoring::Config"));
        eventWriter = Services.stateWriter(publisher,
                Services.topic(p, "rti/service/monitoring/event", "RTI::Service::Monitoring::Event"));
        periodicWriter = Services.stateWriter(publisher,
                Services.topic(p, "rti/service/monitoring/periodic", "RTI::Service::Monitoring::Periodic"));

        ServiceConfig sc = new ServiceConfig();
        sc.application_name = name;
        sc.configuration = configuration;
        sc.builtin_sqlite = new SqliteDatabaseConfig();
        sc.builtin_sqlite.db_directory = databaseFile.getAbsoluteFile().getParent();
        sc.builtin_sqlite.execution_directory_expression = ".";
        sc.builtin_sqlite.user_data_file_expression = databaseFile.getName();
        Config c = config(service, null, sc);
        c.value.recording_service(sc);
        announce(c);
        publishServiceEvent();
        java.util.Set<Resource> announcedSessions = new java.util.HashSet<>();
        for (Map.Entry<Resource, Resource> e : sessions.entrySet()) {
            if (announcedSessions.add(e.getValue())) {
                announce(e.getValue(), service, new SessionConfig(), ConfigUnion::recording_session, new SessionEvent(),
                        EventUnion::recording_session);
            }
            announce(e.getKey(), e.getValue(), new TopicGroupConfig(), ConfigUnion::recording_topic_group,
                    new TopicGroupEvent(), EventUnion::recording_topic_group);
        }
    }

    /** Announces a resource of the service: its config and its event (RUNNING), by the union members of its kind. */
    private <C extends EntityConfig, E extends EntityEvent> void announce(Resource resource, Resource owner, C config,
            BiConsumer<ConfigUnion, C> configMember, E event, BiConsumer<EventUnion, E> eventMember) {
        Config c = config(resource, owner, config);
        configMember.accept(c.value, config);
        announce(c);
        Event e = owned(new Event(), resource, owner);
        event.state = EntityStateKind.RUNNING;
        eventMember.accept(e.value, event);
        announce(e);
    }

    private static <T extends KeyedResource> T owned(T sample, Resource resource, Resource owner) {
        sample.object_guid.copy_from(resource.guid);
        if (owner != null) {
            sample.owner_guid.copy_from(owner.guid);
        }
        return sample;
    }

    private static Config config(Resource resource, Resource owner, EntityConfig entity) {
        entity.resource_id = resource.id;
        return owned(new Config(), resource, owner);
    }

    private void publishServiceEvent() {
        if (eventWriter == null) {
            return;
        }
        Event e = owned(new Event(), service, null);
        ServiceEvent se = new ServiceEvent();
        se.state = state;
        se.builtin_sqlite = new SqliteDatabaseEvent();
        se.builtin_sqlite.current_db_directory = databaseFile.getAbsoluteFile().getParent();
        se.builtin_sqlite.current_file = databaseFile.getName();
        // The rollover count is fixed at zero because this stub writes one database file for its
        // whole run and never rolls over to a new file, unlike the real service, whose storage can
        // be set to roll over.
        se.builtin_sqlite.rollover_count = 0L;
        e.value.recording_service(se);
        eventWriter.write_untyped(e, InstanceHandle_t.HANDLE_NIL);
    }

    private void announce(KeyedResource sample) {
        announced.add(sample);
        (sample instanceof Config ? configWriter : eventWriter).write_untyped(sample, InstanceHandle_t.HANDLE_NIL);
    }

    /**
     * The periodic sample, with every config and event again: a console that meets the monitoring writers
     * before it knows them as the service's drops what they sent until then.
     */
    private void publishPeriodic() {
        for (KeyedResource sample : announced) {
            (sample instanceof Config ? configWriter : eventWriter).write_untyped(sample, InstanceHandle_t.HANDLE_NIL);
        }
        publishServiceEvent();
        Periodic p = owned(new Periodic(), service, null);
        ServicePeriodic sp = new ServicePeriodic();
        sp.current_timestamp_nanos = RecordingFile.nowNanos();
        sp.builtin_sqlite = new SqliteDatabasePeriodic();
        sp.builtin_sqlite.current_file_size = databaseFile.length();
        p.value.recording_service(sp);
        periodicWriter.write_untyped(p, InstanceHandle_t.HANDLE_NIL);

        long now = System.currentTimeMillis();
        long periodMs = Math.max(1, now - lastPeriodic);
        lastPeriodic = now;
        Map<Resource, Stored> bySession = new LinkedHashMap<>();
        for (Map.Entry<Resource, Resource> e : sessions.entrySet()) {
            TopicGroup g = (TopicGroup) e.getKey();
            Stored inGroup = new Stored();
            for (Recorded r : g.topics.values()) {
                TopicPeriodic tp = new TopicPeriodic();
                tp.network_performance = performance(r.stored, periodMs);
                tp.in_samples_per_sec = tp.network_performance.samples_per_sec;
                tp.in_bytes_per_sec = tp.network_performance.bytes_per_sec;
                writePeriodic(r, g, v -> v.recording_topic(tp));
                inGroup.add(r.stored);
                r.stored = new Stored();
            }
            bySession.computeIfAbsent(e.getValue(), k -> new Stored()).add(inGroup);
            TopicGroupPeriodic gp = new TopicGroupPeriodic();
            gp.network_performance = performance(inGroup, periodMs);
            gp.in_samples_per_sec = gp.network_performance.samples_per_sec;
            gp.in_bytes_per_sec = gp.network_performance.bytes_per_sec;
            writePeriodic(g, e.getValue(), v -> v.recording_topic_group(gp));
        }
        for (Map.Entry<Resource, Stored> e : bySession.entrySet()) {
            SessionPeriodic sessionPeriodic = new SessionPeriodic();
            sessionPeriodic.network_performance = performance(e.getValue(), periodMs);
            writePeriodic(e.getKey(), service, v -> v.recording_session(sessionPeriodic));
        }
    }

    private void writePeriodic(Resource resource, Resource owner, Consumer<PeriodicUnion> member) {
        Periodic p = owned(new Periodic(), resource, owner);
        member.accept(p.value);
        periodicWriter.write_untyped(p, InstanceHandle_t.HANDLE_NIL);
    }

    /** Samples and bytes per second and the latency (ms) of what was stored in the period. */
    private static NetworkPerformance performance(Stored stored, long periodMs) {
        NetworkPerformance n = new NetworkPerformance();
        set(n.samples_per_sec, stored, periodMs, stored.samples * 1000f / periodMs);
        set(n.bytes_per_sec, stored, periodMs, stored.bytes * 1000f / periodMs);
        set(n.latency_millisec, stored, periodMs, stored.samples == 0 ? 0 : (float) (stored.latency / stored.samples));
        if (stored.samples > 0) {
            n.latency_millisec.publication_period_metrics.minimum = (float) stored.minLatency;
            n.latency_millisec.publication_period_metrics.maximum = (float) stored.maxLatency;
        }
        return n;
    }

    /** A value of the period, whose count is the samples stored in it. */
    private static void set(StatisticVariable v, Stored stored, long periodMs, float value) {
        StatisticMetrics m = v.publication_period_metrics;
        m.period_ms = periodMs;
        m.count = stored.samples;
        m.mean = value;
        m.minimum = value;
        m.maximum = value;
    }

    // ------------------------------------------------------------------ main loop

    void run() throws Exception {
        long nextPeriodic = 0;
        Sample<CommandRequest> request = new SampleImpl<CommandRequest>(new CommandRequest(), new SampleInfo());
        while (running) {
            discover();
            record();
            if (periodicWriter != null && System.currentTimeMillis() >= nextPeriodic) {
                publishPeriodic();
                // The monitoring period is a fixed 1000 ms here. Any publication or sampling
                // period given in the configuration's monitoring element is not read, whereas the
                // real service takes its periods from that configuration.
                nextPeriodic = System.currentTimeMillis() + 1000;
            }
            if (replier == null) {
                Thread.sleep(20);
            } else if (replier.receiveRequest(request, new Duration_t(0, 20_000_000))) {
                handle(request.getData(), request.getInfo());
            }
        }
    }

    /** Subscribes each topic group to the topics of newly discovered writers that its filters select. */
    private void discover() throws Exception {
        for (DomainParticipant p : participants.values()) {
            List<Object> data = new ArrayList<>();
            SampleInfoSeq infos = new SampleInfoSeq();
            try {
                p.get_builtin_subscriber().lookup_datareader(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME)
                        .take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                                SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                                InstanceStateKind.ANY_INSTANCE_STATE);
            } catch (RETCODE_NO_DATA none) {
                continue;
            }
            for (int i = 0; i < data.size(); i++) {
                PublicationBuiltinTopicData pub = (PublicationBuiltinTopicData) data.get(i);
                for (Resource r : sessions.keySet()) {
                    TopicGroup g = (TopicGroup) r;
                    if (infos.get(i).valid_data && g.participant == p
                            && !g.topics.containsKey(pub.topic_name) && RecordingService.matchesAny(g.allow, pub.topic_name)
                            && !RecordingService.matchesAny(g.deny, pub.topic_name)) {
                        subscribe(g, pub);
                    }
                }
            }
        }
    }

    private void subscribe(TopicGroup g, PublicationBuiltinTopicData pub) throws Exception {
        String type = pub.type_name == null ? "" : pub.type_name;
        RawTypeSupport.registerIfNeeded(g.participant, type, pub.type_code);
        if (g.subscriber == null) {
            g.subscriber = g.participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE);
        }
        Recorded r = new Recorded(g.id + "/topics/" + pub.topic_name, resources++);
        // Each reader uses the subscriber's default QoS with only the history changed to KEEP_ALL.
        // Any reader QoS set on the topic group in the configuration is ignored, while the real
        // service applies it.
        DataReaderQos rq = new DataReaderQos();
        g.subscriber.get_default_datareader_qos(rq);
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        r.reader = g.subscriber.create_datareader(Services.topic(g.participant, pub.topic_name, type), rq, null,
                StatusKind.STATUS_MASK_NONE);
        r.table = file.topicTable(pub.topic_name, type, String.valueOf(g.participant.get_domain_id()),
                g.id.substring(g.id.lastIndexOf('/') + 1));
        g.topics.put(pub.topic_name, r);
        System.out.println("Recording Service 6 stand-in: recording topic " + pub.topic_name + " (" + type + ")");
        if (configWriter != null) {
            announce(r, g, new TopicConfig(), ConfigUnion::recording_topic, new TopicEvent(), EventUnion::recording_topic);
        }
    }

    /** Takes what the readers received; stores it while the service runs. */
    private void record() throws Exception {
        boolean stored = false;
        for (Resource g : sessions.keySet()) {
            for (Recorded r : ((TopicGroup) g).topics.values()) {
                List<Object> data = new ArrayList<>();
                SampleInfoSeq infos = new SampleInfoSeq();
                try {
                    r.reader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                            SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                            InstanceStateKind.ANY_INSTANCE_STATE);
                } catch (RETCODE_NO_DATA none) {
                    continue;
                }
                for (int i = 0; i < data.size() && state == EntityStateKind.RUNNING; i++) {
                    SampleInfo info = infos.get(i);
                    byte[] sample = info.valid_data ? RecordingFile.serialize(data.get(i)) : new byte[0];
                    file.insert(r.table, Loopback.nanos(info.reception_timestamp), Loopback.nanos(info.source_timestamp),
                            info.valid_data, info.instance_state, info.publication_handle.toString(), sample);
                    double latency = (RecordingFile.nowNanos() - Loopback.nanos(info.source_timestamp)) / 1e6;
                    r.stored.add(1, sample.length, latency, latency, latency);
                    stored = true;
                }
            }
        }
        if (stored) {
            file.commit();
        }
    }

    // ------------------------------------------------------------------ administration

    /** Does what a Service Admin request asks of the service, and replies. */
    void handle(CommandRequest request, SampleInfo info) throws Exception {
        CommandReply reply = new CommandReply();
        reply.retcode = CommandReplyRetcode.OK_RETCODE;
        String path = request.resource_identifier;
        boolean stateRequest = path.endsWith("/state");
        String target = stateRequest ? path.substring(0, path.length() - "/state".length()) : path;
        // the service itself: its path, or the root (the console sends "/recording_services/" for its own service)
        boolean toService = target.equals(service.id) || target.equals(ROOT) || target.equals(ROOT.substring(0,
                ROOT.length() - 1));
        if (!toService) {
            reply.retcode = CommandReplyRetcode.RESOURCE_NOT_FOUND_RETCODE;
            reply.string_body = "no resource " + path + " in the stand-in (its service is " + service.id + ")";
        } else if (request.action == CommandActionKind.UPDATE_ACTION && stateRequest) {
            EntityState wanted = new EntityState();
            byte[] body = request.octet_body.userData.getPrimitiveArray();
            EntityStateTypeSupport.get_instance().deserialize_from_cdr_buffer(wanted, body, body.length);
            switch (wanted.state.value()) {
                case EntityStateKind._STARTED, EntityStateKind._RUNNING -> changeState(EntityStateKind.RUNNING);
                case EntityStateKind._PAUSED, EntityStateKind._STOPPED -> changeState(wanted.state);
                default -> {
                    reply.retcode = CommandReplyRetcode.BAD_REQUEST_RETCODE;
                    reply.string_body = "state " + wanted.state + " cannot be requested";
                }
            }
        } else if (request.action == CommandActionKind.DELETE_ACTION && !stateRequest) {
            running = false;
            System.out.println("Recording Service 6 stand-in: shutdown requested");
        } else {
            reply.retcode = CommandReplyRetcode.UNSUPPORTED_RETCODE;
            reply.string_body = request.action + " of " + path + " is not supported by the stand-in";
        }
        replier.sendReply(reply, new SampleIdentity_t(info.original_publication_virtual_guid,
                info.original_publication_virtual_sequence_number));
    }

    private void changeState(EntityStateKind next) throws Exception {
        if (next == state) {
            return;
        }
        file.log("INFO: state " + state + " -> " + next);
        file.commit();
        System.out.println("Recording Service 6 stand-in: state " + next);
        state = next;
        publishServiceEvent();
    }

    /** Closes the file and leaves the domains (once), so the others see the service go away. */
    synchronized void close() {
        running = false;
        if (participants.isEmpty()) {
            return;
        }
        try {
            file.log("INFO: recording service " + name + " shut down");
            file.close();
        } catch (Exception e) {
            System.err.println("Recording Service 6 stand-in: closing " + databaseFile + ": " + e.getMessage());
        }
        if (replier != null) {
            replier.close();
        }
        Services.leave(participants.values());
        participants.clear();
        System.out.println("Recording Service 6 stand-in: " + name + " shut down");
    }
}
