// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.QosPolicyCountSeq;
import com.lornevex.dds.infrastructure.QosPolicyId_t;

public class OfferedIncompatibleQosStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public QosPolicyId_t last_policy_id;
    public QosPolicyCountSeq policies = new QosPolicyCountSeq();

    public static OfferedIncompatibleQosStatus create() {
        return new OfferedIncompatibleQosStatus();
    }

    public void clear() {
        total_count = 0;
        total_count_change = 0;
        last_policy_id = null;
        policies.clear();
    }

    public Object copy_from(Object src) {
        OfferedIncompatibleQosStatus o = (OfferedIncompatibleQosStatus) src;
        total_count = o.total_count;
        total_count_change = o.total_count_change;
        last_policy_id = o.last_policy_id;
        policies.clear();
        policies.addAll(o.policies);
        return this;
    }
}
