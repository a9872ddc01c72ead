// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class SubscriptionMatchedStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public int current_count;
    public int current_count_change;
    public int current_count_peak;
    public InstanceHandle_t last_publication_handle = new InstanceHandle_t();

    public static SubscriptionMatchedStatus create() {
        return new SubscriptionMatchedStatus();
    }

    public void copy_from(SubscriptionMatchedStatus o) {
        total_count = o.total_count;
        total_count_change = o.total_count_change;
        current_count = o.current_count;
        current_count_change = o.current_count_change;
        current_count_peak = o.current_count_peak;
        last_publication_handle = o.last_publication_handle;
    }
}
