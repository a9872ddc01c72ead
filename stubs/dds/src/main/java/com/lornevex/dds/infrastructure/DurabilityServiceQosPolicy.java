// Stand-in for the DDS middleware API: the data type DurabilityServiceQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DurabilityServiceQosPolicy. */
public class DurabilityServiceQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t service_cleanup_delay = new Duration_t();
    public HistoryQosPolicyKind history_kind = HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS;
    public int history_depth = 1;
    public int max_samples = ResourceLimitsQosPolicy.LENGTH_UNLIMITED;
    public int max_instances = ResourceLimitsQosPolicy.LENGTH_UNLIMITED;
    public int max_samples_per_instance = ResourceLimitsQosPolicy.LENGTH_UNLIMITED;

    public DurabilityServiceQosPolicy() {
    }

    public DurabilityServiceQosPolicy(DurabilityServiceQosPolicy src) {
        copy_from(src);
    }

    public static DurabilityServiceQosPolicy create() {
        return new DurabilityServiceQosPolicy();
    }

    public Object copy_from(Object src) {
        DurabilityServiceQosPolicy o = (DurabilityServiceQosPolicy) src;
        if (o.service_cleanup_delay == null) { service_cleanup_delay = null; } else { if (service_cleanup_delay == null) { service_cleanup_delay = new Duration_t(); } service_cleanup_delay.copy_from(o.service_cleanup_delay); }
        history_kind = o.history_kind;
        history_depth = o.history_depth;
        max_samples = o.max_samples;
        max_instances = o.max_instances;
        max_samples_per_instance = o.max_samples_per_instance;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DurabilityServiceQosPolicy)) {
            return false;
        }
        DurabilityServiceQosPolicy o = (DurabilityServiceQosPolicy) other;
        return java.util.Objects.equals(service_cleanup_delay, o.service_cleanup_delay) && java.util.Objects.equals(history_kind, o.history_kind) && java.util.Objects.equals(history_depth, o.history_depth) && java.util.Objects.equals(max_samples, o.max_samples) && java.util.Objects.equals(max_instances, o.max_instances) && java.util.Objects.equals(max_samples_per_instance, o.max_samples_per_instance);
    }

    public int hashCode() {
        return java.util.Objects.hash(service_cleanup_delay, history_kind, history_depth, max_samples, max_instances, max_samples_per_instance);
    }

    public String toString() {
        return "DurabilityServiceQosPolicy" + java.util.Arrays.asList(service_cleanup_delay, history_kind, history_depth, max_samples, max_instances, max_samples_per_instance);
    }
}
