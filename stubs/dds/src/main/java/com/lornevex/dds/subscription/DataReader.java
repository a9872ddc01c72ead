// Stand-in for the DDS middleware API: what every data reader offers (the typed readers extend DataReaderImpl).
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.TopicDescription;

import java.util.List;

/**
 * Operations each reader offers; read, take, return_loan and the next-sample calls appear only in
 * untyped form over raw Lists and Objects, for typed readers to wrap.
 */
public interface DataReader {
    TopicDescription get_topicdescription();

    Subscriber get_subscriber();

    InstanceHandle_t get_instance_handle();

    void enable();

    int get_status_changes();

    void get_qos(DataReaderQos qos);

    void set_qos(DataReaderQos qos);

    void set_listener(DataReaderListener listener, int mask);

    DataReaderListener get_listener();

    void get_matched_publications(InstanceHandleSeq handles);

    void get_subscription_matched_status(SubscriptionMatchedStatus status);

    void get_sample_lost_status(SampleLostStatus status);

    void get_sample_rejected_status(SampleRejectedStatus status);

    void get_liveliness_changed_status(LivelinessChangedStatus status);

    void get_requested_deadline_missed_status(RequestedDeadlineMissedStatus status);

    void get_requested_incompatible_qos_status(RequestedIncompatibleQosStatus status);

    ReadCondition create_readcondition(int sample_states, int view_states, int instance_states);

    void delete_readcondition(ReadCondition condition);

    void delete_contained_entities();

    @SuppressWarnings("rawtypes")
    void read_untyped(List received_data, SampleInfoSeq info_seq, int max_samples, int sample_states,
            int view_states, int instance_states);

    @SuppressWarnings("rawtypes")
    void take_untyped(List received_data, SampleInfoSeq info_seq, int max_samples, int sample_states,
            int view_states, int instance_states);

    @SuppressWarnings("rawtypes")
    void return_loan_untyped(List received_data, SampleInfoSeq info_seq);

    void read_next_sample_untyped(Object received_data, SampleInfo sample_info);

    void take_next_sample_untyped(Object received_data, SampleInfo sample_info);
}
