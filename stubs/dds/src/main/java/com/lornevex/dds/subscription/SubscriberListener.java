// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public interface SubscriberListener extends DataReaderListener {
    default void on_data_on_readers(Subscriber subscriber) {
    }
}
