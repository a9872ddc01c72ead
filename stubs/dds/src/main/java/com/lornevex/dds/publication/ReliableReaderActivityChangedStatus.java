// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class ReliableReaderActivityChangedStatus implements java.io.Serializable {
    public int active_count;
    public int inactive_count;
    public int active_count_change;
    public int inactive_count_change;
    public InstanceHandle_t last_instance_handle = new InstanceHandle_t();
}
