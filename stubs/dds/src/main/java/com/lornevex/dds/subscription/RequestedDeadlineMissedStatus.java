// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class RequestedDeadlineMissedStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public InstanceHandle_t last_instance_handle = new InstanceHandle_t();

    public static RequestedDeadlineMissedStatus create() {
        return new RequestedDeadlineMissedStatus();
    }
}
