// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class LivelinessChangedStatus implements java.io.Serializable {
    public int alive_count;
    public int not_alive_count;
    public int alive_count_change;
    public int not_alive_count_change;
    public InstanceHandle_t last_publication_handle = new InstanceHandle_t();

    public static LivelinessChangedStatus create() {
        return new LivelinessChangedStatus();
    }
}
