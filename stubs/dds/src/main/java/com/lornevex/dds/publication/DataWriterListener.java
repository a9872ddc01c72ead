// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Locator_t;

public interface DataWriterListener {
    default void on_offered_deadline_missed(DataWriter writer, OfferedDeadlineMissedStatus status) {
    }

    default void on_liveliness_lost(DataWriter writer, LivelinessLostStatus status) {
    }

    default void on_offered_incompatible_qos(DataWriter writer, OfferedIncompatibleQosStatus status) {
    }

    default void on_publication_matched(DataWriter writer, PublicationMatchedStatus status) {
    }

    default void on_reliable_writer_cache_changed(DataWriter writer, ReliableWriterCacheChangedStatus status) {
    }

    default void on_reliable_reader_activity_changed(DataWriter writer, ReliableReaderActivityChangedStatus status) {
    }

    default void on_destination_unreachable(DataWriter writer, InstanceHandle_t instance_handle, Locator_t locator) {
    }

    default Object on_data_request(DataWriter writer, Cookie_t cookie) {
        return null;
    }

    default void on_data_return(DataWriter writer, Object instance_data, Cookie_t cookie) {
    }

    default void on_sample_removed(DataWriter writer, Cookie_t cookie) {
    }

    default void on_instance_replaced(DataWriter writer, InstanceHandle_t instance_handle) {
    }

    default void on_application_acknowledgment(DataWriter writer, AcknowledgmentInfo info) {
    }

    default void on_service_request_accepted(DataWriter writer, ServiceRequestAcceptedStatus status) {
    }
}
