// Stand-in for the DDS middleware API: what every data writer offers (the typed writers extend DataWriterImpl).
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.Topic;

/**
 * Unlike the DataWriter interface in the DDS specification, this stub interface declares no
 * assert_liveliness, wait_for_acknowledgments or get_matched_subscription_data.
 */
public interface DataWriter {
    Topic get_topic();

    Publisher get_publisher();

    InstanceHandle_t get_instance_handle();

    void enable();

    int get_status_changes();

    void get_qos(DataWriterQos qos);

    void set_qos(DataWriterQos qos);

    void set_listener(DataWriterListener listener, int mask);

    DataWriterListener get_listener();

    void get_matched_subscriptions(InstanceHandleSeq handles);

    void get_publication_matched_status(PublicationMatchedStatus status);

    void get_liveliness_lost_status(LivelinessLostStatus status);

    void get_offered_deadline_missed_status(OfferedDeadlineMissedStatus status);

    void get_offered_incompatible_qos_status(OfferedIncompatibleQosStatus status);

    void get_reliable_writer_cache_changed_status(ReliableWriterCacheChangedStatus status);

    void get_reliable_reader_activity_changed_status(ReliableReaderActivityChangedStatus status);

    void get_datawriter_cache_status(DataWriterCacheStatus status);

    void get_datawriter_protocol_status(DataWriterProtocolStatus status);

    void flush();
}
