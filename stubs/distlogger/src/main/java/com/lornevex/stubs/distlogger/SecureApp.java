// Stand-in for the security logging of a secure application, started as
// `rtisecure-app [-domainId D] [-identityCa NAME] [-legacy]`. Its participant carries the DDS Security plugin
// properties (dds.sec.auth.identity_ca and the others) through the DDS stand-in; it watches participant
// discovery and logs, on DDS:Security:LogTopicV2 (DDSSecurity::BuiltinLoggingTypeV2) or with -legacy on
// DDS:Security:LogTopic (the legacy BuiltinLoggingType), what it does with each remote participant: one with
// the same identity CA is authenticated, one with another identity CA is refused (and ignored from then on),
// one without security properties is let in as unauthenticated, and a participant that goes away is lost.
package com.lornevex.stubs.distlogger;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2TypeSupport;
import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.DDSSecurity.NameValuePair;
import com.lornevex.DDSSecurity.StructuredDataMapEntry;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingType;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingTypeTypeSupport;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class SecureApp implements AutoCloseable {

    static final String IDENTITY_CA = "dds.sec.auth.identity_ca";

    private final DomainParticipant participant;
    private final DataWriterImpl logWriter;
    private final boolean legacy;
    private final String identityCa;
    /** Remote participants let in, by instance handle, with their names. */
    private final Map<InstanceHandle_t, String> admitted = new HashMap<>();

    public SecureApp(int domainId, String identityCa, boolean legacy) {
        this.identityCa = identityCa;
        this.legacy = legacy;
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.participant_name.name = "rtisecure-app";
        PropertyQosPolicyHelper.add_property(qos.property, IDENTITY_CA, identityCa, true);
        PropertyQosPolicyHelper.add_property(qos.property, "dds.sec.auth.identity_certificate", "file:identity.pem", true);
        PropertyQosPolicyHelper.add_property(qos.property, "dds.sec.access.governance", "file:governance.p7s", true);
        PropertyQosPolicyHelper.add_property(qos.property, "dds.sec.access.permissions", "file:permissions.p7s", true);
        participant = DomainParticipantFactory.get_instance().create_participant(domainId, qos, null,
                StatusKind.STATUS_MASK_NONE);
        String topicName = legacy ? "DDS:Security:LogTopic" : "DDS:Security:LogTopicV2";
        TypeSupport typeSupport = legacy ? BuiltinLoggingTypeTypeSupport.getInstance()
                : BuiltinLoggingTypeV2TypeSupport.getInstance();
        String typeName = legacy ? BuiltinLoggingTypeTypeSupport.get_type_name()
                : BuiltinLoggingTypeV2TypeSupport.get_type_name();
        participant.register_type(typeName, typeSupport, null);
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        logWriter = (DataWriterImpl) publisher.create_datawriter(
                participant.create_topic(topicName, typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                        StatusKind.STATUS_MASK_NONE),
                Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable();
        log(LoggingLevel.INFORMATIONAL_LEVEL, "participant created with security: identity CA " + identityCa,
                participant.get_instance_handle(), "rtisecure-app");
        DataReader discovery = participant.get_builtin_subscriber()
                .lookup_datareader(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME);
        discovery.set_listener(new DataReaderAdapter() {
            @Override
            public void on_data_available(DataReader reader) {
                takeDiscovery(reader);
            }
        }, StatusKind.STATUS_MASK_ALL);
        takeDiscovery(discovery);
    }

    private synchronized void takeDiscovery(DataReader reader) {
        while (true) {
            ParticipantBuiltinTopicData data = new ParticipantBuiltinTopicData();
            SampleInfo info = new SampleInfo();
            try {
                reader.take_next_sample_untyped(data, info);
            } catch (RETCODE_NO_DATA e) {
                return;
            }
            if (info.instance_handle.equals(participant.get_instance_handle())) {
                continue;
            }
            if (!info.valid_data) {
                String name = admitted.remove(info.instance_handle);
                if (name != null) {
                    log(LoggingLevel.NOTICE_LEVEL, "remote participant lost", info.instance_handle, name);
                }
                continue;
            }
            if (admitted.containsKey(info.instance_handle)) {
                continue;
            }
            String name = data.participant_name.name != null ? data.participant_name.name
                    : java.util.HexFormat.of().formatHex(info.instance_handle.get_values_as_byte_arrayI());
            // This stub authenticates by comparing the identity CA property string that the remote
            // participant sends in discovery, whereas DDS Security authenticates through a
            // handshake that checks the remote identity certificate against the local identity CA,
            // so here a matching name alone admits a participant.
            Property_t ca = PropertyQosPolicyHelper.lookup_property(data.property, IDENTITY_CA);
            if (ca == null) {
                admitted.put(new InstanceHandle_t(info.instance_handle), name);
                log(LoggingLevel.WARNING_LEVEL, "unauthenticated remote participant allowed by governance",
                        info.instance_handle, name);
            } else if (ca.value.equals(identityCa)) {
                admitted.put(new InstanceHandle_t(info.instance_handle), name);
                log(LoggingLevel.NOTICE_LEVEL, "remote participant authenticated", info.instance_handle, name);
            } else {
                log(LoggingLevel.ERROR_LEVEL, "remote participant refused: identity CA " + ca.value
                        + " is not trusted", info.instance_handle, name);
                participant.ignore_participant(info.instance_handle);
            }
        }
    }

    private void log(LoggingLevel severity, String text, InstanceHandle_t remote, String remoteName) {
        BuiltinLoggingTypeV2 message = new BuiltinLoggingTypeV2();
        message.facility = 10; // security/authorization messages
        message.severity = severity;
        long now = System.currentTimeMillis();
        message.timestamp.sec = now / 1000;
        message.timestamp.nanosec = (int) (now % 1000) * 1_000_000;
        InetAddress host = InetAddress.getLoopbackAddress();
        message.hostname = host.getHostName();
        message.hostip = host.getHostAddress();
        message.appname = "rtisecure-app";
        message.procid = String.valueOf(ProcessHandle.current().pid());
        message.msgid = "AUTHENTICATION";
        message.message = text;
        StructuredDataMapEntry entry = new StructuredDataMapEntry();
        entry.key = "DDS";
        entry.pairs.add(pair("remote_participant", remoteName));
        entry.pairs.add(pair("remote_participant_key",
                java.util.HexFormat.of().formatHex(remote.get_values_as_byte_arrayI())));
        message.structured_data.add(entry);
        logWriter.write_untyped(legacy ? toLegacy(message) : message, InstanceHandle_t.HANDLE_NIL);
        System.out.println(severity + " " + text + " (" + remoteName + ")");
    }

    private static NameValuePair pair(String name, String value) {
        NameValuePair p = new NameValuePair();
        p.name = name;
        p.value = value;
        return p;
    }

    private static BuiltinLoggingType toLegacy(BuiltinLoggingTypeV2 m) {
        BuiltinLoggingType out = new BuiltinLoggingType();
        out.severity = com.lornevex.legacy.DDSSecurity.LoggingLevel.from_int(m.severity.ordinal());
        out.timestamp.sec = m.timestamp.sec;
        out.timestamp.nanosec = m.timestamp.nanosec;
        out.hostname = m.hostname;
        out.hostip = m.hostip;
        out.appname = m.appname;
        out.procid = m.procid;
        out.msgid = m.msgid;
        out.message = m.message;
        for (int i = 0; i < m.structured_data.size(); i++) {
            StructuredDataMapEntry entry = m.structured_data.get(i);
            com.lornevex.legacy.DDSSecurity.StructuredDataMapEntry legacyEntry = new com.lornevex.legacy.DDSSecurity.StructuredDataMapEntry();
            legacyEntry.key = entry.key;
            for (int j = 0; j < entry.pairs.size(); j++) {
                NameValuePair p = entry.pairs.get(j);
                com.lornevex.legacy.DDSSecurity.NameValuePair legacyPair = new com.lornevex.legacy.DDSSecurity.NameValuePair();
                legacyPair.name = p.name;
                legacyPair.value = p.value;
                legacyEntry.pairs.add(legacyPair);
            }
            out.structured_data.add(legacyEntry);
        }
        return out;
    }

    @Override
    public void close() {
        participant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(participant);
    }

    public static void main(String[] args) throws Exception {
        int domainId = 0;
        String ca = "file:ca.pem";
        boolean legacy = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-domainId" -> domainId = Integer.parseInt(args[++i]);
                case "-identityCa" -> ca = args[++i];
                case "-legacy" -> legacy = true;
                default -> {
                    System.err.println("usage: rtisecure-app [-domainId D] [-identityCa NAME] [-legacy]");
                    System.exit(2);
                }
            }
        }
        SecureApp app = new SecureApp(domainId, ca, legacy);
        System.out.println("Secure application on domain " + domainId + " (Ctrl-C to stop)");
        Runtime.getRuntime().addShutdownHook(new Thread(app::close));
        Thread.currentThread().join();
    }
}
