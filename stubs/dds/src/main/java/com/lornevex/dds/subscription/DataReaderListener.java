// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public interface DataReaderListener {
    default void on_requested_deadline_missed(DataReader reader, RequestedDeadlineMissedStatus status) {
    }

    default void on_requested_incompatible_qos(DataReader reader, RequestedIncompatibleQosStatus status) {
    }

    default void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
    }

    default void on_liveliness_changed(DataReader reader, LivelinessChangedStatus status) {
    }

    default void on_data_available(DataReader reader) {
    }

    default void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
    }

    default void on_sample_lost(DataReader reader, SampleLostStatus status) {
    }
}
