// Stand-in for the DDS middleware API (request/reply): the writer and reader pair a Requester or a
// Replier works through (a request topic and a reply topic).
package com.lornevex.connext.requestreply;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TypeSupport;

/**
 * Builds the writer and reader that a Requester or Replier uses. It creates its own publisher or
 * subscriber when none is passed, registers each type if needed, and finds or creates each topic.
 * QoS comes from the explicit argument first, then the named profile, else defaults where only the
 * reader is set reliable. close deletes the writer and reader, and only the publisher and
 * subscriber it created. takeMatching polls every 5 ms until a valid sample passes the filter or
 * the deadline passes.
 */
final class Endpoints {
    final DomainParticipant participant;
    final Publisher publisher;
    final Subscriber subscriber;
    final boolean ownPublisher;
    final boolean ownSubscriber;
    final DataWriterImpl writer;
    final DataReaderImpl reader;

    Endpoints(DomainParticipant participant, Publisher publisher, Subscriber subscriber, String writeTopic,
            TypeSupport writeType, String readTopic, TypeSupport readType, DataWriterQos writerQos,
            DataReaderQos readerQos, String library, String profile) {
        this.participant = participant;
        ownPublisher = publisher == null;
        ownSubscriber = subscriber == null;
        this.publisher = ownPublisher ? participant.create_publisher(null, null, StatusKind.STATUS_MASK_NONE)
                : publisher;
        this.subscriber = ownSubscriber ? participant.create_subscriber(null, null, StatusKind.STATUS_MASK_NONE)
                : subscriber;
        Topic wt = topic(writeTopic, writeType);
        Topic rt = topic(readTopic, readType);
        DataWriterQos wq = new DataWriterQos();
        DataReaderQos rq = new DataReaderQos();
        if (library != null && profile != null) {
            DomainParticipantFactory.get_instance().get_datawriter_qos_from_profile_w_topic_name(wq, library, profile,
                    writeTopic);
            DomainParticipantFactory.get_instance().get_datareader_qos_from_profile_w_topic_name(rq, library, profile,
                    readTopic);
        } else {
            rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        }
        writer = (DataWriterImpl) this.publisher.create_datawriter(wt, writerQos != null ? writerQos : wq, null,
                StatusKind.STATUS_MASK_NONE);
        reader = (DataReaderImpl) this.subscriber.create_datareader(rt, readerQos != null ? readerQos : rq, null,
                StatusKind.STATUS_MASK_NONE);
    }

    private Topic topic(String name, TypeSupport type) {
        String typeName = ((com.lornevex.dds.topic.TypeSupportImpl) type).get_type_nameI();
        if (participant.lookup_type(typeName) == null) {
            participant.register_type(typeName, type, null);
        }
        Topic t = participant.find_topic(name, null);
        return t != null ? t : participant.create_topic(name, typeName, null, null, StatusKind.STATUS_MASK_NONE);
    }

    void close() {
        publisher.delete_datawriter(writer);
        subscriber.delete_datareader(reader);
        if (ownPublisher) {
            participant.delete_publisher(publisher);
        }
        if (ownSubscriber) {
            participant.delete_subscriber(subscriber);
        }
    }

    /** Waits up to timeoutNanos for a sample the filter accepts, takes it and fills data and info. */
    static boolean takeMatching(DataReaderImpl reader, java.util.function.Predicate<com.lornevex.dds.subscription.SampleInfo> accept,
            Object data, com.lornevex.dds.subscription.SampleInfo info, long timeoutNanos) {
        long deadline = System.nanoTime() + Math.max(0, timeoutNanos);
        java.util.List<Object> samples = new java.util.ArrayList<>();
        com.lornevex.dds.subscription.SampleInfoSeq infos = new com.lornevex.dds.subscription.SampleInfoSeq();
        while (true) {
            try {
                reader.read_untyped(samples, infos, com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                        com.lornevex.dds.subscription.SampleStateKind.NOT_READ_SAMPLE_STATE,
                        com.lornevex.dds.subscription.ViewStateKind.ANY_VIEW_STATE,
                        com.lornevex.dds.subscription.InstanceStateKind.ANY_INSTANCE_STATE);
            } catch (com.lornevex.dds.infrastructure.RETCODE_NO_DATA e) {
                samples.clear();
                infos.clear();
            }
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).valid_data && accept.test(infos.get(i))) {
                    com.lornevex.dds.domain.Loopback.copyInto(data, samples.get(i));
                    info.copy_from(infos.get(i));
                    return true;
                }
            }
            if (System.nanoTime() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
