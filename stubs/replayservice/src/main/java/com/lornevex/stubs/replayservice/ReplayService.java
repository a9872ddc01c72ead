// Stand-in for the outside Replay Service program that the Recording Console and the replay remote
// control (032) launch as `<binary> -cfgFile F -cfgName N [-verbosity v] [-domainIdBase b]`.
// It reads the replay XML (the 033 JAXB model), loads the samples of the chosen topics between the
// start and stop times from the recording file the Recording Service stand-in writes, publishes
// them through the DDS stand-in on the output domain at the requested rate, and answers
// RTI::PlaybackService::Administration command requests on its administration domain
// (rti/replay/administration/command_request and .../command_response). Its reply to a command
// carries the player's status after it (see status()), which the console reads; its announcements
// carry the state ("playing", "paused", "resumed", "stopped", "entity rate_changed OK", "next topic
// in session stepped") and the current recorded time as "<state>:<sec>,<nanosec>", which the
// Recording Console's replay control reads.
package com.lornevex.stubs.replayservice;

import RTI.PlaybackService.Administration.CommandKind;
import RTI.PlaybackService.Administration.CommandRequest;
import RTI.PlaybackService.Administration.CommandRequestTypeSupport;
import RTI.PlaybackService.Administration.CommandResponse;
import RTI.PlaybackService.Administration.CommandResponseDataWriter;
import RTI.PlaybackService.Administration.CommandResponseKind;
import RTI.PlaybackService.Administration.CommandResponseTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.stubs.recordingservice.RawTypeSupport;
import com.lornevex.stubs.recordingservice.RecordingFile;
import com.lornevex.tools.replay.config.jaxb.Administration;
import com.lornevex.tools.replay.config.jaxb.Dds;
import com.lornevex.tools.replay.config.jaxb.Duration;
import com.lornevex.tools.replay.config.jaxb.ReplayDatabase;
import com.lornevex.tools.replay.config.jaxb.ReplayTopic;
import com.lornevex.tools.replay.config.jaxb.Session;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replay.config.jaxb.SimpleTimeControl;
import com.lornevex.tools.replay.config.jaxb.TimeMode;
import com.lornevex.tools.replay.config.jaxb.TopicInput;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;

/**
 * Replays a recording over DDS and answers playback administration commands. configure()
 * unmarshals the XML, picks the last replay_service with the given name, and uses only its first
 * replay_database and first session. From the SQLite recording it loads the rows of the matching
 * topic tables between the computed start and stop times, sorts them by reception time, and sets
 * up one reliable writer per topic, shared by tables with the same topic. run() then polls every
 * TICK_MS. On each pass it takes command requests, publishes each row whose reception time is at
 * or before anchorRecorded plus the elapsed wall time times rate, and sends a periodic status once
 * an announce request has arrived. play(), resume(), a rate change and a reposition all reset the
 * anchor pair, so recorded time carries on from cursorNanos. Each handled command is answered with
 * an OK reply carrying status() and is followed by an announcement. close() runs once, whether
 * main or the shutdown hook calls it first.
 */
public class ReplayService {

    static final String REQUEST_TYPE = "RTI::PlaybackService::Administration::CommandRequest";
    static final String RESPONSE_TYPE = "RTI::PlaybackService::Administration::CommandResponse";
    static final String COMMAND_REQUEST_TOPIC = "rti/replay/administration/command_request";
    static final String COMMAND_RESPONSE_TOPIC = "rti/replay/administration/command_response";
    static final long TICK_MS = 5;
    static final String SERVICE_VERSION = "5.3.0";
    static final long MATCH_WAIT_MS = 2000;
    static final long MIN_STATUS_PERIOD_MS = 100; // the console asks for 10 ms; the stand-in sends at most 10 a second

    enum State { STOPPED, PLAYING, PAUSED }

    private final String configFile;
    private final String name;
    private final int domainIdBase;

    private final Map<Integer, DomainParticipant> participants = new LinkedHashMap<>();
    private final Map<String, DataWriterImpl> writers = new LinkedHashMap<>(); // by topic table
    private final List<RecordingFile.Row> rows = new ArrayList<>();
    private DataReader requestReader;
    private CommandResponseDataWriter responseWriter;
    private long statusPeriodMs = 1000;
    private boolean loop;
    private boolean autoStart;
    private boolean autoExit;

    private State state = State.STOPPED;
    private double rate = 1.0;
    private int next;            // index of the next row to publish
    private long firstNanos;     // recorded time where playback starts
    private long cursorNanos;    // current recorded time
    private long anchorRecorded; // recorded time at anchorWall
    private long anchorWall;     // System.nanoTime() when playing last (re)started
    private boolean announced;   // periodic status only after the first announcement request
    private long nextStatus;     // when the next periodic status is due (System.currentTimeMillis())
    private boolean running = true;

    ReplayService(String configFile, String name, int domainIdBase) {
        this.configFile = configFile;
        this.name = name;
        this.domainIdBase = domainIdBase;
    }

    public static void main(String[] args) throws Exception {
        String cfgFile = null;
        String cfgName = null;
        int base = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "-cfgFile" -> cfgFile = args[i + 1];
                case "-cfgName" -> cfgName = args[i + 1];
                case "-domainIdBase" -> base = Integer.parseInt(args[i + 1]);
                default -> { } // -verbosity and others: the stand-in prints the same few lines
            }
        }
        if (cfgFile == null || cfgName == null) {
            System.err.println("usage: rtireplay -cfgFile <file> -cfgName <name> [-verbosity <v>] [-domainIdBase <b>]");
            System.exit(2);
        }
        ReplayService service = new ReplayService(cfgFile, cfgName, base);
        try {
            service.configure();
        } catch (Exception e) {
            System.err.println("Replay Service stand-in: cannot start configuration " + cfgName + " of " + cfgFile
                    + ": " + e.getMessage());
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(service::close));
        service.run();
        service.close();
        System.exit(0);
    }

    // ------------------------------------------------------------------ configuration

    void configure() throws Exception {
        Dds dds = (Dds) JAXBContext.newInstance(Dds.class).createUnmarshaller().unmarshal(new File(configFile));
        com.lornevex.tools.replay.config.jaxb.ReplayService service = null;
        for (com.lornevex.tools.replay.config.jaxb.ReplayService s : dds.getReplayService()) {
            if (name.equals(s.getName())) {
                service = s;
            }
        }
        if (service == null) {
            throw new IllegalArgumentException("no replay_service named " + name);
        }
        if (service.getReplayDatabase().isEmpty()) {
            throw new IllegalArgumentException("no replay_database in " + name);
        }
        autoExit = Boolean.TRUE.equals(service.isAutoExit());
        ReplayDatabase database = service.getReplayDatabase().get(0);
        SimpleTimeControl serviceTime = service.getTimeControl();
        if (serviceTime != null && serviceTime.getRate() != null) {
            rate = serviceTime.getRate();
        }
        Session session = database.getSession().isEmpty() ? null : database.getSession().get(0);
        SimpleTimeControl sessionTime = session == null ? null : session.getTimeControl();
        SimpleStartMode mode = sessionTime != null && sessionTime.getStartMode() != null ? sessionTime.getStartMode()
                : serviceTime != null && serviceTime.getStartMode() != null ? serviceTime.getStartMode()
                        : SimpleStartMode.AUTOMATIC;
        loop = mode == SimpleStartMode.LOOP;
        autoStart = mode != SimpleStartMode.MANUAL;

        // the samples of the chosen topics between start and stop time
        int outputDomain = (database.getParticipant() == null ? 0 : database.getParticipant().getDomainId().intValue())
                + domainIdBase;
        DomainParticipant output = participant(outputDomain);
        Publisher publisher = output.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + database.getFilename())) {
            List<RecordingFile.TopicTable> chosen = new ArrayList<>();
            for (RecordingFile.TopicTable t : RecordingFile.topicTables(c)) {
                if (session == null || chooses(session, t)) {
                    chosen.add(t);
                }
            }
            long first = Long.MAX_VALUE;
            Map<String, TypeCode> types = new HashMap<>(); // by topic table, from its first sample
            for (RecordingFile.TopicTable t : chosen) {
                for (RecordingFile.Row r : RecordingFile.rows(c, t.table, 0, Long.MAX_VALUE)) {
                    first = Math.min(first, r.receptionNanos);
                    if (!types.containsKey(t.table)) {
                        types.put(t.table, typeCode(RecordingFile.deserialize(r.data)));
                    }
                }
            }
            long from = time(serviceTime, true, first, 0);
            from = time(sessionTime, true, first, from);
            long to = time(sessionTime, false, first, time(serviceTime, false, first, Long.MAX_VALUE));
            // the Recording Console gives its limits in whole milliseconds (the last sample's time cut to its
            // millisecond): a stop time in whole milliseconds takes in the samples of the rest of that millisecond
            to = to != Long.MAX_VALUE && to % 1_000_000L == 0 ? to + 999_999L : to;
            for (RecordingFile.TopicTable t : chosen) {
                rows.addAll(RecordingFile.rows(c, t.table, from, to));
                RawTypeSupport.registerIfNeeded(output, t.type, types.get(t.table));
                TopicDescription existing = output.lookup_topicdescription(t.topic);
                Topic topic = existing instanceof Topic ? (Topic) existing
                        : output.create_topic(t.topic, t.type, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                                StatusKind.STATUS_MASK_NONE);
                DataWriterImpl shared = null;
                for (Map.Entry<String, DataWriterImpl> w : writers.entrySet()) {
                    if (w.getValue().get_topic() == topic) {
                        shared = w.getValue();
                    }
                }
                if (shared == null) {
                    DataWriterQos wq = new DataWriterQos();
                    publisher.get_default_datawriter_qos(wq);
                    wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
                    shared = (DataWriterImpl) publisher.create_datawriter(topic, wq, null, StatusKind.STATUS_MASK_NONE);
                }
                writers.put(t.table, shared);
                System.out.println("Replay Service stand-in: replaying topic " + t.topic + " (" + t.type + ") from "
                        + t.table);
            }
            rows.sort(Comparator.comparingLong(r -> r.receptionNanos));
            firstNanos = rows.isEmpty() ? Math.max(from, 0) : rows.get(0).receptionNanos;
            cursorNanos = firstNanos;
        }

        Administration admin = service.getAdministration();
        if (admin != null) {
            if (admin.getStatusPeriod() != null) {
                statusPeriodMs = Math.max(MIN_STATUS_PERIOD_MS, nanos(admin.getStatusPeriod()) / 1_000_000L);
            }
            createAdministration(admin);
        }
        System.out.println("Replay Service stand-in: " + name + " replays " + rows.size() + " samples of "
                + database.getFilename() + " on domain " + outputDomain + " at rate " + rate + " (" + mode + ")");
    }

    /** The TypeCode of a recorded sample: a DynamicData's own, or the one of its generated type (its XTypeCode.VALUE). */
    static TypeCode typeCode(Object sample) {
        if (sample instanceof DynamicData) {
            return ((DynamicData) sample).get_type();
        }
        try {
            return (TypeCode) Class.forName(sample.getClass().getName() + "TypeCode").getField("VALUE").get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null; // a class without generated type code: the writer carries the type name alone
        }
    }

    /** True when a replay topic of the session names the topic, record group and domain of the table. */
    private static boolean chooses(Session session, RecordingFile.TopicTable t) {
        for (ReplayTopic replayTopic : session.getReplayTopic()) {
            TopicInput in = replayTopic.getInput();
            if (in != null && matches(in.getTopicName(), t.topic) && matches(in.getTypeName(), t.type)
                    && matches(in.getRecordGroupName(), t.group) && matches(in.getDomainName(), t.domain)) {
                return true;
            }
        }
        return false;
    }

    /** A name pattern ('*' any text, '?' one character; a quoted name is taken literally). */
    static boolean matches(String pattern, String s) {
        if (pattern == null || s == null || s.isEmpty()) {
            return true;
        }
        if (pattern.length() > 1 && pattern.startsWith("\"") && pattern.endsWith("\"")) {
            return pattern.substring(1, pattern.length() - 1).equals(s);
        }
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            re.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return s.matches(re.toString());
    }

    /** The start or stop time a time control gives, absolute or relative to the first sample. */
    private static long time(SimpleTimeControl control, boolean start, long first, long otherwise) {
        Duration d = control == null ? null : start ? control.getStartTime() : control.getStopTime();
        if (d == null) {
            return otherwise;
        }
        long n = nanos(d);
        boolean absolute = control.getTimeMode() == TimeMode.ABSOLUTE;
        return absolute || first == Long.MAX_VALUE ? n : first + n;
    }

    private static long nanos(Duration d) {
        long sec = d.getSec() == null ? 0 : Long.parseLong(d.getSec().trim());
        long nsec = d.getNanosec() == null ? 0 : Long.parseLong(d.getNanosec().trim());
        return sec * 1_000_000_000L + nsec;
    }

    private DomainParticipant participant(int domainId) {
        // announced as a 5.x Replay Service: service kind, name and the version of its protocol
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.service.kind = ServiceQosPolicyKind.REPLAY_SERVICE_QOS;
        qos.participant_name.name = "RTI Replay: " + name;
        PropertyQosPolicyHelper.add_property(qos.property, "rti.service.version", SERVICE_VERSION, true);
        return participants.computeIfAbsent(domainId, id -> DomainParticipantFactory.get_instance()
                .create_participant(id, qos, null, StatusKind.STATUS_MASK_NONE));
    }

    private void createAdministration(Administration admin) {
        DomainParticipant p = participant(admin.getDomainId().intValue() + domainIdBase);
        CommandRequestTypeSupport.register_type(p, REQUEST_TYPE);
        CommandResponseTypeSupport.register_type(p, RESPONSE_TYPE);
        Topic requests = p.create_topic(COMMAND_REQUEST_TOPIC, REQUEST_TYPE, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Topic responses = p.create_topic(COMMAND_RESPONSE_TOPIC, RESPONSE_TYPE, DomainParticipant.TOPIC_QOS_DEFAULT,
                null, StatusKind.STATUS_MASK_NONE);
        // the request reader first: a controller sends its announcement request as soon as it sees the writer
        Subscriber subscriber = p.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos rq = new DataReaderQos();
        subscriber.get_default_datareader_qos(rq);
        rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        requestReader = subscriber.create_datareader(requests, rq, null, StatusKind.STATUS_MASK_NONE);
        Publisher publisher = p.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        String userData = admin.getDatawriterQos() == null || admin.getDatawriterQos().getUserData() == null ? null
                : admin.getDatawriterQos().getUserData().getValue();
        if (userData != null) {
            for (String octet : userData.split(",")) {
                if (!octet.trim().isEmpty()) {
                    wq.user_data.value.add((byte) Integer.parseInt(octet.trim()));
                }
            }
        }
        responseWriter = (CommandResponseDataWriter) publisher.create_datawriter(responses, wq, null,
                StatusKind.STATUS_MASK_NONE);
    }

    // ------------------------------------------------------------------ main loop

    void run() throws Exception {
        if (autoStart) {
            waitForReaders();
            play();
        }
        while (running) {
            handleRequests();
            if (state == State.PLAYING) {
                advance();
            }
            if (announced && running && System.currentTimeMillis() >= nextStatus) {
                announce("status " + stateWord());
                nextStatus = System.currentTimeMillis() + statusPeriodMs;
            }
            Thread.sleep(TICK_MS);
        }
    }

    /** Gives the applications' readers a moment to match the replay writers before an automatic start. */
    private void waitForReaders() throws InterruptedException {
        long until = System.currentTimeMillis() + MATCH_WAIT_MS;
        while (System.currentTimeMillis() < until) {
            boolean all = true;
            for (DataWriterImpl w : writers.values()) {
                InstanceHandleSeq matched = new InstanceHandleSeq();
                w.get_matched_subscriptions(matched);
                all &= !matched.isEmpty();
            }
            if (all) {
                return;
            }
            handleRequests();
            Thread.sleep(20);
        }
    }

    private void play() {
        next = 0;
        cursorNanos = firstNanos;
        resume();
    }

    private void resume() {
        anchorRecorded = cursorNanos;
        anchorWall = System.nanoTime();
        state = State.PLAYING;
    }

    private long recordedNow() {
        return anchorRecorded + (long) ((System.nanoTime() - anchorWall) * rate);
    }

    /** Publishes every sample whose recorded time has come at the current rate. */
    private void advance() throws Exception {
        long now = recordedNow();
        while (next < rows.size() && rows.get(next).receptionNanos <= now) {
            publish(rows.get(next++));
        }
        cursorNanos = rows.isEmpty() ? now : Math.min(now, rows.get(rows.size() - 1).receptionNanos);
        if (next >= rows.size()) {
            if (loop && !rows.isEmpty()) {
                play();
            } else {
                state = State.STOPPED;
                System.out.println("Replay Service stand-in: " + name + " reached the end of the recording");
                announce("stopped");
                if (autoExit) {
                    running = false;
                }
            }
        }
    }

    private void publish(RecordingFile.Row row) throws Exception {
        writers.get(row.table).write_untyped(RecordingFile.deserialize(row.data), InstanceHandle_t.HANDLE_NIL);
    }

    private String stateWord() {
        return switch (state) {
            case PLAYING -> "playing";
            case PAUSED -> "paused";
            case STOPPED -> "stopped";
        };
    }

    // ------------------------------------------------------------------ administration

    private void handleRequests() {
        if (requestReader == null) {
            return;
        }
        List<Object> data = new ArrayList<>();
        SampleInfoSeq infos = new SampleInfoSeq();
        try {
            requestReader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                    SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                    InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return;
        }
        for (int i = 0; i < data.size() && running; i++) {
            CommandRequest request = (CommandRequest) data.get(i);
            String target = request.target_player == null ? "" : request.target_player;
            SampleInfo info = infos.get(i);
            if (info.valid_data && (target.isEmpty() || target.equals(name))) {
                try {
                    if (request.command.discriminator() == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
                        awaitReaderOf(info.publication_handle);
                    }
                    handle(request);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    send(request, CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR,
                            request.command.discriminator() + " failed: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Waits (at most MATCH_WAIT_MS) until the response writer matches a reader of the participant that sent a
     * request: the controller takes the first announcement it receives as the player's name, so that one must not
     * be lost to a reader that is not matched yet.
     */
    private void awaitReaderOf(InstanceHandle_t requestWriter) throws InterruptedException {
        byte[] sender = Arrays.copyOf(requestWriter.get_values_as_byte_arrayI(), 12);
        long until = System.currentTimeMillis() + MATCH_WAIT_MS;
        while (System.currentTimeMillis() < until) {
            InstanceHandleSeq matched = new InstanceHandleSeq();
            responseWriter.get_matched_subscriptions(matched);
            for (Object reader : matched) {
                if (Arrays.equals(sender, Arrays.copyOf(((InstanceHandle_t) reader).get_values_as_byte_arrayI(), 12))) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    private void handle(CommandRequest request) throws Exception {
        CommandKind kind = request.command.discriminator();
        String announcement;
        if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
            send(request, CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT, name);
            announced = true;
            // a controller keeps only its latest response: the name must not be followed at once by a status
            nextStatus = System.currentTimeMillis() + statusPeriodMs;
            return;
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START) {
            if (state == State.STOPPED) {
                play();
            } else if (state == State.PAUSED) {
                resume();
            }
            announcement = "playing";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP) {
            state = State.STOPPED;
            next = 0;
            cursorNanos = firstNanos;
            announcement = "stopped";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {
            if (state == State.PLAYING) {
                cursorNanos = Math.min(recordedNow(), lastNanos());
                state = State.PAUSED;
            }
            announcement = stateWord();
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {
            if (state == State.PAUSED) {
                resume();
            } else if (state == State.STOPPED) {
                play();
            }
            announcement = "resumed";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP) {
            if (state == State.PLAYING) {
                state = State.PAUSED;
            }
            if (next < rows.size()) {
                RecordingFile.Row row = rows.get(next++);
                publish(row);
                cursorNanos = row.receptionNanos;
                if (state == State.STOPPED) {
                    state = State.PAUSED;
                }
            }
            announcement = "next topic in session stepped";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE) {
            double newRate = Double.parseDouble(request.command.entity_desc().xml_url.content.trim());
            if (!(newRate > 0)) {
                throw new IllegalArgumentException("rate must be positive: " + newRate);
            }
            if (state == State.PLAYING) {
                cursorNanos = recordedNow();
                anchorRecorded = cursorNanos;
                anchorWall = System.nanoTime();
            }
            rate = newRate;
            announcement = "entity rate_changed OK";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {
            long to = Long.parseLong(request.command.entity_desc().xml_url.content.trim());
            next = 0;
            while (next < rows.size() && rows.get(next).receptionNanos < to) {
                next++;
            }
            cursorNanos = to;
            anchorRecorded = to;
            anchorWall = System.nanoTime();
            announcement = stateWord() + " repositioned";
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {
            announcement = "status " + stateWord();
        } else if (kind == CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
            state = State.STOPPED;
            running = false;
            announcement = "stopped";
        } else {
            send(request, CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR,
                    kind + " is not supported by the stand-in");
            return;
        }
        System.out.println("Replay Service stand-in: " + kind + ", " + stateWord() + " at rate " + rate);
        send(request, CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK, status());
        announce(announcement);
    }

    /**
     * The reply to a command, the player's status after it as the console reads it:
     * "[<enabled started pending paused completed: T|F> <topics> <active topics>] <state> at <sec>,<nanosec>
     * currentTime: <sec>:<nanosec>, rate <rate>", the state "playing", "paused" or "not started".
     */
    private String status() {
        long active = rows.subList(Math.min(next, rows.size()), rows.size()).stream().map(r -> r.table).distinct()
                .count();
        String flags = "T" + (state != State.STOPPED ? "T" : "F") + "F" + (state == State.PAUSED ? "T" : "F")
                + (next >= rows.size() ? "T" : "F");
        long sec = cursorNanos / 1_000_000_000L;
        long nanosec = cursorNanos % 1_000_000_000L;
        return "[" + flags + " " + writers.size() + " " + active + "] "
                + (state == State.STOPPED ? "not started" : stateWord()) + " at " + sec + "," + nanosec
                + " currentTime: " + sec + ":" + nanosec + ", rate " + rate;
    }

    /** An announcement of the state with the current recorded time: "<state>:<sec>,<nanosec>". */
    private void announce(String what) {
        if (responseWriter == null) {
            return;
        }
        long t = cursorNanos;
        send(null, CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT,
                what + ":" + t / 1_000_000_000L + "," + t % 1_000_000_000L);
    }

    private long lastNanos() {
        return rows.isEmpty() ? cursorNanos : rows.get(rows.size() - 1).receptionNanos;
    }

    private void send(CommandRequest request, CommandResponseKind kind, String message) {
        CommandResponse response = new CommandResponse();
        if (request != null) {
            response.id.copy_from(request.id);
        }
        response.kind = kind;
        response.message = message;
        responseWriter.write(response, InstanceHandle_t.HANDLE_NIL);
    }

    private boolean closed;

    /** Leaves the domains, so the others see the service go away. */
    synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        running = false;
        for (DomainParticipant p : participants.values()) {
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
        }
        participants.clear();
        System.out.println("Replay Service stand-in: " + name + " shut down");
    }
}
