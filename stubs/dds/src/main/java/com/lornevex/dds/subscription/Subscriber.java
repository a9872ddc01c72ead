// Stand-in for the DDS middleware API: the subscriber, which creates data readers through the
// registered type support and gives them its partitions. The builtin subscriber holds the
// discovery readers.
package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.util.ArrayList;
import java.util.List;

public class Subscriber {
    public static final DataReaderQos DATAREADER_QOS_DEFAULT = new DataReaderQos();

    private final DomainParticipant participant;
    private final SubscriberQos qos = new SubscriberQos();
    private SubscriberListener listener;
    private int mask;
    private final byte[] guid;
    private final List<DataReaderImpl> readers = new ArrayList<>();
    private final List<DataReaderImpl> builtin = new ArrayList<>();

    public Subscriber(DomainParticipant participant, SubscriberQos qos, SubscriberListener listener, int mask) {
        this.participant = participant;
        Loopback.copyInto(this.qos, Loopback.copy(qos));
        this.listener = listener;
        this.mask = mask;
        this.guid = Loopback.entityGuid(participant.get_instance_handle().get_values_as_byte_arrayI(), 0x09);
    }

    /** Adds one of the discovery readers (builtin subscriber only). */
    public void addBuiltin(DataReaderImpl reader) {
        builtin.add(reader);
    }

    public DataReaderImpl builtinReader(int index) {
        return builtin.get(index);
    }

    boolean isBuiltin() {
        return !builtin.isEmpty();
    }

    public DomainParticipant get_participant() {
        return participant;
    }

    public InstanceHandle_t get_instance_handle() {
        return Loopback.handle(guid);
    }

    byte[] guid() {
        return guid;
    }

    /**
     * Does nothing in this stub, whereas a DDS enable() turns an entity that was created disabled
     * into an enabled one.
     */
    public void enable() {
    }

    public void get_qos(SubscriberQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    public void set_qos(SubscriberQos in) {
        List<DataReaderImpl> all;
        synchronized (Loopback.LOCK) {
            Loopback.copyInto(qos, Loopback.copy(in));
            all = new ArrayList<>(readers);
        }
        for (DataReaderImpl r : all) {
            participant.announce(r.subscriptionData());
        }
    }

    public void set_listener(SubscriberListener l, int mask) {
        this.listener = l;
        this.mask = mask;
    }

    SubscriberQos qosForDiscovery() {
        return qos;
    }

    List<?> partitions() {
        return qos.partition.name;
    }

    public boolean uses(Topic t) {
        for (DataReaderImpl r : readers) {
            TopicDescription d = r.get_topicdescription();
            if (d == t || (d instanceof ContentFilteredTopic && ((ContentFilteredTopic) d).get_related_topic() == t)) {
                return true;
            }
        }
        return false;
    }

    public List<DataReaderImpl> readers() {
        return new ArrayList<>(readers);
    }

    public boolean isEmpty() {
        return readers.isEmpty();
    }

    public void get_default_datareader_qos(DataReaderQos out) {
        participant.get_default_datareader_qos(out);
    }

    public DataReader create_datareader(TopicDescription topic, DataReaderQos qos, DataReaderListener listener,
            int mask) {
        DataReaderQos q = new DataReaderQos();
        if (qos == null || qos == DATAREADER_QOS_DEFAULT) {
            participant.get_default_datareader_qos_w_topic_name(q, topic.get_name());
        } else {
            Loopback.copyInto(q, Loopback.copy(qos));
        }
        TypeSupport ts = participant.lookup_type(topic.get_type_name());
        if (ts == null) {
            throw new RETCODE_PRECONDITION_NOT_MET("type " + topic.get_type_name() + " is not registered");
        }
        long id = DataReaderImpl.prepare(this, topic, q);
        DataReaderImpl r = null;
        Object made = Publisher.invoke(ts, "create_datareader", id, listener, mask);
        if (made instanceof DataReaderImpl) {
            r = (DataReaderImpl) made;
        }
        if (r == null && ts instanceof com.lornevex.dds.dynamicdata.DynamicDataTypeSupport) {
            r = new com.lornevex.dds.dynamicdata.DynamicDataReader(id, listener, mask, (TypeSupportImpl) ts);
        }
        if (r == null) {
            r = new DataReaderImpl(id, listener, mask, ts instanceof TypeSupportImpl ? (TypeSupportImpl) ts : null);
        }
        synchronized (DataReaderImpl.PENDING) {
            DataReaderImpl.PENDING.remove(id);
        }
        synchronized (Loopback.LOCK) {
            readers.add(r);
        }
        participant.announce(r.subscriptionData());
        return r;
    }

    public DataReader create_datareader_with_profile(TopicDescription topic, String library_name,
            String profile_name, DataReaderListener listener, int mask) {
        DataReaderQos q = new DataReaderQos();
        DomainParticipantFactory.get_instance().get_datareader_qos_from_profile_w_topic_name(q, library_name,
                profile_name, topic.get_name());
        return create_datareader(topic, q, listener, mask);
    }

    /**
     * Checks only that the reader belongs to this subscriber; under the DDS standard, deletion is
     * also refused with PRECONDITION_NOT_MET while the reader still has read or query conditions
     * attached or samples on loan, and this stub checks neither.
     */
    public void delete_datareader(DataReader reader) {
        Object data;
        synchronized (Loopback.LOCK) {
            if (!readers.contains(reader)) {
                throw new RETCODE_PRECONDITION_NOT_MET("reader does not belong to this subscriber");
            }
            data = ((DataReaderImpl) reader).subscriptionData();
            readers.remove(reader);
        }
        participant.retract(data);
    }

    public void delete_contained_entities() {
        for (DataReaderImpl r : readers()) {
            r.delete_contained_entities();
            delete_datareader(r);
        }
    }

    /** The reader of that topic; on the builtin subscriber, the discovery readers. */
    public DataReader lookup_datareader(String topic_name) {
        for (DataReaderImpl r : builtin) {
            if (r.get_topicdescription().get_name().equals(topic_name)) {
                return r;
            }
        }
        for (DataReaderImpl r : readers()) {
            if (r.get_topicdescription().get_name().equals(topic_name)) {
                return r;
            }
        }
        return null;
    }

    public void get_all_datareaders(DataReaderSeq out) {
        out.clear();
        out.addAll(builtin.isEmpty() ? readers() : builtin);
    }
}
