// Stand-in for the DDS middleware API: the publisher, which creates data writers through the
// registered type support and gives them its partitions.
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Publisher {
    public static final DataWriterQos DATAWRITER_QOS_DEFAULT = new DataWriterQos();

    private final DomainParticipant participant;
    private final PublisherQos qos = new PublisherQos();
    private PublisherListener listener;
    private int mask;
    private final byte[] guid;
    private final List<DataWriterImpl> writers = new ArrayList<>();

    public Publisher(DomainParticipant participant, PublisherQos qos, PublisherListener listener, int mask) {
        this.participant = participant;
        Loopback.copyInto(this.qos, Loopback.copy(qos));
        this.listener = listener;
        this.mask = mask;
        this.guid = Loopback.entityGuid(participant.get_instance_handle().get_values_as_byte_arrayI(), 0x08);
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
     * enable does nothing in this stub, whereas a DDS publisher's enable switches a disabled
     * entity on.
     */
    public void enable() {
    }

    public void get_qos(PublisherQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    /**
     * set_qos copies every policy with no check, whereas a DDS publisher rejects a change to an
     * immutable policy such as presentation once it is enabled.
     */
    public void set_qos(PublisherQos in) {
        List<DataWriterImpl> all;
        synchronized (Loopback.LOCK) {
            Loopback.copyInto(qos, Loopback.copy(in));
            all = new ArrayList<>(writers);
        }
        for (DataWriterImpl w : all) {
            participant.announce(w.publicationData());
        }
    }

    public void set_listener(PublisherListener l, int mask) {
        this.listener = l;
        this.mask = mask;
    }

    PublisherQos qosForDiscovery() {
        return qos;
    }

    List<?> partitions() {
        return qos.partition.name;
    }

    public boolean uses(Topic t) {
        for (DataWriterImpl w : writers) {
            if (w.get_topic() == t) {
                return true;
            }
        }
        return false;
    }

    public List<DataWriterImpl> writers() {
        return new ArrayList<>(writers);
    }

    public boolean isEmpty() {
        return writers.isEmpty();
    }

    public void get_default_datawriter_qos(DataWriterQos out) {
        participant.get_default_datawriter_qos(out);
    }

    public void copy_from_topic_qos(DataWriterQos out, com.lornevex.dds.topic.TopicQos topicQos) {
        Loopback.copySameNamed(topicQos, out);
    }

    /**
     * This stub never checks that the topic belongs to this publisher's participant, whereas under
     * DDS the topic must come from the same participant or no writer is created.
     */
    public DataWriter create_datawriter(Topic topic, DataWriterQos qos, DataWriterListener listener, int mask) {
        DataWriterQos q = new DataWriterQos();
        if (qos == null || qos == DATAWRITER_QOS_DEFAULT) {
            participant.get_default_datawriter_qos_w_topic_name(q, topic.get_name());
        } else {
            Loopback.copyInto(q, Loopback.copy(qos));
        }
        TypeSupport ts = participant.lookup_type(topic.get_type_name());
        if (ts == null) {
            throw new RETCODE_PRECONDITION_NOT_MET("type " + topic.get_type_name() + " is not registered");
        }
        long id = DataWriterImpl.prepare(this, topic, q);
        DataWriterImpl w = null;
        Object made = invoke(ts, "create_datawriter", id, listener, mask);
        if (made instanceof DataWriterImpl) {
            w = (DataWriterImpl) made;
        }
        if (w == null && ts instanceof com.lornevex.dds.dynamicdata.DynamicDataTypeSupport) {
            w = new com.lornevex.dds.dynamicdata.DynamicDataWriter(id, listener, mask, (TypeSupportImpl) ts);
        }
        if (w == null) {
            w = new DataWriterImpl(id, listener, mask, ts instanceof TypeSupportImpl ? (TypeSupportImpl) ts : null);
        }
        synchronized (DataWriterImpl.PENDING) {
            DataWriterImpl.PENDING.remove(id);
        }
        synchronized (Loopback.LOCK) {
            writers.add(w);
        }
        participant.announce(w.publicationData());
        return w;
    }

    public DataWriter create_datawriter_with_profile(Topic topic, String library_name, String profile_name,
            DataWriterListener listener, int mask) {
        DataWriterQos q = new DataWriterQos();
        DomainParticipantFactory.get_instance().get_datawriter_qos_from_profile_w_topic_name(q, library_name,
                profile_name, topic.get_name());
        return create_datawriter(topic, q, listener, mask);
    }

    /** Calls a type support's protected factory method (create_datawriter / create_datareader). */
    public static Object invoke(Object ts, String name, long id, Object listener, int mask) {
        for (Class<?> c = ts.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 3
                        && m.getParameterTypes()[0] == long.class) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(ts, id, listener, mask);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void delete_datawriter(DataWriter writer) {
        DataWriterImpl w = (DataWriterImpl) writer;
        synchronized (Loopback.LOCK) {
            if (!writers.contains(w)) {
                throw new RETCODE_PRECONDITION_NOT_MET("writer does not belong to this publisher");
            }
        }
        w.close();
        Object data;
        synchronized (Loopback.LOCK) {
            data = w.publicationData();
            writers.remove(w);
        }
        participant.retract(data);
    }

    public void delete_contained_entities() {
        for (DataWriterImpl w : writers()) {
            delete_datawriter(w);
        }
    }

    public DataWriter lookup_datawriter(String topic_name) {
        for (DataWriterImpl w : writers()) {
            if (w.get_topic().get_name().equals(topic_name)) {
                return w;
            }
        }
        return null;
    }

    public void get_all_datawriters(DataWriterSeq out) {
        out.clear();
        out.addAll(writers());
    }
}
