// Stand-in for the outside Recording Service program that the Recording Console and the recorder
// remote control (029) launch as `<binary> -cfgFile F -cfgName N [-verbosity v] [-domainIdBase b]`.
// It reads the recorder XML (the 030 JAXB model), joins the domains it names through the DDS
// stand-in, records the topics its record groups select into the SQLite recording file
// (RecordingFile), and answers the administration protocol on its remote-access domain: topics
// rti/recorder/administration/command_request and .../command_response, type
// RTI::RecordingService::Administration, the session partitions and writer user data of the XML.
package com.lornevex.stubs.recordingservice;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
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
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.tools.recorder.config.jaxb.Dds;
import com.lornevex.tools.recorder.config.jaxb.Domain;
import com.lornevex.tools.recorder.config.jaxb.PartitionQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.RecordGroup;
import com.lornevex.tools.recorder.config.jaxb.Recorder;
import com.lornevex.tools.recorder.config.jaxb.RecorderDatabase;
import com.lornevex.tools.recorder.config.jaxb.RemoteAccess;
import com.lornevex.tools.recorder.config.jaxb.TopicGroup;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageTypeSupport;
import com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderResponse;
import com.lornevex.tools.recorder.datamodel.RTIRecorderResponseKind;
import com.lornevex.tools.recorder.datamodel.RTIRecorderState;
import com.lornevex.tools.recorder.datamodel.RTI_RECORDER_MESSAGE_MAX_STRING;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;

public class RecordingService {

    static final String ADMIN_TYPE = "RTI::RecordingService::Administration";
    static final String COMMAND_REQUEST_TOPIC = "rti/recorder/administration/command_request";
    static final String COMMAND_RESPONSE_TOPIC = "rti/recorder/administration/command_response";
    static final long TICK_MS = 20;
    static final String SERVICE_VERSION = "5.3.0";

    /** A record group: the topics it selects, and per domain its subscriber and readers. */
    static class Group {
        String name;
        List<String> domains = new ArrayList<>();
        List<String[]> selections = new ArrayList<>(); // {topic expressions, exemptions}
        List<String> partitions = new ArrayList<>();
        Map<String, Subscriber> subscribers = new LinkedHashMap<>();
        Map<String, Recorded> readers = new LinkedHashMap<>(); // key: domain + '/' + topic
    }

    /** One recorded topic of a group in a domain. */
    static class Recorded {
        String domain;
        String topic;
        String type;
        DataReader reader;
        String table;
    }

    private final String configFile;
    private final String name;
    private final int domainIdBase;
    private final Map<String, Integer> domainIds = new LinkedHashMap<>();
    private final Map<String, DomainParticipant> participants = new LinkedHashMap<>();
    private final List<Group> groups = new ArrayList<>();
    private RecordingFile file;
    private String databaseFile;
    private long statusPeriodMs = 1000;

    private RTIRecorderState state = RTIRecorderState.RTI_RECORDER_STATE_IDLE;
    private long savedBytes;
    private long receivedBytes;
    private boolean running = true;

    private DataReader commandReader;
    private DataWriterImpl statusWriter;

    RecordingService(String configFile, String name, int domainIdBase) {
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
            System.err.println("usage: rtirecord -cfgFile <file> -cfgName <name> [-verbosity <v>] [-domainIdBase <b>]");
            System.exit(2);
        }
        RecordingService service = new RecordingService(cfgFile, cfgName, base);
        try {
            service.configure();
        } catch (Exception e) {
            System.err.println("Recording Service stand-in: cannot start configuration " + cfgName + " of " + cfgFile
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
        Recorder recorder = null;
        for (Object o : dds.getRecorderOrQosLibrary()) {
            if (o instanceof Recorder && name.equals(((Recorder) o).getName())) {
                recorder = (Recorder) o;
            }
        }
        if (recorder == null) {
            throw new IllegalArgumentException("no recorder named " + name);
        }
        for (Domain d : recorder.getDomain()) {
            domainIds.put(d.getName(), d.getDomainId().intValue() + domainIdBase);
        }
        Map<String, String[]> topicGroups = new LinkedHashMap<>();
        for (TopicGroup t : recorder.getTopicGroup()) {
            String expr = t.getTopics() == null ? "*" : t.getTopics().getTopicExpr();
            String exemption = t.getTopics() == null ? null : t.getTopics().getExemption();
            topicGroups.put(t.getName(), new String[] {expr == null ? "*" : expr, exemption == null ? "" : exemption});
        }
        for (RecordGroup r : recorder.getRecordGroup()) {
            Group g = new Group();
            g.name = r.getName();
            if (r.getDomainRef() != null) {
                g.domains.addAll(r.getDomainRef().getElement());
            }
            if (r.getTopicRef() != null) {
                for (String ref : r.getTopicRef().getElement()) {
                    if (topicGroups.containsKey(ref)) {
                        g.selections.add(topicGroups.get(ref));
                    }
                }
            }
            if (r.getSubscriberQos() != null && r.getSubscriberQos().getPartition() != null) {
                g.partitions.addAll(names(r.getSubscriberQos().getPartition()));
            }
            groups.add(g);
        }

        RecorderDatabase db = recorder.getRecorderDatabase();
        String base = db == null || db.getDatabaseName() == null ? "recording.dat" : db.getDatabaseName();
        int set = db == null || db.getSetNumber() == null ? 0 : db.getSetNumber().intValue();
        int segment = db == null || db.getSegmentNumber() == null ? 0 : db.getSegmentNumber().intValue();
        String separator = db == null || db.getPathSeparator() == null || db.getPathSeparator().isEmpty() ? "$"
                : db.getPathSeparator();
        boolean overwrite = db == null || db.isOverwrite() == null || db.isOverwrite();
        databaseFile = base + "_" + set + "_" + segment;
        file = RecordingFile.create(new File(databaseFile), separator.charAt(0), name, overwrite);

        RemoteAccess remote = recorder.getRemoteAccess();
        if (remote != null && remote.isEnabled()) {
            if (remote.getPublishStatusPeriod() != null) {
                statusPeriodMs = Math.max(TICK_MS, remote.getPublishStatusPeriod().longValue());
            }
            createAdministration(remote);
        }
        for (Group g : groups) {
            for (String domain : g.domains) {
                participant(domain);
            }
        }
        if (recorder.isAutoStart() == null || recorder.isAutoStart()) {
            state = RTIRecorderState.RTI_RECORDER_STATE_RECORDING;
        }
        file.log("INFO: recorder " + name + " started, state " + state);
        file.commit();
        System.out.println("Recording Service stand-in: recorder " + name + " records domains "
                + participants.keySet() + " into " + databaseFile + " (" + state + ")");
    }

    private static List<String> names(PartitionQosPolicy partition) {
        return partition.getName() == null ? new ArrayList<>() : partition.getName().getElement();
    }

    private DomainParticipant participant(String domainName) {
        DomainParticipant p = participants.get(domainName);
        if (p == null) {
            Integer id = domainIds.get(domainName);
            if (id == null) {
                throw new IllegalArgumentException("no domain named " + domainName);
            }
            // announced as a 5.x Recording Service: service kind, name and the version of its protocol
            DomainParticipantQos qos = new DomainParticipantQos();
            DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
            qos.service.kind = ServiceQosPolicyKind.RECORDING_SERVICE_QOS;
            qos.participant_name.name = "RTI Recorder: " + name;
            PropertyQosPolicyHelper.add_property(qos.property, "rti.service.version", SERVICE_VERSION, true);
            p = DomainParticipantFactory.get_instance().create_participant(id, qos, null, StatusKind.STATUS_MASK_NONE);
            participants.put(domainName, p);
        }
        return p;
    }

    private void createAdministration(RemoteAccess remote) {
        DomainParticipant p = participant(remote.getRemoteAccessDomain().trim());
        RTIRecorderAdminMessageTypeSupport.register_type(p, ADMIN_TYPE);
        Topic requests = topic(p, COMMAND_REQUEST_TOPIC, ADMIN_TYPE);
        Topic responses = topic(p, COMMAND_RESPONSE_TOPIC, ADMIN_TYPE);

        // the command reader first: a controller sends its first command as soon as it sees the writer
        SubscriberQos sq = new SubscriberQos();
        p.get_default_subscriber_qos(sq);
        if (remote.getSubscriberQos() != null && remote.getSubscriberQos().getPartition() != null) {
            sq.partition.name.addAll(names(remote.getSubscriberQos().getPartition()));
        }
        Subscriber subscriber = p.create_subscriber(sq, null, StatusKind.STATUS_MASK_NONE);
        DataReaderQos rq = new DataReaderQos();
        subscriber.get_default_datareader_qos(rq);
        rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        commandReader = subscriber.create_datareader(requests, rq, null, StatusKind.STATUS_MASK_NONE);
        PublisherQos pq = new PublisherQos();
        p.get_default_publisher_qos(pq);
        if (remote.getPublisherQos() != null && remote.getPublisherQos().getPartition() != null) {
            pq.partition.name.addAll(names(remote.getPublisherQos().getPartition()));
        }
        Publisher publisher = p.create_publisher(pq, null, StatusKind.STATUS_MASK_NONE);
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        wq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        if (remote.getDatawriterQos() != null && remote.getDatawriterQos().getUserData() != null) {
            userData(wq, remote.getDatawriterQos().getUserData().getValue());
        }
        statusWriter = (DataWriterImpl) publisher.create_datawriter(responses, wq, null,
                StatusKind.STATUS_MASK_NONE);

    }

    /** The writer user data: the XML gives the octets as a comma-separated decimal list. */
    private static void userData(DataWriterQos qos, String value) {
        qos.user_data.value.clear();
        if (value == null) {
            return;
        }
        for (String octet : value.split(",")) {
            if (!octet.trim().isEmpty()) {
                qos.user_data.value.add((byte) Integer.parseInt(octet.trim()));
            }
        }
    }

    private static Topic topic(DomainParticipant p, String topicName, String typeName) {
        TopicDescription existing = p.lookup_topicdescription(topicName);
        if (existing instanceof Topic) {
            return (Topic) existing;
        }
        return p.create_topic(topicName, typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
    }

    // ------------------------------------------------------------------ main loop

    void run() throws Exception {
        long nextStatus = 0;
        while (running) {
            discover();
            record();
            handleCommands();
            if (running && statusWriter != null && System.currentTimeMillis() >= nextStatus) {
                publishInfo();
                nextStatus = System.currentTimeMillis() + statusPeriodMs;
            }
            Thread.sleep(TICK_MS);
        }
    }

    /** Subscribes each group to the topics of newly discovered writers that it selects. */
    private void discover() throws Exception {
        for (Map.Entry<String, DomainParticipant> e : participants.entrySet()) {
            String domain = e.getKey();
            DomainParticipant p = e.getValue();
            DataReader builtin = p.get_builtin_subscriber()
                    .lookup_datareader(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
            List<Object> data = new ArrayList<>();
            SampleInfoSeq infos = new SampleInfoSeq();
            try {
                builtin.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                        SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                        InstanceStateKind.ANY_INSTANCE_STATE);
            } catch (RETCODE_NO_DATA none) {
                continue;
            }
            for (int i = 0; i < data.size(); i++) {
                if (!infos.get(i).valid_data) {
                    continue;
                }
                PublicationBuiltinTopicData pub = (PublicationBuiltinTopicData) data.get(i);
                for (Group g : groups) {
                    if (g.domains.contains(domain) && selects(g, pub.topic_name)
                            && !g.readers.containsKey(domain + "/" + pub.topic_name)) {
                        subscribe(g, domain, p, pub);
                    }
                }
            }
        }
    }

    private static boolean selects(Group g, String topic) {
        for (String[] selection : g.selections) {
            if (matchesAny(selection[0], topic) && !matchesAny(selection[1], topic)) {
                return true;
            }
        }
        return false;
    }

    /** True when one of the comma-separated patterns ('*' any text, '?' one character) matches. */
    public static boolean matchesAny(String patterns, String s) {
        for (String pattern : patterns.split(",")) {
            pattern = pattern.trim();
            if (pattern.isEmpty()) {
                continue;
            }
            StringBuilder re = new StringBuilder();
            for (char c : pattern.toCharArray()) {
                re.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
            }
            if (s.matches(re.toString())) {
                return true;
            }
        }
        return false;
    }

    private void subscribe(Group g, String domain, DomainParticipant p, PublicationBuiltinTopicData pub)
            throws Exception {
        String type = pub.type_name == null ? "" : pub.type_name;
        RawTypeSupport.registerIfNeeded(p, type, pub.type_code);
        TopicDescription existing = p.lookup_topicdescription(pub.topic_name);
        if (existing != null && !type.equals(existing.get_type_name())) {
            return; // the same topic name with another type: not recorded
        }
        Topic topic = topic(p, pub.topic_name, type);
        Subscriber subscriber = g.subscribers.get(domain);
        if (subscriber == null) {
            SubscriberQos sq = new SubscriberQos();
            p.get_default_subscriber_qos(sq);
            sq.partition.name.addAll(g.partitions);
            subscriber = p.create_subscriber(sq, null, StatusKind.STATUS_MASK_NONE);
            g.subscribers.put(domain, subscriber);
        }
        Recorded r = new Recorded();
        r.domain = domain;
        r.topic = pub.topic_name;
        r.type = type;
        DataReaderQos rq = new DataReaderQos();
        subscriber.get_default_datareader_qos(rq);
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS; // every sample between two takes is kept
        r.reader = subscriber.create_datareader(topic, rq, null, StatusKind.STATUS_MASK_NONE);
        r.table = file.topicTable(r.topic, type, domain, g.name);
        g.readers.put(domain + "/" + r.topic, r);
        file.log("INFO: recording topic " + r.topic + " of type " + type + " in " + domain);
        System.out.println("Recording Service stand-in: recording topic " + r.topic + " (" + type + ") in " + domain);
    }

    /** Takes what the readers received; stores it while recording. */
    private void record() throws Exception {
        boolean stored = false;
        for (Group g : groups) {
            for (Recorded r : g.readers.values()) {
                List<Object> data = new ArrayList<>();
                SampleInfoSeq infos = new SampleInfoSeq();
                try {
                    r.reader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                            SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                            InstanceStateKind.ANY_INSTANCE_STATE);
                } catch (RETCODE_NO_DATA none) {
                    continue;
                }
                for (int i = 0; i < data.size(); i++) {
                    SampleInfo info = infos.get(i);
                    byte[] bytes = info.valid_data ? RecordingFile.serialize(data.get(i)) : new byte[0];
                    receivedBytes += bytes.length;
                    if (state == RTIRecorderState.RTI_RECORDER_STATE_RECORDING) {
                        file.insert(r.table, Loopback.nanos(info.reception_timestamp),
                                Loopback.nanos(info.source_timestamp), info.valid_data, info.instance_state,
                                info.publication_handle.toString(), bytes);
                        savedBytes += bytes.length;
                        stored = true;
                    }
                }
            }
        }
        if (stored) {
            file.commit();
        }
    }

    // ------------------------------------------------------------------ administration

    private void handleCommands() throws Exception {
        if (commandReader == null) {
            return;
        }
        List<Object> data = new ArrayList<>();
        SampleInfoSeq infos = new SampleInfoSeq();
        try {
            commandReader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                    SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                    InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return;
        }
        for (int i = 0; i < data.size() && running; i++) {
            if (infos.get(i).valid_data) {
                handle((RTIRecorderAdminMessage) data.get(i));
            }
        }
    }

    private void handle(RTIRecorderAdminMessage command) throws Exception {
        RTIRecorderAdminMessageType kind = command.msg.discriminator();
        RTIRecorderState before = state;
        String text = "OK";
        RTIRecorderResponseKind result = RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_OK;
        switch (kind.value()) {
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_START,
                    RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_RESUME ->
                state = RTIRecorderState.RTI_RECORDER_STATE_RECORDING;
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_PAUSE -> {
                if (state == RTIRecorderState.RTI_RECORDER_STATE_RECORDING) {
                    state = RTIRecorderState.RTI_RECORDER_STATE_IDLE;
                }
            }
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_STOP ->
                state = RTIRecorderState.RTI_RECORDER_STATE_STOPPED;
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_SHUTDOWN -> {
                state = RTIRecorderState.RTI_RECORDER_STATE_SHUTDOWN;
                running = false;
            }
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_PING -> {
                sendModel();
                return;
            }
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_INFO,
                    RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_ANNOUNCE -> {
                publishInfo();
                return;
            }
            // A CONFIGURE command changes nothing here: the recorder keeps its current
            // configuration and only checks that a file-based request names the running recorder
            // before replying OK, whereas the real service loads and applies the configuration the
            // command asks for.
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_CONFIGURE -> {
                if (command.msg.config.config_from_file && !name.equals(command.msg.config.config_name)) {
                    result = RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR;
                    text = "no configuration " + command.msg.config.config_name + " in " + configFile;
                }
            }
            default -> {
                result = RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR;
                text = "command " + kind + " is not supported by the stand-in";
            }
        }
        if (state != before) {
            file.log("INFO: " + kind + ": state " + before + " -> " + state);
            file.commit();
            System.out.println("Recording Service stand-in: " + kind + ", state " + state);
        }
        RTIRecorderResponse response = new RTIRecorderResponse();
        response.destination.copy_from(command.destination);
        response.last_msg = kind;
        response.kind = result;
        response.final_response = true;
        response.messageString = text;
        send(response);
        if (state != before) {
            publishInfo();
        }
    }

    /** The recorded topics as the recorder model text, in chunks of the message string size. */
    private void sendModel() {
        StringBuilder model = new StringBuilder("<recorder name=\"" + name + "\">");
        for (Group g : groups) {
            model.append("<record_group name=\"").append(g.name).append("\">");
            for (Recorded r : g.readers.values()) {
                model.append("<topic domain=\"").append(r.domain).append("\" topic=\"").append(r.topic)
                        .append("\" type=\"").append(r.type).append("\"/>");
            }
            model.append("</record_group>");
        }
        model.append("</recorder>");
        int size = RTI_RECORDER_MESSAGE_MAX_STRING.VALUE;
        for (int at = 0; at < model.length(); at += size) {
            RTIRecorderResponse response = new RTIRecorderResponse();
            response.last_msg = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING;
            response.kind = RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_OK;
            response.model_included = true;
            response.recorder_model = model.substring(at, Math.min(model.length(), at + size));
            response.final_response = at + size >= model.length();
            send(response);
        }
    }

    private void send(RTIRecorderResponse response) {
        RTIRecorderAdminMessage message = new RTIRecorderAdminMessage();
        message.msg.result(response);
        statusWriter.write_untyped(message, InstanceHandle_t.HANDLE_NIL);
    }

    private void publishInfo() {
        if (statusWriter == null) {
            return;
        }
        RTIRecorderInfoMessage info = new RTIRecorderInfoMessage();
        // The version field carries this fixed label rather than the release version the real
        // service reports, so a console reading it sees neither a release number nor the 5.3.0
        // that the participant property announces.
        info.version = "Recording Service stand-in 1.0";
        info.state = state;
        long now = RecordingFile.nowNanos();
        info.local_timestamp.sec = (int) (now / 1_000_000_000L);
        info.local_timestamp.nanosec = (int) (now % 1_000_000_000L);
        info.config_file = configFile;
        info.database_file = databaseFile;
        info.db_info.saved_bytes = savedBytes;
        info.db_info.received_bytes = receivedBytes;
        RTIRecorderAdminMessage message = new RTIRecorderAdminMessage();
        message.msg.info(info);
        statusWriter.write_untyped(message, InstanceHandle_t.HANDLE_NIL);
    }

    private boolean closed;

    /** Closes the file and leaves the domains, so the others see the service go away. */
    synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        running = false;
        try {
            if (file != null) {
                file.log("INFO: recorder " + name + " shut down, " + savedBytes + " bytes saved");
                file.close();
            }
        } catch (Exception e) {
            System.err.println("Recording Service stand-in: closing " + databaseFile + ": " + e.getMessage());
        }
        for (DomainParticipant p : participants.values()) {
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
        }
        participants.clear();
        System.out.println("Recording Service stand-in: recorder " + name + " shut down");
    }
}
