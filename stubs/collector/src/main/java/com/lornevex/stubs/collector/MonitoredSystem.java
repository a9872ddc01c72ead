// Stand-in for the Collector Service: the system it observes. Through the DDS stand-in it joins the domains it is told
// to watch and turns participant, publication and subscription discovery into DDS Monitoring resources (applications,
// participants, registered types, topics, publishers, writers, subscribers and readers, each with its class id, owner
// and required resources) and into the events that carry their discovered values and QoS. Each addition and removal
// goes to its listener.
package com.lornevex.stubs.collector;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ApplicationEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataReaderEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataWriterEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Event;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PublisherEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Resource;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.SubscriberEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicEvent;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.util.LoanableSequence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MonitoredSystem implements AutoCloseable {

    static final int TYPE = 46964057;
    static final int TOPIC = 208182173;
    static final int DATA_WRITER = 142415660;
    static final int PUBLISHER = 116239698;
    static final int DATA_READER = 179666769;
    static final int SUBSCRIBER = 94988179;
    static final int DOMAIN_PARTICIPANT = 99258059;
    static final int APPLICATION = 265647670;

    interface Listener {
        void added(List<Entry> entries);

        void removed(List<Entry> entries);
    }

    /** A resource and the event with its values (null for registered types, whose type objects are not kept). */
    record Entry(Resource resource, Event event) {
        String guid() {
            return hex(resource.guid.userData);
        }
    }

    /** Event members filled from the discovery data under another name ("" is the discovery data itself). */
    private static final Map<String, String> ALIASES = Map.ofEntries(Map.entry("dds_guid", "key"),
            Map.entry("registered_type_name", "type_name"), Map.entry("rtps_protocol_info", ""),
            Map.entry("version", "rtps_protocol_version"), Map.entry("vendor_id", "rtps_vendor_id"),
            Map.entry("qos_discovery_config", ""), Map.entry("participant_liveliness_lease_duration", "lease_duration"),
            Map.entry("locator_reachability_lease_duration", "reachability_lease_duration"),
            Map.entry("trust_info", ""), Map.entry("algorithm", "trust_algorithm_info"),
            Map.entry("protection", "trust_protection_info"), Map.entry("qos_protocol", ""));

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Map<String, List<Object>> waitingForParticipant = new LinkedHashMap<>();
    private final List<DomainParticipant> participants = new ArrayList<>();
    private final List<String> own = new ArrayList<>();
    private final Listener listener;

    MonitoredSystem(List<Integer> domains, Listener listener) {
        this.listener = listener;
        for (int domain : domains) {
            DomainParticipantQos qos = new DomainParticipantQos();
            DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
            qos.participant_name.name = "Collector Service";
            DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(domain, qos,
                    null, StatusKind.STATUS_MASK_NONE);
            participant.enable();
            participants.add(participant);
            own.add(hex(participant.get_instance_handle().get_values_as_byte_arrayI()));
            for (String topic : new String[] { ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME,
                    PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME,
                    SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME }) {
                DataReader reader = participant.get_builtin_subscriber().lookup_datareader(topic);
                reader.set_listener(new DataReaderAdapter() {
                    @Override
                    public void on_data_available(DataReader r) {
                        take(r, topic);
                    }
                }, StatusKind.STATUS_MASK_ALL);
                take(reader, topic);
            }
        }
    }

    synchronized List<Entry> snapshot() {
        return new ArrayList<>(entries.values());
    }

    private synchronized void take(DataReader reader, String topic) {
        while (true) {
            Object data = topic.equals(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME)
                    ? new ParticipantBuiltinTopicData()
                    : topic.equals(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME)
                            ? new PublicationBuiltinTopicData() : new SubscriptionBuiltinTopicData();
            SampleInfo info = new SampleInfo();
            try {
                reader.take_next_sample_untyped(data, info);
            } catch (RETCODE_NO_DATA e) {
                return;
            }
            String guid = hex(info.instance_handle.get_values_as_byte_arrayI());
            if (!info.valid_data) {
                remove(guid);
            } else if (data instanceof ParticipantBuiltinTopicData p) {
                participantDiscovered(guid, p);
            } else {
                endpointDiscovered(guid, data);
            }
        }
    }

    private void participantDiscovered(String guid, ParticipantBuiltinTopicData data) {
        if (own.contains(guid) || entries.containsKey(guid)) {
            return;
        }
        List<Entry> added = new ArrayList<>();
        byte[] key = Loopback.bytes(data.key);
        byte[] appGuid = Arrays.copyOf(Arrays.copyOf(key, 8), 16);
        appGuid[15] = (byte) 0xff;
        if (!entries.containsKey(hex(appGuid))) {
            Property_t pid = PropertyQosPolicyHelper.lookup_property(data.property, "dds.sys_info.process_id");
            ApplicationEvent event = new ApplicationEvent();
            event.process_id = pid != null ? Long.parseLong(pid.value) : ByteBuffer.wrap(key).getInt(4);
            event.hostname = "localhost";
            added.add(add(appGuid, null, APPLICATION, String.valueOf(event.process_id), null, event));
        }
        ParticipantEvent event = new ParticipantEvent();
        fill(event, data, true);
        added.add(add(key, appGuid, DOMAIN_PARTICIPANT, data.participant_name.name, null, event));
        listener.added(added);
        List<Object> waiting = waitingForParticipant.remove(guid);
        if (waiting != null) {
            waiting.forEach(d -> endpointDiscovered(hex(Loopback.bytes(key(d, "key"))), d));
        }
    }

    private void endpointDiscovered(String guid, Object data) {
        byte[] participant = Loopback.bytes(key(data, "participant_key"));
        if (own.contains(hex(participant)) || entries.containsKey(guid)) {
            return;
        }
        if (!entries.containsKey(hex(participant))) {
            waitingForParticipant.computeIfAbsent(hex(participant), k -> new ArrayList<>()).add(data);
            return;
        }
        boolean writer = data instanceof PublicationBuiltinTopicData;
        String topicName = (String) get(data, "topic_name");
        String typeName = (String) get(data, "type_name");
        List<Entry> added = new ArrayList<>();
        byte[] typeGuid = childGuid(participant, "type:" + typeName);
        if (!entries.containsKey(hex(typeGuid))) {
            added.add(add(typeGuid, participant, TYPE, typeName, null, null));
        }
        byte[] topicGuid = childGuid(participant, "topic:" + topicName);
        if (!entries.containsKey(hex(topicGuid))) {
            TopicEvent event = new TopicEvent();
            fill(event, data, true);
            added.add(add(topicGuid, participant, TOPIC, topicName, typeGuid, event));
        }
        byte[] group = Loopback.bytes(key(data, writer ? "publisher_key" : "subscriber_key"));
        String name = ((com.lornevex.dds.infrastructure.EntityNameQosPolicy) get(data,
                writer ? "publication_name" : "subscription_name")).name;
        if (!entries.containsKey(hex(group))) {
            Object event = writer ? new PublisherEvent() : new SubscriberEvent();
            fill(event, data, true);
            set(event, "dds_guid", guid(group));
            added.add(add(group, participant, writer ? PUBLISHER : SUBSCRIBER, name, null, event));
        }
        Object event = writer ? new DataWriterEvent() : new DataReaderEvent();
        fill(event, data, true);
        added.add(add(Loopback.bytes(key(data, "key")), group, writer ? DATA_WRITER : DATA_READER, name, topicGuid,
                event));
        listener.added(added);
    }

    /** Removes the resource and what it owns (children first); an application goes with its last participant. */
    private void remove(String guid) {
        Entry entry = entries.get(guid);
        if (entry == null) {
            return;
        }
        List<Entry> removed = new ArrayList<>();
        collect(entry, removed);
        String app = hex(entry.resource().owner_guid.userData);
        if (entry.resource().class_id == DOMAIN_PARTICIPANT && entries.values().stream()
                .noneMatch(e -> hex(e.resource().owner_guid.userData).equals(app) && !removed.contains(e))) {
            removed.add(entries.get(app));
        }
        removed.forEach(e -> entries.remove(e.guid()));
        listener.removed(removed);
    }

    private void collect(Entry entry, List<Entry> into) {
        for (Entry child : new ArrayList<>(entries.values())) {
            if (hex(child.resource().owner_guid.userData).equals(entry.guid())) {
                collect(child, into);
            }
        }
        into.add(entry);
    }

    private Entry add(byte[] guid, byte[] owner, int classId, String name, byte[] required, Object value) {
        Resource resource = new Resource();
        resource.guid = guid(guid);
        if (owner != null) {
            resource.owner_guid = guid(owner);
        }
        resource.class_id = classId;
        resource.name = name == null ? "" : name;
        if (required != null) {
            resource.required_guids.add(guid(required));
        }
        Event event = null;
        if (value != null) {
            event = new Event();
            event.resource_guid = guid(guid);
            event.value._d = classId;
            for (Field f : event.value.getClass().getFields()) {
                if (f.getType() == value.getClass()) {
                    set(event.value, f.getName(), value);
                }
            }
        }
        Entry entry = new Entry(resource, event);
        entries.put(entry.guid(), entry);
        return entry;
    }

    // ------------------------------------------------------------------ discovery data to monitoring values

    /** Fills each member of target from the member of the same name (or alias) of source; with defaults, a member with no source gets its empty value. */
    static void fill(Object target, Object source, boolean defaults) {
        for (Field f : target.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                continue;
            }
            Object from = null;
            String alias = ALIASES.get(f.getName());
            for (String name : new String[] { f.getName(), f.getName().replaceFirst("^_", ""),
                    f.getName().replaceFirst("^qos_", ""), alias }) {
                if ("".equals(name)) {
                    from = source;
                } else if (name != null && from == null) {
                    from = get(source, name);
                }
            }
            Object value = convert(from, f.getType(), defaults);
            if (value != null) {
                set(target, f.getName(), value);
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(Object from, Class<?> type, boolean defaults) {
        if (from instanceof BuiltinTopicKey_t k) {
            from = Loopback.bytes(k);
        } else if (from instanceof com.lornevex.dds.infrastructure.GUID_t g) {
            from = g.value;
        }
        if (from == null && !defaults) {
            return null;
        }
        try {
            if (type.isPrimitive() && from != null) {
                return primitive(from, type);
            }
            if (from != null && type.isInstance(from) && !(from instanceof byte[])) {
                return from;
            }
            if (type == Integer.class || type == Long.class) {
                return type == Integer.class ? (Object) 0 : (Object) 0L;
            }
            if (com.lornevex.dds.util.Enum.class.isAssignableFrom(type) || type.isEnum()) {
                String name = from == null ? null : from instanceof Enum<?> e ? e.name()
                        : ((com.lornevex.dds.util.Enum) from).name();
                for (Field c : type.getFields()) {
                    if (c.getType() == type && (name == null || c.getName().equals(name))) {
                        return c.get(null);
                    }
                }
                return null;
            }
            if (from instanceof byte[] bytes) {
                if (type == byte[].class) {
                    return bytes.clone();
                }
                Object holder = type.getDeclaredConstructor().newInstance();
                for (Field f : type.getFields()) {
                    if (f.getType() == byte[].class) {
                        byte[] to = (byte[]) f.get(holder);
                        System.arraycopy(bytes, 0, to, 0, Math.min(bytes.length, to.length));
                    }
                }
                return holder;
            }
            Object to = type.getDeclaredConstructor().newInstance();
            if (to instanceof LoanableSequence seq) {
                if (from instanceof List<?> list) {
                    for (Object element : list) {
                        seq.add(convert(element, seq.getElementType(), true));
                    }
                }
            } else if (from instanceof List<?> && type.getFields().length == 1) {
                Field value = type.getFields()[0];
                value.set(to, convert(from, value.getType(), true));
            } else if (from != null || defaults) {
                fill(to, from == null ? new Object() : from, true);
            }
            return to;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object primitive(Object from, Class<?> type) {
        if (type == boolean.class) {
            return from instanceof Boolean ? from : null;
        }
        long v = from instanceof Character c ? c : ((Number) from).longValue();
        return type == int.class ? (Object) (int) v : type == long.class ? (Object) v : type == short.class
                ? (Object) (short) v : type == byte.class ? (Object) (byte) v : (Object) (char) v;
    }

    static Object get(Object source, String name) {
        try {
            return source.getClass().getField(name).get(source);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            target.getClass().getField(name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BuiltinTopicKey_t key(Object data, String name) {
        return (BuiltinTopicKey_t) get(data, name);
    }

    private static byte[] childGuid(byte[] participant, String name) {
        byte[] g = Arrays.copyOf(participant, 16);
        ByteBuffer.wrap(g).putInt(12, name.hashCode() & 0x7fffff00);
        return g;
    }

    static GUID_t guid(byte[] bytes) {
        GUID_t g = new GUID_t();
        System.arraycopy(bytes, 0, g.userData, 0, 16);
        return g;
    }

    static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    @Override
    public void close() {
        for (DomainParticipant p : participants) {
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
        }
    }
}
