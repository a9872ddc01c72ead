// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class SampleRejectedStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public SampleRejectedStatusKind last_reason = SampleRejectedStatusKind.NOT_REJECTED;
    public InstanceHandle_t last_instance_handle = new InstanceHandle_t();

    public static SampleRejectedStatus create() {
        return new SampleRejectedStatus();
    }

    public void copy_from(SampleRejectedStatus o) {
        total_count = o.total_count;
        total_count_change = o.total_count_change;
        last_reason = o.last_reason;
        last_instance_handle = o.last_instance_handle;
    }
}
