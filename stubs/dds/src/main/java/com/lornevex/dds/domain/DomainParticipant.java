// Stand-in for the DDS middleware API: the domain participant, owner of topics, publishers and
// subscribers, and of the builtin subscriber whose readers report discovered participants,
// publications and subscriptions.
package com.lornevex.dds.domain;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.*;
import com.lornevex.dds.publication.*;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.*;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Emulates a participant inside one JVM and, through its node, across processes. Enabled
 * participants of one domain id are listed in Loopback.DOMAINS. Participant and endpoint data
 * exchanged among them feed the builtin readers: index 0 for participants, 1 for publications and
 * 2 for subscriptions. After each change, refreshDomain recomputes the writer and reader matches
 * of every participant, from local endpoints and from the remote ones the node knows. Publish
 * copies a sample into matched local readers under Loopback.LOCK, then hands it to the node.
 * Listener work runs on a single daemon event thread. A remote sample whose writer's discovery
 * still waits there is queued behind it, counted in queuedBehindDiscovery.
 */
public class DomainParticipant {
    public static final TopicQos TOPIC_QOS_DEFAULT = new TopicQos();
    public static final PublisherQos PUBLISHER_QOS_DEFAULT = new PublisherQos();
    public static final SubscriberQos SUBSCRIBER_QOS_DEFAULT = new SubscriberQos();

    final byte[] guid = Loopback.newParticipantGuid();
    final Set<String> ignored = new HashSet<>();
    private final int domainId;
    private final DomainParticipantQos qos = new DomainParticipantQos();
    private DomainParticipantListener listener;
    private int mask;
    private boolean enabled;
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, ContentFilteredTopic> filteredTopics = new LinkedHashMap<>();
    private final Map<String, TypeSupport> types = new LinkedHashMap<>();
    private final List<Publisher> publishers = new ArrayList<>();
    private final List<Subscriber> subscribers = new ArrayList<>();
    private final Subscriber builtinSubscriber;
    private final Loopback.Node node = new Loopback.Node(this);
    private final ExecutorService events;
    private volatile Thread eventThread;
    /** Writers whose discovery, or remote samples behind it, wait on the event thread: how many of those wait. */
    private final Map<String, Integer> queuedBehindDiscovery = new ConcurrentHashMap<>();

    DomainParticipant(int domainId, DomainParticipantQos qos, DomainParticipantListener listener, int mask) {
        this.domainId = domainId;
        Loopback.copyInto(this.qos, Loopback.copy(qos));
        this.listener = listener;
        this.mask = mask;
        this.events = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "dds-events-" + domainId);
            t.setDaemon(true);
            eventThread = t;
            return t;
        });
        builtinSubscriber = new Subscriber(this, new SubscriberQos(), null, 0);
        builtinSubscriber.addBuiltin(new ParticipantBuiltinTopicDataDataReader(builtinSubscriber,
                builtinTopic(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME,
                        ParticipantBuiltinTopicDataTypeSupport.TYPE_NAME)));
        builtinSubscriber.addBuiltin(new PublicationBuiltinTopicDataDataReader(builtinSubscriber,
                builtinTopic(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME,
                        PublicationBuiltinTopicDataTypeSupport.TYPE_NAME)));
        builtinSubscriber.addBuiltin(new SubscriptionBuiltinTopicDataDataReader(builtinSubscriber,
                builtinTopic(SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME,
                        SubscriptionBuiltinTopicDataTypeSupport.TYPE_NAME)));
    }

    private Topic builtinTopic(String name, String type) {
        return new Topic(this, name, type, new TopicQos(), null, 0);
    }

    // ------------------------------------------------------------------ plain accessors

    public int get_domain_id() {
        return domainId;
    }

    public InstanceHandle_t get_instance_handle() {
        return Loopback.handle(guid);
    }

    public void get_qos(DomainParticipantQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    public void set_qos(DomainParticipantQos in) {
        synchronized (Loopback.LOCK) {
            Loopback.copyInto(qos, Loopback.copy(in));
        }
        announce(null);
    }

    public void set_listener(DomainParticipantListener l, int mask) {
        this.listener = l;
        this.mask = mask;
    }

    public DomainParticipantListener get_listener() {
        return listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Joins the domain: from now on this participant discovers and is discovered, and delivers. */
    public void enable() {
        synchronized (Loopback.LOCK) {
            if (enabled) {
                return;
            }
        }
        node.start();
        synchronized (Loopback.LOCK) {
            enabled = true;
            List<DomainParticipant> peers = Loopback.DOMAINS.computeIfAbsent(domainId, d -> new ArrayList<>());
            for (DomainParticipant p : peers) {
                p.builtinParticipant(participantData(), true);
                builtinParticipant(p.participantData(), true);
                for (Object o : p.endpointData()) {
                    builtinEndpoint(o, true);
                }
                for (Object o : endpointData()) {
                    p.builtinEndpoint(o, true);
                }
            }
            peers.add(this);
            refreshDomain();
        }
        node.helloAll();
    }

    void leave() {
        synchronized (Loopback.LOCK) {
            if (!enabled) {
                return;
            }
            List<DomainParticipant> peers = Loopback.DOMAINS.getOrDefault(domainId, new ArrayList<>());
            peers.remove(this);
            for (DomainParticipant p : peers) {
                for (Object o : endpointData()) {
                    p.builtinEndpoint(o, false);
                }
                p.builtinParticipant(participantData(), false);
            }
            enabled = false;
            refreshDomain();
        }
        node.stop();
        events.shutdown();
    }

    /** Runs a listener call on this participant's event thread, as the middleware's threads would. */
    public void post(Runnable r) {
        if (!events.isShutdown()) {
            try {
                events.execute(r);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                // participant going away
            }
        }
    }

    public boolean onEventThread() {
        return Thread.currentThread() == eventThread;
    }

    // ------------------------------------------------------------------ types and topics

    public void register_type(String type_name, TypeSupport type_support, Object registration_data) {
        if (type_support.getClass().getClassLoader() != null) {
            Loopback.TYPE_LOADERS.add(type_support.getClass().getClassLoader());
        }
        synchronized (Loopback.LOCK) {
            // A second registration under a name already in the map silently replaces the earlier
            // type support. The DDS specification instead fails with PRECONDITION_NOT_MET when a
            // different type support is registered under the same name.
            types.put(type_name, type_support);
        }
    }

    public void unregister_type(String type_name) {
        synchronized (Loopback.LOCK) {
            types.remove(type_name);
        }
    }

    public TypeSupport lookup_type(String type_name) {
        synchronized (Loopback.LOCK) {
            return types.get(type_name);
        }
    }

    public Topic create_topic(String topic_name, String type_name, TopicQos qos, TopicListener listener,
            int mask) {
        synchronized (Loopback.LOCK) {
            if (topics.containsKey(topic_name)) {
                throw new RETCODE_PRECONDITION_NOT_MET("topic " + topic_name + " already exists");
            }
            if (!types.containsKey(type_name)) {
                throw new RETCODE_PRECONDITION_NOT_MET("type " + type_name + " is not registered");
            }
            TopicQos q = new TopicQos();
            if (qos == null || qos == TOPIC_QOS_DEFAULT) {
                get_default_topic_qos_w_topic_name(q, topic_name);
            } else {
                Loopback.copyInto(q, Loopback.copy(qos));
            }
            Topic t = new Topic(this, topic_name, type_name, q, listener, mask);
            topics.put(topic_name, t);
            return t;
        }
    }

    public Topic create_topic_with_profile(String topic_name, String type_name, String library_name,
            String profile_name, TopicListener listener, int mask) {
        TopicQos q = new TopicQos();
        DomainParticipantFactory.get_instance().get_topic_qos_from_profile_w_topic_name(q, library_name,
                profile_name, topic_name);
        return create_topic(topic_name, type_name, q, listener, mask);
    }

    public ContentFilteredTopic create_contentfilteredtopic_with_filter(String name, Topic related_topic,
            String filter_expression, StringSeq expression_parameters, String filter_name) {
        synchronized (Loopback.LOCK) {
            if (filteredTopics.containsKey(name) || topics.containsKey(name)) {
                throw new RETCODE_PRECONDITION_NOT_MET("topic " + name + " already exists");
            }
            ContentFilteredTopic t = new ContentFilteredTopic(this, name, related_topic, filter_expression,
                    expression_parameters, filter_name);
            if (!t.readable()) {
                System.err.println("DDS stand-in: cannot read the content filter expression: " + filter_expression);
                return null;
            }
            filteredTopics.put(name, t);
            return t;
        }
    }

    public ContentFilteredTopic create_contentfilteredtopic(String name, Topic related_topic,
            String filter_expression, StringSeq expression_parameters) {
        return create_contentfilteredtopic_with_filter(name, related_topic, filter_expression,
                expression_parameters, "DDSSQL");
    }

    /**
     * Removes the entry whatever readers still use it. Under the DDS specification, deleting a
     * content-filtered topic that a reader still uses fails with PRECONDITION_NOT_MET.
     */
    public void delete_contentfilteredtopic(ContentFilteredTopic t) {
        synchronized (Loopback.LOCK) {
            filteredTopics.remove(t.get_name());
        }
    }

    /** The topic of that name, or null; no waiting, as the callers pass a zero timeout. */
    public Topic find_topic(String topic_name, Duration_t timeout) {
        synchronized (Loopback.LOCK) {
            return topics.get(topic_name);
        }
    }

    public TopicDescription lookup_topicdescription(String name) {
        synchronized (Loopback.LOCK) {
            TopicDescription t = topics.get(name);
            return t != null ? t : filteredTopics.get(name);
        }
    }

    /**
     * Checks only the readers of this participant's subscribers and the writers of its publishers.
     * The DDS specification also refuses to delete a topic while a content-filtered topic is built
     * on it.
     */
    public void delete_topic(Topic topic) {
        synchronized (Loopback.LOCK) {
            for (Subscriber s : subscribers) {
                if (s.uses(topic)) {
                    throw new RETCODE_PRECONDITION_NOT_MET("topic " + topic.get_name() + " still has readers");
                }
            }
            for (Publisher p : publishers) {
                if (p.uses(topic)) {
                    throw new RETCODE_PRECONDITION_NOT_MET("topic " + topic.get_name() + " still has writers");
                }
            }
            topics.remove(topic.get_name());
        }
    }

    // ------------------------------------------------------------------ publishers and subscribers

    public Publisher create_publisher(PublisherQos qos, PublisherListener listener, int mask) {
        PublisherQos q = new PublisherQos();
        if (qos == null || qos == PUBLISHER_QOS_DEFAULT) {
            get_default_publisher_qos(q);
        } else {
            Loopback.copyInto(q, Loopback.copy(qos));
        }
        synchronized (Loopback.LOCK) {
            Publisher p = new Publisher(this, q, listener, mask);
            publishers.add(p);
            return p;
        }
    }

    public Publisher create_publisher_with_profile(String library_name, String profile_name,
            PublisherListener listener, int mask) {
        PublisherQos q = new PublisherQos();
        DomainParticipantFactory.get_instance().get_publisher_qos_from_profile(q, library_name, profile_name);
        return create_publisher(q, listener, mask);
    }

    public Subscriber create_subscriber(SubscriberQos qos, SubscriberListener listener, int mask) {
        SubscriberQos q = new SubscriberQos();
        if (qos == null || qos == SUBSCRIBER_QOS_DEFAULT) {
            get_default_subscriber_qos(q);
        } else {
            Loopback.copyInto(q, Loopback.copy(qos));
        }
        synchronized (Loopback.LOCK) {
            Subscriber s = new Subscriber(this, q, listener, mask);
            subscribers.add(s);
            return s;
        }
    }

    public Subscriber create_subscriber_with_profile(String library_name, String profile_name,
            SubscriberListener listener, int mask) {
        SubscriberQos q = new SubscriberQos();
        DomainParticipantFactory.get_instance().get_subscriber_qos_from_profile(q, library_name, profile_name);
        return create_subscriber(q, listener, mask);
    }

    public void delete_publisher(Publisher p) {
        synchronized (Loopback.LOCK) {
            if (!p.isEmpty()) {
                throw new RETCODE_PRECONDITION_NOT_MET("publisher still has writers");
            }
            publishers.remove(p);
        }
    }

    public void delete_subscriber(Subscriber s) {
        synchronized (Loopback.LOCK) {
            if (!s.isEmpty()) {
                throw new RETCODE_PRECONDITION_NOT_MET("subscriber still has readers");
            }
            subscribers.remove(s);
        }
    }

    public Subscriber get_builtin_subscriber() {
        return builtinSubscriber;
    }

    public void get_publishers(PublisherSeq out) {
        synchronized (Loopback.LOCK) {
            out.clear();
            out.addAll(publishers);
        }
    }

    public void get_subscribers(SubscriberSeq out) {
        synchronized (Loopback.LOCK) {
            out.clear();
            out.addAll(subscribers);
        }
    }

    public void delete_contained_entities() {
        List<Publisher> pubs;
        List<Subscriber> subs;
        synchronized (Loopback.LOCK) {
            pubs = new ArrayList<>(publishers);
            subs = new ArrayList<>(subscribers);
        }
        for (Publisher p : pubs) {
            p.delete_contained_entities();
            delete_publisher(p);
        }
        for (Subscriber s : subs) {
            s.delete_contained_entities();
            delete_subscriber(s);
        }
        synchronized (Loopback.LOCK) {
            filteredTopics.clear();
            topics.clear();
        }
    }

    public FlowController create_flowcontroller(String name, FlowControllerProperty_t property) {
        return new FlowController(name, property);
    }

    public void add_peer(String peer) {
        synchronized (Loopback.LOCK) {
            qos.discovery.initial_peers.add(peer);
        }
    }

    public void remove_peer(String peer) {
        synchronized (Loopback.LOCK) {
            qos.discovery.initial_peers.remove(peer);
        }
    }

    public void ignore_participant(InstanceHandle_t handle) {
        ignore(handle);
    }

    public void ignore_publication(InstanceHandle_t handle) {
        ignore(handle);
    }

    public void ignore_subscription(InstanceHandle_t handle) {
        ignore(handle);
    }

    private void ignore(InstanceHandle_t handle) {
        synchronized (Loopback.LOCK) {
            byte[] g = handle.get_values_as_byte_arrayI();
            ignored.add(Loopback.hex(g).endsWith("000001c1") ? Loopback.prefix(g) : Loopback.hex(g));
            refreshDomain();
        }
    }

    // ------------------------------------------------------------------ default QoS

    public void get_default_topic_qos(TopicQos out) {
        get_default_topic_qos_w_topic_name(out, null);
    }

    public void get_default_topic_qos_w_topic_name(TopicQos out, String topic_name) {
        DomainParticipantFactory.get_instance().profiles().fill(out, "topic_qos", null, null, topic_name, false);
    }

    public void get_default_publisher_qos(PublisherQos out) {
        DomainParticipantFactory.get_instance().profiles().fill(out, "publisher_qos", null, null, null, false);
    }

    public void get_default_subscriber_qos(SubscriberQos out) {
        DomainParticipantFactory.get_instance().profiles().fill(out, "subscriber_qos", null, null, null, false);
    }

    public void get_default_datawriter_qos(DataWriterQos out) {
        get_default_datawriter_qos_w_topic_name(out, null);
    }

    public void get_default_datawriter_qos_w_topic_name(DataWriterQos out, String topic_name) {
        DomainParticipantFactory.get_instance().profiles().fill(out, "datawriter_qos", null, null, topic_name, false);
    }

    public void get_default_datareader_qos(DataReaderQos out) {
        get_default_datareader_qos_w_topic_name(out, null);
    }

    public void get_default_datareader_qos_w_topic_name(DataReaderQos out, String topic_name) {
        DomainParticipantFactory.get_instance().profiles().fill(out, "datareader_qos", null, null, topic_name, false);
    }

    // ------------------------------------------------------------------ engine: discovery data

    ParticipantBuiltinTopicData participantData() {
        ParticipantBuiltinTopicData d = new ParticipantBuiltinTopicData();
        Loopback.copySameNamed(qos, d);
        d.key = Loopback.key(guid);
        d.domain_id = domainId;
        // announced among the system properties, as the middleware does: tells processes apart
        PropertyQosPolicyHelper.assert_property(d.property, "dds.sys_info.process_id",
                String.valueOf(ProcessHandle.current().pid()), true);
        d.lease_duration = new Duration_t(6, 0);
        // announced as the middleware this stands in for: its RTPS vendor id and product version
        d.rtps_vendor_id.vendorId = new byte[] { 0x01, 0x01 };
        d.product_version = com.lornevex.ndds.config.Version.get_instance().get_product_version();
        Locator_t loc = new Locator_t();
        loc.kind = 1;
        loc.port = node.port();
        byte[] ip = Loopback.address().getAddress();
        System.arraycopy(ip, 0, loc.address, 16 - ip.length, ip.length);
        d.default_unicast_locators.add(loc);
        d.metatraffic_unicast_locators.add(Loopback.copy(loc));
        return d;
    }

    List<String> endpointKeys() {
        List<String> keys = new ArrayList<>();
        for (DataWriterImpl w : writers()) {
            keys.add(Loopback.hex(w.guid()));
        }
        for (DataReaderImpl r : readers()) {
            keys.add(Loopback.hex(r.guid()));
        }
        return keys;
    }

    /** Readers first: a peer that answers a discovered writer (a request to a service) can already reach our readers. */
    List<Object> endpointData() {
        List<Object> all = new ArrayList<>();
        for (DataReaderImpl r : readers()) {
            all.add(r.subscriptionData());
        }
        for (DataWriterImpl w : writers()) {
            all.add(w.publicationData());
        }
        return all;
    }

    List<DataWriterImpl> writers() {
        List<DataWriterImpl> all = new ArrayList<>();
        for (Publisher p : publishers) {
            all.addAll(p.writers());
        }
        return all;
    }

    List<DataReaderImpl> readers() {
        List<DataReaderImpl> all = new ArrayList<>();
        for (Subscriber s : subscribers) {
            all.addAll(s.readers());
        }
        return all;
    }

    /** Tells other participants here and in other processes that an endpoint appeared, changed or left. */
    public void announce(Object endpointData) {
        boolean on;
        synchronized (Loopback.LOCK) {
            on = enabled;
            if (on) {
                for (DomainParticipant p : Loopback.DOMAINS.getOrDefault(domainId, new ArrayList<>())) {
                    if (p != this && endpointData != null) {
                        p.builtinEndpoint(endpointData, true);
                    }
                }
                refreshDomain();
            }
        }
        if (on) {
            node.endpointChanged(endpointData);
        }
    }

    /** Tells the others that an endpoint of this participant is gone. */
    public void retract(Object endpointData) {
        boolean on;
        synchronized (Loopback.LOCK) {
            on = enabled;
            if (on) {
                for (DomainParticipant p : Loopback.DOMAINS.getOrDefault(domainId, new ArrayList<>())) {
                    if (p != this) {
                        p.builtinEndpoint(endpointData, false);
                    }
                }
                refreshDomain();
            }
        }
        if (on) {
            node.endpointChanged(null);
        }
    }

    void builtinEndpoint(Object o, boolean alive) {
        if (o instanceof PublicationBuiltinTopicData) {
            builtinPublication((PublicationBuiltinTopicData) o, alive);
        } else if (o instanceof SubscriptionBuiltinTopicData) {
            builtinSubscription((SubscriptionBuiltinTopicData) o, alive);
        }
    }

    void builtinParticipant(ParticipantBuiltinTopicData d, boolean alive) {
        if (!ignored.contains(Loopback.prefix(Loopback.bytes(d.key)))) {
            builtinSubscriber.builtinReader(0).receiveBuiltin(Loopback.copy(d), Loopback.bytes(d.key), alive);
        }
    }

    void builtinPublication(PublicationBuiltinTopicData d, boolean alive) {
        byte[] k = Loopback.bytes(d.key);
        if (!ignored.contains(Loopback.hex(k)) && !ignored.contains(Loopback.prefix(k))) {
            builtinSubscriber.builtinReader(1).receiveBuiltin(Loopback.copy(d), k, alive);
            if (alive) {
                queuedBehindDiscovery.merge(Loopback.hex(k), 1, Integer::sum);
                post(() -> dequeued(Loopback.hex(k)));
            }
        }
    }

    private void dequeued(String writer) {
        queuedBehindDiscovery.computeIfPresent(writer, (w, n) -> n > 1 ? n - 1 : null);
    }

    void builtinSubscription(SubscriptionBuiltinTopicData d, boolean alive) {
        byte[] k = Loopback.bytes(d.key);
        if (!ignored.contains(Loopback.hex(k)) && !ignored.contains(Loopback.prefix(k))) {
            builtinSubscriber.builtinReader(2).receiveBuiltin(Loopback.copy(d), k, alive);
        }
    }

    void remoteGone(Loopback.Remote r) {
        for (PublicationBuiltinTopicData d : r.pubs.values()) {
            builtinPublication(d, false);
        }
        for (SubscriptionBuiltinTopicData d : r.subs.values()) {
            builtinSubscription(d, false);
        }
        if (r.data != null) {
            builtinParticipant(r.data, false);
        }
    }

    /**
     * The type name endpoints match on: the data type's own name when its type code is known (types
     * match by their type object, whatever name they were registered under), else the registered name.
     */
    public static String matchTypeName(String registeredName, com.lornevex.dds.typecode.TypeCode typeCode) {
        try {
            return typeCode != null ? typeCode.name() : registeredName;
        } catch (RuntimeException e) {
            return registeredName;
        }
    }

    public static Loopback.Endpoint endpointOf(PublicationBuiltinTopicData d) {
        Loopback.Endpoint e = new Loopback.Endpoint(Loopback.bytes(d.key), d.topic_name, matchTypeName(d.type_name, d.type_code), d.partition.name,
                d.reliability.kind.ordinal() == ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS.ordinal(),
                d.durability.kind.ordinal());
        e.exactReliabilityKind = d.reliability.exact_reliability_kind_match;
        return e;
    }

    public static Loopback.Endpoint endpointOf(SubscriptionBuiltinTopicData d) {
        return new Loopback.Endpoint(Loopback.bytes(d.key), d.topic_name, matchTypeName(d.type_name, d.type_code), d.partition.name,
                d.reliability.kind.ordinal() == ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS.ordinal(),
                d.durability.kind.ordinal());
    }

    // ------------------------------------------------------------------ engine: matching and delivery

    /** Recomputes the matches of every writer and reader of every participant of this domain here. */
    public void refreshDomain() {
        for (DomainParticipant p : new ArrayList<>(Loopback.DOMAINS.getOrDefault(domainId, new ArrayList<>()))) {
            p.refreshMatches();
        }
    }

    private void refreshMatches() {
        List<DataWriterImpl> localWriters = new ArrayList<>();
        List<DataReaderImpl> localReaders = new ArrayList<>();
        for (DomainParticipant p : Loopback.DOMAINS.getOrDefault(domainId, new ArrayList<>())) {
            if (p == this || !ignored.contains(Loopback.prefix(p.guid))) {
                localWriters.addAll(p.writers());
                localReaders.addAll(p.readers());
            }
        }
        for (DataWriterImpl w : writers()) {
            Loopback.Endpoint we = w.endpoint();
            Map<String, Object> now = new LinkedHashMap<>();
            for (DataReaderImpl r : localReaders) {
                consider(now, we, r.endpoint(), r, w, null);
            }
            for (Loopback.Remote rem : node.remotes.values()) {
                for (SubscriptionBuiltinTopicData d : rem.subs.values()) {
                    consider(now, we, endpointOf(d), d, w, null);
                }
            }
            w.updateMatches(now);
        }
        for (DataReaderImpl r : readers()) {
            Loopback.Endpoint re = r.endpoint();
            Map<String, Object> now = new LinkedHashMap<>();
            for (DataWriterImpl w : localWriters) {
                consider(now, w.endpoint(), re, w, null, r);
            }
            for (Loopback.Remote rem : node.remotes.values()) {
                for (PublicationBuiltinTopicData d : rem.pubs.values()) {
                    consider(now, endpointOf(d), re, d, null, r);
                }
            }
            r.updateMatches(now);
        }
    }

    private void consider(Map<String, Object> now, Loopback.Endpoint w, Loopback.Endpoint r, Object other,
            DataWriterImpl writer, DataReaderImpl reader) {
        String otherKey = Loopback.hex(writer != null ? r.guid : w.guid);
        if (ignored.contains(otherKey) || !Loopback.sameTopic(w, r)) {
            return;
        }
        if (Loopback.compatible(w, r)) {
            now.put(otherKey, other);
        } else if (writer != null) {
            writer.incompatible(otherKey, w.reliable == r.reliable);
        } else {
            reader.incompatible(otherKey, w.reliable == r.reliable);
        }
    }

    /** A sample from a writer of this process: to matched readers here, and out to other processes. */
    public void publish(DataWriterImpl w, Loopback.Sample s) {
        List<DataReaderImpl> targets = new ArrayList<>();
        synchronized (Loopback.LOCK) {
            if (!enabled) {
                return;
            }
            for (Object o : w.matchedLocalReaders()) {
                DataReaderImpl r = (DataReaderImpl) o;
                if (s.target == null || Arrays.equals(s.target, r.guid())) {
                    targets.add(r);
                }
            }
            for (DataReaderImpl r : targets) {
                Loopback.Sample copy = new Loopback.Sample();
                Loopback.copyInto(copy, s);
                copy.data = Loopback.copy(s.data);
                r.receive(copy);
            }
        }
        node.sendData(s);
    }

    /**
     * A sample from a writer of another process: while that writer's discovery waits on the event thread, the sample
     * follows it there, so no reader takes it before the builtin publication reader's listener has seen the writer.
     */
    void receiveRemote(Loopback.Sample s) {
        String writer = Loopback.hex(s.writer);
        for (DataReaderImpl r : readers()) {
            if ((s.target == null || Arrays.equals(s.target, r.guid())) && Loopback.sameTopic(s.from, r.endpoint())
                    && Loopback.compatible(s.from, r.endpoint())) {
                Loopback.Sample copy = new Loopback.Sample();
                Loopback.copyInto(copy, s);
                copy.data = Loopback.copy(s.data);
                if (queuedBehindDiscovery.computeIfPresent(writer, (w, n) -> n + 1) == null) {
                    r.receive(copy);
                } else {
                    post(() -> {
                        r.receive(copy);
                        dequeued(writer);
                    });
                }
            }
        }
    }
}
