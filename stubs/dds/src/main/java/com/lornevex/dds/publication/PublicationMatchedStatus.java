// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class PublicationMatchedStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public int current_count;
    public int current_count_change;
    public int current_count_peak;
    public InstanceHandle_t last_subscription_handle = new InstanceHandle_t();

    public static PublicationMatchedStatus create() {
        return new PublicationMatchedStatus();
    }

    public void copy_from(PublicationMatchedStatus o) {
        total_count = o.total_count;
        total_count_change = o.total_count_change;
        current_count = o.current_count;
        current_count_change = o.current_count_change;
        current_count_peak = o.current_count_peak;
        last_subscription_handle = o.last_subscription_handle;
    }
}
