// Stand-in for the DDS middleware API (topics): a named topic of a registered type.
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class Topic implements TopicDescription {
    private final DomainParticipant participant;
    private final String name;
    private final String typeName;
    private final TopicQos qos = new TopicQos();
    private TopicListener listener;
    private int mask;
    private final byte[] guid;

    public Topic(DomainParticipant participant, String name, String typeName, TopicQos qos, TopicListener listener,
            int mask) {
        this.participant = participant;
        this.name = name;
        this.typeName = typeName;
        Loopback.copyInto(this.qos, Loopback.copy(qos));
        this.listener = listener;
        this.mask = mask;
        this.guid = Loopback.entityGuid(participant.get_instance_handle().get_values_as_byte_arrayI(), 0x0a);
    }

    public String get_name() {
        return name;
    }

    public String get_type_name() {
        return typeName;
    }

    public DomainParticipant get_participant() {
        return participant;
    }

    public InstanceHandle_t get_instance_handle() {
        return Loopback.handle(guid);
    }

    /**
     * Does nothing in this stub. Under the DDS standard, enable turns on an entity that was
     * created disabled.
     */
    public void enable() {
    }

    public void get_qos(TopicQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    public void set_qos(TopicQos in) {
        Loopback.copyInto(qos, Loopback.copy(in));
    }

    public void set_listener(TopicListener l, int mask) {
        this.listener = l;
        this.mask = mask;
    }

    /**
     * Always reports zero counts, and the stored listener's on_inconsistent_topic is never called.
     * A DDS topic counts the remote topics it finds with the same name but an inconsistent type.
     */
    public void get_inconsistent_topic_status(InconsistentTopicStatus out) {
        out.total_count = 0;
        out.total_count_change = 0;
    }

    /** The QoS the builtin publication and subscription data carry from the topic. */
    public TopicQos qosForDiscovery() {
        return qos;
    }

    @Override
    public String toString() {
        return "Topic[" + name + ", " + typeName + "]";
    }
}
