// Stand-in for the DDS middleware API: the untyped data writer the typed writers extend. It keeps
// instances and, for transient-local durability, the history late-joining readers receive.
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.*;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

public class DataWriterImpl implements DataWriter {
    /** Set up by the publisher while a type support builds the typed writer; keyed by the native id. */
    static final Map<Long, Object[]> PENDING = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1);

    private final TypeSupportImpl type;
    private Publisher publisher;
    private Topic topic;
    private final DataWriterQos qos = new DataWriterQos();
    private DataWriterListener listener;
    private int mask;
    private byte[] guid = new byte[16];
    private long sequence;
    private final Map<String, byte[]> instanceKeys = new HashMap<>();
    private final Map<String, Object> instanceData = new HashMap<>();
    private final List<Loopback.Sample> history = new ArrayList<>();
    private final Map<String, Object> matched = new LinkedHashMap<>();
    private final Set<String> incompatible = new HashSet<>();
    private final PublicationMatchedStatus matchedStatus = new PublicationMatchedStatus();
    private final OfferedIncompatibleQosStatus incompatibleStatus = new OfferedIncompatibleQosStatus();
    private long pushed;
    private int statusChanges;

    protected DataWriterImpl(long native_writer, DataWriterListener listener, int mask, TypeSupportImpl type) {
        this.listener = listener;
        this.mask = mask;
        this.type = type;
        Object[] setup;
        synchronized (PENDING) {
            setup = PENDING.remove(native_writer);
        }
        if (setup != null) {
            publisher = (Publisher) setup[0];
            topic = (Topic) setup[1];
            Loopback.copyInto(qos, Loopback.copy(setup[2]));
            guid = Loopback.entityGuid(publisher.get_participant().get_instance_handle().get_values_as_byte_arrayI(),
                    type != null && type.is_keyedI() ? 0x02 : 0x03);
        }
    }

    static long prepare(Publisher publisher, Topic topic, DataWriterQos qos) {
        long id = IDS.getAndIncrement();
        synchronized (PENDING) {
            PENDING.put(id, new Object[] {publisher, topic, qos});
        }
        return id;
    }

    // ------------------------------------------------------------------ accessors

    public byte[] guid() {
        return guid;
    }

    public Topic get_topic() {
        return topic;
    }

    public Publisher get_publisher() {
        return publisher;
    }

    public InstanceHandle_t get_instance_handle() {
        return Loopback.handle(guid);
    }

    /**
     * Empty in this stub, so a writer publishes as soon as it has a publisher. A DDS writer that
     * was created disabled refuses writes with NOT_ENABLED until enable() is called.
     */
    public void enable() {
    }

    public synchronized int get_status_changes() {
        return statusChanges;
    }

    public void get_qos(DataWriterQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
        if (out.representation.value.size() == 0) { // none asked for: the one the writer uses
            out.representation.value.add(DataRepresentationQosPolicy.XCDR_DATA_REPRESENTATION);
        }
    }

    public void set_qos(DataWriterQos in) {
        // Copies every policy without any check. A DDS writer rejects a change to an immutable
        // policy such as durability once it is enabled, with IMMUTABLE_POLICY, and rejects an
        // inconsistent set with INCONSISTENT_POLICY. This stub does neither.
        synchronized (Loopback.LOCK) {
            Loopback.copyInto(qos, Loopback.copy(in));
        }
        publisher.get_participant().announce(publicationData());
    }

    public void set_listener(DataWriterListener l, int mask) {
        this.listener = l;
        this.mask = mask;
    }

    public DataWriterListener get_listener() {
        return listener;
    }

    public void get_matched_subscriptions(InstanceHandleSeq out) {
        synchronized (Loopback.LOCK) {
            out.clear();
            for (String k : matched.keySet()) {
                out.add(Loopback.handle(hexBytes(k)));
            }
        }
    }

    public void get_publication_matched_status(PublicationMatchedStatus out) {
        synchronized (Loopback.LOCK) {
            out.copy_from(matchedStatus);
            matchedStatus.current_count_change = 0;
            matchedStatus.total_count_change = 0;
            statusChanges &= ~StatusKind.PUBLICATION_MATCHED_STATUS;
        }
    }

    public void get_liveliness_lost_status(LivelinessLostStatus out) {
        // Always zero in this stub, which never tracks liveliness. In DDS these counts grow each
        // time the writer fails to assert liveliness within its lease.
        out.total_count = 0;
        out.total_count_change = 0;
    }

    public void get_offered_deadline_missed_status(OfferedDeadlineMissedStatus out) {
        // Always zero here, because the stub never checks the deadline policy. A DDS writer counts
        // each instance that is not written within its deadline period.
        out.total_count = 0;
        out.total_count_change = 0;
    }

    public void get_offered_incompatible_qos_status(OfferedIncompatibleQosStatus out) {
        synchronized (Loopback.LOCK) {
            out.copy_from(incompatibleStatus);
            incompatibleStatus.total_count_change = 0;
            statusChanges &= ~StatusKind.OFFERED_INCOMPATIBLE_QOS_STATUS;
        }
    }

    public void get_reliable_writer_cache_changed_status(ReliableWriterCacheChangedStatus out) {
        synchronized (Loopback.LOCK) {
            out.empty_reliable_writer_cache = 0;
            out.unacknowledged_sample_count = 0;
        }
    }

    public void get_reliable_reader_activity_changed_status(ReliableReaderActivityChangedStatus out) {
        synchronized (Loopback.LOCK) {
            out.active_count = matched.size();
            out.inactive_count = 0;
            out.active_count_change = 0;
            out.inactive_count_change = 0;
        }
    }

    public void get_datawriter_cache_status(DataWriterCacheStatus out) {
        synchronized (Loopback.LOCK) {
            out.sample_count = history.size();
            out.sample_count_peak = Math.max(out.sample_count_peak, history.size());
        }
    }

    public void get_datawriter_protocol_status(DataWriterProtocolStatus out) {
        synchronized (Loopback.LOCK) {
            out.pushed_sample_count = pushed;
        }
    }

    public void flush() {
    }

    // ------------------------------------------------------------------ writing

    public InstanceHandle_t register_instance_untyped(Object instance_data) {
        return register(instance_data);
    }

    public InstanceHandle_t register_instance_w_timestamp_untyped(Object instance_data, Time_t source_timestamp) {
        return register(instance_data);
    }

    public InstanceHandle_t register_instance_w_params_untyped(Object instance_data, WriteParams_t params) {
        return register(instance_data);
    }

    public void unregister_instance_untyped(Object instance_data, InstanceHandle_t handle) {
        change(Loopback.UNREGISTER, instance_data, handle, Loopback.nowNanos(), null);
    }

    public void unregister_instance_w_timestamp_untyped(Object instance_data, InstanceHandle_t handle,
            Time_t source_timestamp) {
        change(Loopback.UNREGISTER, instance_data, handle, Loopback.nanos(source_timestamp), null);
    }

    public void unregister_instance_w_params_untyped(Object instance_data, WriteParams_t params) {
        change(Loopback.UNREGISTER, instance_data, params.handle, stamp(params), params);
    }

    public void write_untyped(Object instance_data, InstanceHandle_t handle) {
        change(Loopback.WRITE, instance_data, handle, Loopback.nowNanos(), null);
    }

    public void write_w_timestamp_untyped(Object instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        change(Loopback.WRITE, instance_data, handle, Loopback.nanos(source_timestamp), null);
    }

    public void write_w_params_untyped(Object instance_data, WriteParams_t params) {
        change(Loopback.WRITE, instance_data, params.handle, stamp(params), params);
    }

    public void dispose_untyped(Object instance_data, InstanceHandle_t instance_handle) {
        change(Loopback.DISPOSE, instance_data, instance_handle, Loopback.nowNanos(), null);
    }

    public void dispose_w_timestamp_untyped(Object instance_data, InstanceHandle_t instance_handle,
            Time_t source_timestamp) {
        change(Loopback.DISPOSE, instance_data, instance_handle, Loopback.nanos(source_timestamp), null);
    }

    public void dispose_w_params_untyped(Object instance_data, WriteParams_t params) {
        change(Loopback.DISPOSE, instance_data, params.handle, stamp(params), params);
    }

    public void get_key_value_untyped(Object key_holder, InstanceHandle_t handle) {
        Object data;
        synchronized (Loopback.LOCK) {
            data = instanceData.get(Loopback.hex(handle.get_values_as_byte_arrayI()));
        }
        if (data == null) {
            throw new RETCODE_BAD_PARAMETER("unknown instance handle");
        }
        Loopback.copyInto(key_holder, Loopback.copy(data));
    }

    public InstanceHandle_t lookup_instance_untyped(Object key_holder) {
        byte[] h = instanceHandle(keyOf(key_holder, type));
        synchronized (Loopback.LOCK) {
            return instanceKeys.containsKey(Loopback.hex(h)) ? Loopback.handle(h) : InstanceHandle_t.HANDLE_NIL;
        }
    }

    private static long stamp(WriteParams_t params) {
        return params.source_timestamp == null || params.source_timestamp.is_invalid() ? Loopback.nowNanos()
                : Loopback.nanos(params.source_timestamp);
    }

    private InstanceHandle_t register(Object data) {
        byte[] key = keyOf(data, type);
        byte[] h = instanceHandle(key);
        synchronized (Loopback.LOCK) {
            instanceKeys.put(Loopback.hex(h), key);
            instanceData.put(Loopback.hex(h), Loopback.copy(data));
        }
        return Loopback.handle(h);
    }

    private void change(int action, Object data, InstanceHandle_t handle, long when, WriteParams_t params) {
        if (publisher == null) {
            throw new RETCODE_NOT_ENABLED("writer is not attached to a publisher");
        }
        if (action == Loopback.WRITE && data == null) {
            throw new RETCODE_BAD_PARAMETER("null sample");
        }
        Loopback.Sample s = new Loopback.Sample();
        s.plugin = type;
        synchronized (Loopback.LOCK) {
            byte[] key;
            if (data != null) {
                key = keyOf(data, type);
            } else if (handle != null && !handle.is_nil()) {
                key = instanceKeys.get(Loopback.hex(handle.get_values_as_byte_arrayI()));
                if (key == null) {
                    throw new RETCODE_BAD_PARAMETER("unknown instance handle");
                }
            } else {
                throw new RETCODE_BAD_PARAMETER("neither sample nor instance handle");
            }
            String h = Loopback.hex(instanceHandle(key));
            instanceKeys.put(h, key);
            if (data != null) {
                instanceData.put(h, Loopback.copy(data));
            }
            s.writer = guid;
            s.from = endpoint();
            s.data = action == Loopback.WRITE ? Loopback.copy(data) : null;
            s.key = key;
            s.action = action;
            s.sourceNanos = when;
            s.seq = ++sequence;
            if (params != null && params.related_sample_identity != null
                    && params.related_sample_identity.writer_guid != null) {
                s.relatedWriter = params.related_sample_identity.writer_guid.value.clone();
                s.relatedSeq = Loopback.seq(params.related_sample_identity.sequence_number);
            }
            if (params != null && params.identity != null) {
                params.identity.writer_guid = Loopback.guid(guid);
                params.identity.sequence_number = Loopback.seq(s.seq);
            }
            pushed++;
            keep(s);
            if (action == Loopback.UNREGISTER) {
                instanceData.remove(h);
            }
        }
        publisher.get_participant().publish(this, s);
    }

    /** The sequence number the last write got, for request/reply correlation. */
    public long lastSequence() {
        synchronized (Loopback.LOCK) {
            return sequence;
        }
    }

    private void keep(Loopback.Sample s) {
        // A volatile writer keeps no samples in this stub, so the history serves only the replay
        // to late-joining readers. A DDS writer still holds samples under its history policy so
        // that reliable readers can be repaired.
        if (qos.durability.kind.ordinal() == 0) {
            return;
        }
        boolean keepAll = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS.equals(qos.history.kind);
        int depth = keepAll ? Integer.MAX_VALUE : Math.max(1, qos.history.depth);
        history.add(s);
        int count = 0;
        for (ListIterator<Loopback.Sample> it = history.listIterator(history.size()); it.hasPrevious();) {
            Loopback.Sample old = it.previous();
            if (Arrays.equals(old.key, s.key) && ++count > depth) {
                it.remove();
            }
        }
        // A fixed cap of 100000 samples across all instances, with the oldest dropped first. DDS
        // bounds the writer cache by the resource-limits policy instead.
        while (history.size() > 100000) {
            history.remove(0);
        }
    }

    // ------------------------------------------------------------------ keys

    /**
     * Key bytes of a sample: DynamicData prints itself with the non-key members cleared; other
     * types serialize the values of the key members their TypeCode names.
     */
    public static byte[] keyOf(Object data, Object typeSupport) {
        if (data instanceof com.lornevex.dds.dynamicdata.DynamicData) {
            com.lornevex.dds.dynamicdata.DynamicData key = (com.lornevex.dds.dynamicdata.DynamicData) Loopback.copy(data);
            key.clear_nonkey_members();
            return key.to_string().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        List<Object> values = new ArrayList<>();
        for (String name : keyMembers(data, typeSupport)) {
            try {
                values.add(data.getClass().getField(name).get(data));
            } catch (ReflectiveOperationException e) {
                values.add(null);
            }
        }
        if (values.isEmpty()) {
            return new byte[0];
        }
        try {
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(b)) {
                out.writeObject(new ArrayList<>(values));
            }
            return b.toByteArray();
        } catch (java.io.IOException e) {
            return String.valueOf(values).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static byte[] instanceHandle(byte[] key) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(key);
        } catch (java.security.NoSuchAlgorithmException e) {
            return Arrays.copyOf(key, 16);
        }
    }

    private static List<String> keyMembers(Object data, Object typeSupport) {
        List<String> names = new ArrayList<>();
        Object tc = call(typeSupport, "get_typecode");
        if (tc == null) {
            tc = call(typeSupport, "get_data_type");
        }
        if (tc == null) {
            return names;
        }
        Object n = call(tc, "member_count");
        if (!(n instanceof Integer)) {
            return names;
        }
        for (int i = 0; i < (Integer) n; i++) {
            try {
                if (Boolean.TRUE.equals(tc.getClass().getMethod("is_member_key", int.class).invoke(tc, i))) {
                    names.add((String) tc.getClass().getMethod("member_name", int.class).invoke(tc, i));
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // not a struct with keys
            }
        }
        return names;
    }

    static Object call(Object o, String method) {
        if (o == null) {
            return null;
        }
        try {
            java.lang.reflect.Method m = o.getClass().getMethod(method);
            return m.invoke(o);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    // ------------------------------------------------------------------ engine

    public Loopback.Endpoint endpoint() {
        Loopback.Endpoint e = new Loopback.Endpoint(guid, topic.get_name(),
                DomainParticipant.matchTypeName(topic.get_type_name(), publicationData().type_code), publisher.partitions(),
                ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS.equals(qos.reliability.kind),
                qos.durability.kind.ordinal());
        e.exactReliabilityKind = qos.reliability.exact_reliability_kind_match;
        return e;
    }

    /** Discovery data of this writer, as the builtin publication readers report it. */
    public PublicationBuiltinTopicData publicationData() {
        PublicationBuiltinTopicData d = new PublicationBuiltinTopicData();
        Loopback.copySameNamed(topic.qosForDiscovery(), d);
        Loopback.copySameNamed(publisher.qosForDiscovery(), d);
        Loopback.copySameNamed(qos, d);
        DomainParticipant p = publisher.get_participant();
        d.key = Loopback.key(guid);
        d.participant_key = Loopback.key(p.get_instance_handle().get_values_as_byte_arrayI());
        d.publisher_key = Loopback.key(publisher.guid());
        d.topic_name = topic.get_name();
        d.type_name = topic.get_type_name();
        d.virtual_guid = Loopback.guid(guid);
        d.rtps_vendor_id.vendorId = new byte[] { 0x01, 0x01 };
        d.product_version = com.lornevex.ndds.config.Version.get_instance().get_product_version();
        Object tc = call(type, "get_typecode");
        if (tc == null) {
            tc = call(type, "get_data_type");
        }
        if (tc instanceof com.lornevex.dds.typecode.TypeCode) {
            d.type_code = (com.lornevex.dds.typecode.TypeCode) tc;
        }
        return d;
    }

    public List<Object> matchedLocalReaders() {
        List<Object> out = new ArrayList<>();
        for (Object o : matched.values()) {
            if (!(o instanceof com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData)) {
                out.add(o);
            }
        }
        return out;
    }

    /** New set of matched readers (local DataReaderImpl or remote subscription data), by key. */
    public void updateMatches(Map<String, Object> now) {
        List<String> added = new ArrayList<>();
        int removed = 0;
        for (String k : now.keySet()) {
            if (!matched.containsKey(k)) {
                added.add(k);
            }
        }
        for (String k : matched.keySet()) {
            if (!now.containsKey(k)) {
                removed++;
            }
        }
        if (added.isEmpty() && removed == 0) {
            return;
        }
        matched.clear();
        matched.putAll(now);
        matchedStatus.current_count = now.size();
        matchedStatus.current_count_change += added.size() - removed;
        matchedStatus.total_count += added.size();
        matchedStatus.total_count_change += added.size();
        matchedStatus.current_count_peak = Math.max(matchedStatus.current_count_peak, now.size());
        if (!added.isEmpty()) {
            matchedStatus.last_subscription_handle = Loopback.handle(hexBytes(added.get(added.size() - 1)));
        }
        statusChanges |= StatusKind.PUBLICATION_MATCHED_STATUS;
        for (String k : added) {
            replayHistory(k, now.get(k));
        }
        DataWriterListener l = listener != null && (mask & StatusKind.PUBLICATION_MATCHED_STATUS) != 0 ? listener
                : null;
        if (l != null) {
            PublicationMatchedStatus snapshot = new PublicationMatchedStatus();
            snapshot.copy_from(matchedStatus);
            matchedStatus.current_count_change = 0;
            matchedStatus.total_count_change = 0;
            publisher.get_participant().post(() -> l.on_publication_matched(this, snapshot));
        }
    }

    private void replayHistory(String readerKey, Object reader) {
        if (history.isEmpty()) {
            return;
        }
        int readerDurability = reader instanceof com.lornevex.dds.subscription.DataReaderImpl
                ? ((com.lornevex.dds.subscription.DataReaderImpl) reader).endpoint().durability
                : DomainParticipant.endpointOf(
                        (com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData) reader).durability;
        if (readerDurability == 0) {
            return;
        }
        byte[] target = hexBytes(readerKey);
        List<Loopback.Sample> replay = new ArrayList<>(history);
        publisher.get_participant().post(() -> {
            for (Loopback.Sample s : replay) {
                Loopback.Sample copy = new Loopback.Sample();
                Loopback.copyInto(copy, s);
                copy.target = target;
                publisher.get_participant().publish(this, copy);
            }
        });
    }

    public void incompatible(String readerKey, boolean sameReliability) {
        if (!incompatible.add(readerKey)) {
            return;
        }
        incompatibleStatus.total_count++;
        incompatibleStatus.total_count_change++;
        incompatibleStatus.last_policy_id = sameReliability ? QosPolicyId_t.DURABILITY_QOS_POLICY_ID
                : QosPolicyId_t.RELIABILITY_QOS_POLICY_ID;
        statusChanges |= StatusKind.OFFERED_INCOMPATIBLE_QOS_STATUS;
        DataWriterListener l = listener;
        if (l != null && (mask & StatusKind.OFFERED_INCOMPATIBLE_QOS_STATUS) != 0) {
            OfferedIncompatibleQosStatus snapshot = new OfferedIncompatibleQosStatus();
            snapshot.copy_from(incompatibleStatus);
            publisher.get_participant().post(() -> l.on_offered_incompatible_qos(this, snapshot));
        }
    }

    /** Deleting the writer unregisters its instances at the matched readers. */
    void close() {
        List<String> handles;
        synchronized (Loopback.LOCK) {
            handles = new ArrayList<>(instanceData.keySet());
        }
        for (String h : handles) {
            try {
                change(Loopback.UNREGISTER, null, Loopback.handle(hexBytes(h)), Loopback.nowNanos(), null);
            } catch (RuntimeException e) {
                // instance already gone
            }
        }
    }
}
