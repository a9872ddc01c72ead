// Stand-in for the DDS middleware API: the untyped data reader the typed readers extend. It keeps
// the received samples per instance with their sample, view and instance states, hands them out by
// read/take (the sequences hold them until return_loan) and calls its listener.
package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.*;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps received samples in one arrival-ordered queue, each entry tied to its instance's view and
 * instance state; select and next hand them out, and take removes them. Samples enter through
 * receive (converted through CDR when another class carries the type), receiveBuiltin (discovery
 * data, stored on the participant's event thread) or writerGone, and each passes store, which
 * updates instance state, sequence-gap loss and history trimming before notifyData signals
 * conditions and posts the listener. Matching arrives through updateMatches and incompatible; the
 * constructor removes its setup from PENDING, so prepare must run first.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DataReaderImpl implements DataReader {
    static final Map<Long, Object[]> PENDING = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1);

    private static final class Instance {
        byte[] handle;
        int state = InstanceStateKind.ALIVE_INSTANCE_STATE;
        boolean seen;
        int disposed;
        int noWriters;
        Object last;
        final Set<String> writers = new HashSet<>();
    }

    private static final class Entry {
        Object data;
        boolean valid;
        boolean read;
        Instance instance;
        Loopback.Sample sample;
        long received;
        long receptionSeq;
        int disposed;
        int noWriters;
    }

    private final TypeSupportImpl type;
    private Subscriber subscriber;
    private TopicDescription topic;
    private final DataReaderQos qos = new DataReaderQos();
    private DataReaderListener listener;
    private int mask;
    private byte[] guid = new byte[16];
    private final Map<String, Instance> instances = new LinkedHashMap<>();
    private final List<Entry> queue = new ArrayList<>();
    private final Map<String, Object> matched = new LinkedHashMap<>();
    private final Set<String> incompatible = new HashSet<>();
    private final List<ReadCondition> conditions = new ArrayList<>();
    private final SubscriptionMatchedStatus matchedStatus = new SubscriptionMatchedStatus();
    private final LivelinessChangedStatus liveliness = new LivelinessChangedStatus();
    private final SampleLostStatus lost = new SampleLostStatus();
    private final SampleRejectedStatus rejected = new SampleRejectedStatus();
    private final RequestedIncompatibleQosStatus incompatibleStatus = new RequestedIncompatibleQosStatus();
    private final ReentrantLock listenerLock = new ReentrantLock();
    private long receptionSeq;
    private final Map<String, Long> lastSeq = new HashMap<>();
    private int statusChanges;

    protected DataReaderImpl(long native_reader, DataReaderListener listener, int mask, TypeSupportImpl type) {
        this.listener = listener;
        this.mask = mask;
        this.type = type;
        Object[] setup;
        synchronized (PENDING) {
            setup = PENDING.remove(native_reader);
        }
        if (setup != null) {
            subscriber = (Subscriber) setup[0];
            topic = (TopicDescription) setup[1];
            Loopback.copyInto(qos, Loopback.copy(setup[2]));
            guid = Loopback.entityGuid(
                    subscriber.get_participant().get_instance_handle().get_values_as_byte_arrayI(),
                    type != null && type.is_keyedI() ? 0x07 : 0x04);
        }
    }

    /** Registers what a reader about to be built by a type support is attached to. */
    public static long prepare(Subscriber subscriber, TopicDescription topic, DataReaderQos qos) {
        long id = IDS.getAndIncrement();
        synchronized (PENDING) {
            PENDING.put(id, new Object[] {subscriber, topic, qos});
        }
        return id;
    }

    // ------------------------------------------------------------------ accessors

    public byte[] guid() {
        return guid;
    }

    public TopicDescription get_topicdescription() {
        return topic;
    }

    public Subscriber get_subscriber() {
        return subscriber;
    }

    public InstanceHandle_t get_instance_handle() {
        return Loopback.handle(guid);
    }

    // Does nothing, so the reader works from construction on; in DDS, enable is what turns on a
    // reader created disabled.
    public void enable() {
    }

    public synchronized int get_status_changes() {
        return statusChanges;
    }

    public void get_qos(DataReaderQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    // Takes any new policies and re-announces the reader; DDS refuses changes to immutable
    // policies such as reliability, durability and history on an enabled reader with
    // IMMUTABLE_POLICY.
    public void set_qos(DataReaderQos in) {
        synchronized (Loopback.LOCK) {
            Loopback.copyInto(qos, Loopback.copy(in));
        }
        if (subscriber != null && !subscriber.isBuiltin()) {
            subscriber.get_participant().announce(subscriptionData());
        }
    }

    public void set_listener(DataReaderListener l, int mask) {
        List<String> keys = List.of();
        // set together with taking the writers matched so far, under the lock that matching holds: a writer matched
        // in between would be reported alone, in a status that counts the others but names only it
        synchronized (Loopback.LOCK) {
            this.listener = l;
            this.mask = mask;
            if (l != null && subscriber != null && (mask & StatusKind.SUBSCRIPTION_MATCHED_STATUS) != 0) {
                keys = matchedStatus.total_count_change > 0 ? new ArrayList<>(matched.keySet()) : List.of();
                matchedStatus.current_count_change = 0;
                matchedStatus.total_count_change = 0;
            }
        }
        boolean pending;
        synchronized (this) {
            pending = (statusChanges & StatusKind.DATA_AVAILABLE_STATUS) != 0;
        }
        if (pending) {
            notifyData();
        }
        // writers matched before the listener was set (matching here is immediate, where the middleware's discovery
        // reports them later) are reported to it one by one
        if (!keys.isEmpty()) {
            for (int i = 0; i < keys.size(); i++) {
                SubscriptionMatchedStatus snapshot = new SubscriptionMatchedStatus();
                snapshot.copy_from(matchedStatus);
                snapshot.current_count = i + 1;
                snapshot.current_count_change = 1;
                snapshot.last_publication_handle = Loopback.handle(unhex(keys.get(i)));
                subscriber.get_participant().post(() -> l.on_subscription_matched(this, snapshot));
            }
        }
    }

    public DataReaderListener get_listener() {
        return listener;
    }

    /** Held while a listener runs; callers take it to keep the listener out. */
    public void lock() {
        listenerLock.lock();
    }

    public void unlock() {
        listenerLock.unlock();
    }

    public void get_matched_publications(InstanceHandleSeq out) {
        synchronized (Loopback.LOCK) {
            out.clear();
            for (String k : matched.keySet()) {
                out.add(Loopback.handle(unhex(k)));
            }
        }
    }

    public void get_subscription_matched_status(SubscriptionMatchedStatus out) {
        synchronized (Loopback.LOCK) {
            out.copy_from(matchedStatus);
            matchedStatus.current_count_change = 0;
            matchedStatus.total_count_change = 0;
            synchronized (this) {
                statusChanges &= ~StatusKind.SUBSCRIPTION_MATCHED_STATUS;
            }
        }
    }

    public synchronized void get_sample_lost_status(SampleLostStatus out) {
        out.copy_from(lost);
        lost.total_count_change = 0;
        statusChanges &= ~StatusKind.SAMPLE_LOST_STATUS;
    }

    // Nothing in this reader raises the rejected counts, so they read zero; samples beyond
    // max_samples are dropped as lost in trim instead.
    public synchronized void get_sample_rejected_status(SampleRejectedStatus out) {
        out.copy_from(rejected);
        rejected.total_count_change = 0;
        statusChanges &= ~StatusKind.SAMPLE_REJECTED_STATUS;
    }

    // Resets the change counts but leaves LIVELINESS_CHANGED_STATUS set in get_status_changes,
    // where DDS clears that flag once the status is read; not_alive_count never moves here.
    public void get_liveliness_changed_status(LivelinessChangedStatus out) {
        synchronized (Loopback.LOCK) {
            out.alive_count = liveliness.alive_count;
            out.not_alive_count = liveliness.not_alive_count;
            out.alive_count_change = liveliness.alive_count_change;
            out.not_alive_count_change = liveliness.not_alive_count_change;
            out.last_publication_handle = liveliness.last_publication_handle;
            liveliness.alive_count_change = 0;
            liveliness.not_alive_count_change = 0;
        }
    }

    // Always reports zero and leaves the rest of the status as passed in: no deadline is tracked,
    // where DDS counts deadline periods an instance went without a sample.
    public void get_requested_deadline_missed_status(RequestedDeadlineMissedStatus out) {
        out.total_count = 0;
        out.total_count_change = 0;
    }

    // As with liveliness, the REQUESTED_INCOMPATIBLE_QOS_STATUS flag stays set after this read,
    // unlike DDS; only the two counts and last_policy_id are filled.
    public void get_requested_incompatible_qos_status(RequestedIncompatibleQosStatus out) {
        synchronized (Loopback.LOCK) {
            out.total_count = incompatibleStatus.total_count;
            out.total_count_change = incompatibleStatus.total_count_change;
            out.last_policy_id = incompatibleStatus.last_policy_id;
            incompatibleStatus.total_count_change = 0;
        }
    }

    // ------------------------------------------------------------------ conditions

    public ReadCondition create_readcondition(int sample_states, int view_states, int instance_states) {
        ReadCondition c = new ReadCondition(this, sample_states, view_states, instance_states);
        synchronized (this) {
            conditions.add(c);
        }
        return c;
    }

    public void delete_readcondition(ReadCondition condition) {
        synchronized (this) {
            conditions.remove(condition);
        }
    }

    public void delete_contained_entities() {
        synchronized (this) {
            conditions.clear();
        }
    }

    synchronized boolean has(int sampleStates, int viewStates, int instanceStates) {
        for (Entry e : queue) {
            if (accepts(e, sampleStates, viewStates, instanceStates, null)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ read and take

    public void read_untyped(List received_data, SampleInfoSeq info_seq, int max_samples, int sample_states,
            int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states, null, false);
    }

    public void take_untyped(List received_data, SampleInfoSeq info_seq, int max_samples, int sample_states,
            int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states, null, true);
    }

    public void read_w_condition_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            ReadCondition condition) {
        select(received_data, info_seq, max_samples, condition.get_sample_state_mask(),
                condition.get_view_state_mask(), condition.get_instance_state_mask(), null, false);
    }

    public void take_w_condition_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            ReadCondition condition) {
        select(received_data, info_seq, max_samples, condition.get_sample_state_mask(),
                condition.get_view_state_mask(), condition.get_instance_state_mask(), null, true);
    }

    public void read_instance_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            InstanceHandle_t a_handle, int sample_states, int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states,
                a_handle.get_values_as_byte_arrayI(), false);
    }

    public void take_instance_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            InstanceHandle_t a_handle, int sample_states, int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states,
                a_handle.get_values_as_byte_arrayI(), true);
    }

    public void read_next_instance_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            InstanceHandle_t previous_handle, int sample_states, int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states,
                nextInstance(previous_handle, sample_states, view_states, instance_states), false);
    }

    public void take_next_instance_untyped(List received_data, SampleInfoSeq info_seq, int max_samples,
            InstanceHandle_t previous_handle, int sample_states, int view_states, int instance_states) {
        select(received_data, info_seq, max_samples, sample_states, view_states, instance_states,
                nextInstance(previous_handle, sample_states, view_states, instance_states), true);
    }

    /** The first instance after the given one (in arrival order) that has samples in those states. */
    private synchronized byte[] nextInstance(InstanceHandle_t previous, int s, int v, int i) {
        boolean after = previous == null || previous.is_nil();
        for (Instance inst : instances.values()) {
            if (after) {
                for (Entry e : queue) {
                    if (e.instance == inst && accepts(e, s, v, i, null)) {
                        return inst.handle;
                    }
                }
            } else if (Arrays.equals(inst.handle, previous.get_values_as_byte_arrayI())) {
                after = true;
            }
        }
        throw new RETCODE_NO_DATA("no further instance");
    }

    public void read_next_sample_untyped(Object received_data, SampleInfo sample_info) {
        next(received_data, sample_info, false);
    }

    public void take_next_sample_untyped(Object received_data, SampleInfo sample_info) {
        next(received_data, sample_info, true);
    }

    // Only empties the two lists: nothing checks that they were loaned by this reader in one call,
    // which DDS answers with PRECONDITION_NOT_MET.
    public void return_loan_untyped(List received_data, SampleInfoSeq info_seq) {
        if (received_data != null) {
            received_data.clear();
        }
        if (info_seq != null) {
            info_seq.clear();
        }
    }

    public void get_key_value_untyped(Object key_holder, InstanceHandle_t handle) {
        Object last;
        synchronized (this) {
            Instance i = instances.get(Loopback.hex(handle.get_values_as_byte_arrayI()));
            if (i == null) {
                throw new RETCODE_BAD_PARAMETER("unknown instance");
            }
            last = i.last;
        }
        Loopback.copyInto(key_holder, Loopback.copy(last));
    }

    public InstanceHandle_t lookup_instance_untyped(Object key_holder) {
        byte[] h = handleFor(DataWriterImpl.keyOf(key_holder, type));
        synchronized (this) {
            return instances.containsKey(Loopback.hex(h)) ? Loopback.handle(h) : InstanceHandle_t.HANDLE_NIL;
        }
    }

    private void select(List data, SampleInfoSeq infos, int max, int s, int v, int i, byte[] instance,
            boolean take) {
        List<Object> outData = new ArrayList<>();
        List<SampleInfo> outInfo = new ArrayList<>();
        synchronized (this) {
            // Any negative max counts as unlimited, and fill grows a caller's sequence past its
            // maximum; DDS bounds the count by the maximum of caller-owned sequences.
            int limit = max < 0 ? Integer.MAX_VALUE : max;
            Set<Instance> touched = new HashSet<>();
            for (Iterator<Entry> it = queue.iterator(); it.hasNext() && outData.size() < limit;) {
                Entry e = it.next();
                if (!accepts(e, s, v, i, instance)) {
                    continue;
                }
                outInfo.add(info(e));
                outData.add(e.data);
                touched.add(e.instance);
                if (take) {
                    it.remove();
                } else {
                    e.read = true;
                }
            }
            for (Instance t : touched) {
                t.seen = true;
            }
            rank(outInfo);
            if (!queue.stream().anyMatch(e -> !e.read)) {
                statusChanges &= ~StatusKind.DATA_AVAILABLE_STATUS;
            }
        }
        if (outData.isEmpty()) {
            throw new RETCODE_NO_DATA("no data");
        }
        fill(data, outData, false);
        fill(infos, outInfo, true);
    }

    /**
     * An empty sequence is loaned the reader's own samples; a sequence that already holds samples
     * (the caller's preallocated buffers) gets them copied in and is cut to the number taken.
     */
    private static void fill(List seq, List<?> values, boolean infos) {
        if (seq.isEmpty()) {
            seq.addAll(values);
            return;
        }
        for (int k = 0; k < values.size(); k++) {
            Object v = values.get(k);
            if (k < seq.size() && seq.get(k) != null && v != null) {
                if (infos) {
                    ((SampleInfo) seq.get(k)).copy_from(v);
                } else {
                    Loopback.copyInto(seq.get(k), v);
                }
            } else if (k < seq.size()) {
                seq.set(k, v);
            } else {
                seq.add(v);
            }
        }
        while (seq.size() > values.size()) {
            seq.remove(seq.size() - 1);
        }
    }

    private void next(Object holder, SampleInfo info, boolean take) {
        Entry found = null;
        SampleInfo si = null;
        synchronized (this) {
            for (Iterator<Entry> it = queue.iterator(); it.hasNext();) {
                Entry e = it.next();
                if (!e.read) {
                    found = e;
                    si = info(e);
                    e.instance.seen = true;
                    if (take) {
                        it.remove();
                    } else {
                        e.read = true;
                    }
                    break;
                }
            }
            if (!queue.stream().anyMatch(e -> !e.read)) {
                statusChanges &= ~StatusKind.DATA_AVAILABLE_STATUS;
            }
        }
        if (found == null) {
            throw new RETCODE_NO_DATA("no data");
        }
        if (found.data != null) {
            Loopback.copyInto(holder, take ? found.data : Loopback.copy(found.data));
        }
        info.copy_from(si);
    }

    private static boolean accepts(Entry e, int s, int v, int i, byte[] instance) {
        int ss = e.read ? SampleStateKind.READ_SAMPLE_STATE : SampleStateKind.NOT_READ_SAMPLE_STATE;
        int vs = e.instance.seen ? ViewStateKind.NOT_NEW_VIEW_STATE : ViewStateKind.NEW_VIEW_STATE;
        return (ss & s) != 0 && (vs & v) != 0 && (e.instance.state & i) != 0
                && (instance == null || Arrays.equals(instance, e.instance.handle));
    }

    // generation_rank and absolute_generation_rank are set neither here nor in rank, so they keep
    // SampleInfo's defaults, where DDS derives them from the generation counts.
    private SampleInfo info(Entry e) {
        SampleInfo si = new SampleInfo();
        si.sample_state = e.read ? SampleStateKind.READ_SAMPLE_STATE : SampleStateKind.NOT_READ_SAMPLE_STATE;
        si.view_state = e.instance.seen ? ViewStateKind.NOT_NEW_VIEW_STATE : ViewStateKind.NEW_VIEW_STATE;
        si.instance_state = e.instance.state;
        si.valid_data = e.valid;
        si.instance_handle = Loopback.handle(e.instance.handle);
        si.publication_handle = Loopback.handle(e.sample.writer);
        si.source_timestamp = Loopback.time(e.sample.sourceNanos);
        si.reception_timestamp = Loopback.time(e.received);
        si.disposed_generation_count = e.disposed;
        si.no_writers_generation_count = e.noWriters;
        si.publication_sequence_number = Loopback.seq(e.sample.seq);
        si.reception_sequence_number = Loopback.seq(e.receptionSeq);
        si.publication_virtual_guid = Loopback.guid(e.sample.writer);
        si.publication_virtual_sequence_number = Loopback.seq(e.sample.seq);
        si.original_publication_virtual_guid = Loopback.guid(e.sample.writer);
        si.original_publication_virtual_sequence_number = Loopback.seq(e.sample.seq);
        si.source_guid = Loopback.guid(e.sample.writer);
        if (e.sample.relatedWriter != null) {
            si.related_original_publication_virtual_guid = Loopback.guid(e.sample.relatedWriter);
            si.related_original_publication_virtual_sequence_number = Loopback.seq(e.sample.relatedSeq);
            si.related_source_guid = Loopback.guid(e.sample.relatedWriter);
        }
        si.related_subscription_guid = Loopback.guid(guid);
        return si;
    }

    /** sample_rank: samples of the same instance that follow in this batch. */
    private static void rank(List<SampleInfo> infos) {
        for (int a = 0; a < infos.size(); a++) {
            int after = 0;
            for (int b = a + 1; b < infos.size(); b++) {
                if (infos.get(a).instance_handle.equals(infos.get(b).instance_handle)) {
                    after++;
                }
            }
            infos.get(a).sample_rank = after;
        }
    }

    // ------------------------------------------------------------------ receiving

    private static byte[] handleFor(byte[] key) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(key);
        } catch (java.security.NoSuchAlgorithmException e) {
            return Arrays.copyOf(key, 16);
        }
    }

    /** A sample from a matched writer: stored per its instance, then the listener hears of it. */
    public void receive(Loopback.Sample s) {
        Object data = asReaderType(s.data, s.cdr);
        if (data == null && s.action == Loopback.WRITE) {
            return; // data of a class this process lacks, in no form this reader decodes
        }
        if (data != s.data) {
            Loopback.Sample mine = new Loopback.Sample();
            Loopback.copyInto(mine, s);
            mine.data = data;
            s = mine;
        }
        store(s, handleFor(s.key));
    }

    /**
     * A sample that another generated class of the same type carries (another program's copy of the
     * generated code) goes through CDR into this reader's class, as it would on the wire.
     */
    private Object asReaderType(Object data, byte[] cdr) {
        Class<?> mine = type == null ? null : type.get_type();
        if (mine == null || mine == Object.class || mine.isInstance(data) || (data == null && cdr == null)) {
            return data;
        }
        try {
            if (cdr == null) {
                TypeSupportImpl theirs = (TypeSupportImpl) Class.forName(data.getClass().getName() + "TypeSupport",
                        true, data.getClass().getClassLoader()).getMethod("get_instance").invoke(null);
                cdr = new byte[(int) theirs.serialize_to_cdr_buffer(null, Long.MAX_VALUE, data)];
                theirs.serialize_to_cdr_buffer(cdr, cdr.length, data);
            }
            Object converted = type.create_data();
            type.deserialize_from_cdr_buffer(converted, cdr, cdr.length);
            return converted;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return data;
        }
    }

    /**
     * Discovery data for a builtin reader; the instance is the discovered entity. It is stored, and its listener
     * called, on the participant's event thread in the order of discovery: a participant is handed over before its
     * endpoints, and an endpoint before the matches that a reader made on its discovery reports.
     */
    public void receiveBuiltin(Object data, byte[] key, boolean alive) {
        Loopback.Sample s = new Loopback.Sample();
        s.writer = key;
        s.data = alive ? data : null;
        s.key = key;
        s.action = alive ? Loopback.WRITE : Loopback.DISPOSE;
        s.sourceNanos = Loopback.nowNanos();
        s.seq = 1;
        subscriber.get_participant().post(() -> store(s, key));
    }

    private void store(Loopback.Sample s, byte[] handle) {
        if (topic instanceof ContentFilteredTopic && s.action == Loopback.WRITE
                && !((ContentFilteredTopic) topic).passes(s.data)) {
            return;
        }
        synchronized (this) {
            String h = Loopback.hex(handle);
            Instance inst = instances.get(h);
            if (inst == null) {
                if (s.action != Loopback.WRITE) {
                    return;
                }
                inst = new Instance();
                inst.handle = handle;
                instances.put(h, inst);
            }
            String w = Loopback.hex(s.writer);
            Long previous = lastSeq.get(w);
            if (s.target == null && s.seq > 0) {
                if (previous != null && s.seq > previous + 1) {
                    lost.total_count += (int) (s.seq - previous - 1);
                    lost.total_count_change += (int) (s.seq - previous - 1);
                    lost.last_reason = SampleLostStatusKind.LOST_BY_WRITER;
                    statusChanges |= StatusKind.SAMPLE_LOST_STATUS;
                }
                lastSeq.put(w, Math.max(s.seq, previous == null ? 0 : previous));
            }
            Entry e = new Entry();
            if (s.action == Loopback.WRITE) {
                if (inst.state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
                    if (inst.state == InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE) {
                        inst.disposed++;
                    } else {
                        inst.noWriters++;
                    }
                    inst.state = InstanceStateKind.ALIVE_INSTANCE_STATE;
                    inst.seen = false;
                }
                inst.writers.add(w);
                inst.last = s.data;
                e.data = s.data;
                e.valid = true;
            } else if (s.action == Loopback.DISPOSE) {
                inst.state = InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE;
                e.data = inst.last;
            } else {
                inst.writers.remove(w);
                if (!inst.writers.isEmpty() || inst.state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
                    return;
                }
                inst.state = InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE;
                e.data = inst.last;
            }
            e.instance = inst;
            e.sample = s;
            e.received = Loopback.nowNanos();
            e.receptionSeq = ++receptionSeq;
            e.disposed = inst.disposed;
            e.noWriters = inst.noWriters;
            queue.add(e);
            trim(inst);
            statusChanges |= StatusKind.DATA_AVAILABLE_STATUS;
        }
        notifyData();
    }

    /** Keeps at most history depth samples per instance (all with KEEP_ALL, within resource limits). */
    private void trim(Instance inst) {
        boolean keepAll = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS.equals(qos.history.kind);
        int depth = keepAll ? Integer.MAX_VALUE : Math.max(1, qos.history.depth);
        int count = 0;
        for (ListIterator<Entry> it = queue.listIterator(queue.size()); it.hasPrevious();) {
            Entry old = it.previous();
            if (old.instance == inst && ++count > depth) {
                it.remove();
                if (!old.read) {
                    lost.total_count++;
                    lost.total_count_change++;
                    lost.last_reason = SampleLostStatusKind.LOST_BY_WRITER;
                    statusChanges |= StatusKind.SAMPLE_LOST_STATUS;
                }
            }
        }
        // Past max_samples the oldest entries are dropped and counted as lost without raising
        // SAMPLE_LOST_STATUS; DDS instead rejects the new sample under that limit.
        int max = qos.resource_limits.max_samples;
        while (max > 0 && queue.size() > max) {
            queue.remove(0);
            lost.total_count++;
            lost.total_count_change++;
        }
    }

    private void notifyData() {
        List<ReadCondition> conds;
        synchronized (this) {
            conds = new ArrayList<>(conditions);
        }
        for (ReadCondition c : conds) {
            c.signal();
        }
        DataReaderListener l = listener;
        DomainParticipant p = subscriber == null ? null : subscriber.get_participant();
        if (p == null) {
            return;
        }
        if (l == null || (mask & StatusKind.DATA_AVAILABLE_STATUS) == 0) {
            DomainParticipant part = p;
            if (!subscriber.isBuiltin() && part.get_listener() != null) {
                l = part.get_listener();
            } else {
                return;
            }
        }
        DataReaderListener target = l;
        Runnable call = () -> {
            synchronized (this) {
                if ((statusChanges & StatusKind.DATA_AVAILABLE_STATUS) == 0) {
                    return;
                }
            }
            listenerLock.lock();
            try {
                target.on_data_available(this);
            } catch (RuntimeException ex) {
                System.err.println("DDS stand-in: listener failed: " + ex);
            } finally {
                listenerLock.unlock();
            }
        };
        if (subscriber.isBuiltin() && p.onEventThread()) {
            call.run(); // a builtin sample stored on the event thread (receiveBuiltin): handed over in its turn
        } else {
            p.post(call);
        }
    }

    // ------------------------------------------------------------------ matching

    public Loopback.Endpoint endpoint() {
        String name = topic instanceof ContentFilteredTopic
                ? ((ContentFilteredTopic) topic).get_related_topic().get_name() : topic.get_name();
        return new Loopback.Endpoint(guid, name,
                DomainParticipant.matchTypeName(topic.get_type_name(), subscriptionData().type_code), subscriber.partitions(),
                ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS.equals(qos.reliability.kind),
                qos.durability.kind.ordinal());
    }

    /** Discovery data of this reader, as the builtin subscription readers report it. */
    public SubscriptionBuiltinTopicData subscriptionData() {
        SubscriptionBuiltinTopicData d = new SubscriptionBuiltinTopicData();
        Topic t = topic instanceof ContentFilteredTopic ? ((ContentFilteredTopic) topic).get_related_topic()
                : (Topic) topic;
        Loopback.copySameNamed(t.qosForDiscovery(), d);
        Loopback.copySameNamed(subscriber.qosForDiscovery(), d);
        Loopback.copySameNamed(qos, d);
        d.key = Loopback.key(guid);
        d.participant_key = Loopback.key(
                subscriber.get_participant().get_instance_handle().get_values_as_byte_arrayI());
        d.subscriber_key = Loopback.key(subscriber.guid());
        d.topic_name = t.get_name();
        d.type_name = t.get_type_name();
        d.rtps_vendor_id.vendorId = new byte[] { 0x01, 0x01 };
        d.product_version = com.lornevex.ndds.config.Version.get_instance().get_product_version();
        d.virtual_guid = Loopback.guid(guid);
        if (topic instanceof ContentFilteredTopic) {
            ((ContentFilteredTopic) topic).describe(d.content_filter_property);
        }
        Object tc = typeCode();
        if (tc instanceof com.lornevex.dds.typecode.TypeCode) {
            d.type_code = (com.lornevex.dds.typecode.TypeCode) tc;
        }
        return d;
    }

    private Object typeCode() {
        for (String m : new String[] {"get_typecode", "get_data_type"}) {
            try {
                return type.getClass().getMethod(m).invoke(type);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // try the next name
            }
        }
        return null;
    }

    /** New set of matched writers (local DataWriterImpl or remote publication data), by key. */
    public void updateMatches(Map<String, Object> now) {
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (String k : now.keySet()) {
            if (!matched.containsKey(k)) {
                added.add(k);
            }
        }
        for (String k : matched.keySet()) {
            if (!now.containsKey(k)) {
                removed.add(k);
            }
        }
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        matched.clear();
        matched.putAll(now);
        matchedStatus.current_count = now.size();
        matchedStatus.current_count_change += added.size() - removed.size();
        matchedStatus.total_count += added.size();
        matchedStatus.total_count_change += added.size();
        matchedStatus.current_count_peak = Math.max(matchedStatus.current_count_peak, now.size());
        String last = !added.isEmpty() ? added.get(added.size() - 1) : removed.get(removed.size() - 1);
        matchedStatus.last_publication_handle = Loopback.handle(unhex(last));
        // Liveliness follows matching: each matched writer counts as alive, with no lease or
        // assertion kept.
        liveliness.alive_count = now.size();
        liveliness.alive_count_change += added.size() - removed.size();
        liveliness.last_publication_handle = Loopback.handle(unhex(last));
        synchronized (this) {
            statusChanges |= StatusKind.SUBSCRIPTION_MATCHED_STATUS | StatusKind.LIVELINESS_CHANGED_STATUS;
        }
        for (String w : removed) {
            writerGone(w);
        }
        DataReaderListener l = listener;
        if (l != null && subscriber != null) {
            if ((mask & StatusKind.SUBSCRIPTION_MATCHED_STATUS) != 0) {
                SubscriptionMatchedStatus snapshot = new SubscriptionMatchedStatus();
                snapshot.copy_from(matchedStatus);
                matchedStatus.current_count_change = 0;
                matchedStatus.total_count_change = 0;
                subscriber.get_participant().post(() -> l.on_subscription_matched(this, snapshot));
            }
            if ((mask & StatusKind.LIVELINESS_CHANGED_STATUS) != 0) {
                LivelinessChangedStatus snapshot = new LivelinessChangedStatus();
                get_liveliness_changed_status(snapshot);
                subscriber.get_participant().post(() -> l.on_liveliness_changed(this, snapshot));
            }
        }
    }

    /** A writer is no longer matched: its instances without other writers become not alive. */
    private void writerGone(String writer) {
        List<Instance> all;
        synchronized (this) {
            all = new ArrayList<>(instances.values());
        }
        for (Instance inst : all) {
            if (inst.writers.contains(writer)) {
                Loopback.Sample s = new Loopback.Sample();
                s.writer = unhex(writer);
                s.action = Loopback.UNREGISTER;
                s.sourceNanos = Loopback.nowNanos();
                store(s, inst.handle);
            }
        }
    }

    public void incompatible(String writerKey, boolean sameReliability) {
        if (!incompatible.add(writerKey)) {
            return;
        }
        incompatibleStatus.total_count++;
        incompatibleStatus.total_count_change++;
        incompatibleStatus.last_policy_id = sameReliability ? QosPolicyId_t.DURABILITY_QOS_POLICY_ID
                : QosPolicyId_t.RELIABILITY_QOS_POLICY_ID;
        synchronized (this) {
            statusChanges |= StatusKind.REQUESTED_INCOMPATIBLE_QOS_STATUS;
        }
        DataReaderListener l = listener;
        if (l != null && subscriber != null && (mask & StatusKind.REQUESTED_INCOMPATIBLE_QOS_STATUS) != 0) {
            RequestedIncompatibleQosStatus snapshot = new RequestedIncompatibleQosStatus();
            get_requested_incompatible_qos_status(snapshot);
            subscriber.get_participant().post(() -> l.on_requested_incompatible_qos(this, snapshot));
        }
    }

    static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
