// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class OfferedDeadlineMissedStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public InstanceHandle_t last_instance_handle = new InstanceHandle_t();

    public static OfferedDeadlineMissedStatus create() {
        return new OfferedDeadlineMissedStatus();
    }
}
