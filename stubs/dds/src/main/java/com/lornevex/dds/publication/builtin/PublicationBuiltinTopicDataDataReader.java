// Stand-in for the DDS middleware API: the builtin reader of discovered publications (on the builtin subscriber).
package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.topic.Topic;

/**
 * Typed reader of discovered publications; each method forwards to its untyped counterpart in
 * DataReaderImpl.
 */
public class PublicationBuiltinTopicDataDataReader extends DataReaderImpl {
    public PublicationBuiltinTopicDataDataReader(Subscriber subscriber, Topic topic) {
        super(prepare(subscriber, topic, builtinQos()), null, 0, null);
    }

    private static DataReaderQos builtinQos() {
        DataReaderQos q = new DataReaderQos();
        q.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        q.durability.kind = DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
        // Builtin readers in the DDS specification keep only the last sample per instance; this
        // stub keeps every sample.
        q.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        return q;
    }

    public void read(PublicationBuiltinTopicDataSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        read_untyped(received_data, info_seq, max_samples, sample_states, view_states, instance_states);
    }

    public void take(PublicationBuiltinTopicDataSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        take_untyped(received_data, info_seq, max_samples, sample_states, view_states, instance_states);
    }

    public void return_loan(PublicationBuiltinTopicDataSeq received_data, SampleInfoSeq info_seq) {
        return_loan_untyped(received_data, info_seq);
    }

    public void read_next_sample(PublicationBuiltinTopicData received_data, SampleInfo sample_info) {
        read_next_sample_untyped(received_data, sample_info);
    }

    public void take_next_sample(PublicationBuiltinTopicData received_data, SampleInfo sample_info) {
        take_next_sample_untyped(received_data, sample_info);
    }
}
