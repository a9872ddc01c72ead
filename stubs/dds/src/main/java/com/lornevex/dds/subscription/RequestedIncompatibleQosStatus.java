// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.QosPolicyId_t;

public class RequestedIncompatibleQosStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public QosPolicyId_t last_policy_id;

    public static RequestedIncompatibleQosStatus create() {
        return new RequestedIncompatibleQosStatus();
    }
}
