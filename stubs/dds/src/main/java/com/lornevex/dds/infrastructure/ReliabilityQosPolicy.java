// Stand-in for the DDS middleware API: the data type ReliabilityQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ReliabilityQosPolicy. */
public class ReliabilityQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ReliabilityQosPolicyKind kind = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
    public Duration_t max_blocking_time = new Duration_t(0, 100000000);
    public ReliabilityQosPolicyAcknowledgmentModeKind acknowledgment_kind = ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE;
    public InstanceStateConsistencyKind instance_state_consistency_kind = InstanceStateConsistencyKind.NO_RECOVER_INSTANCE_STATE_CONSISTENCY;
    public boolean exact_reliability_kind_match = false;

    public ReliabilityQosPolicy() {
    }

    public ReliabilityQosPolicy(ReliabilityQosPolicy src) {
        copy_from(src);
    }

    public static ReliabilityQosPolicy create() {
        return new ReliabilityQosPolicy();
    }

    public Object copy_from(Object src) {
        ReliabilityQosPolicy o = (ReliabilityQosPolicy) src;
        kind = o.kind;
        if (o.max_blocking_time == null) { max_blocking_time = null; } else { if (max_blocking_time == null) { max_blocking_time = new Duration_t(); } max_blocking_time.copy_from(o.max_blocking_time); }
        acknowledgment_kind = o.acknowledgment_kind;
        instance_state_consistency_kind = o.instance_state_consistency_kind;
        exact_reliability_kind_match = o.exact_reliability_kind_match;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ReliabilityQosPolicy)) {
            return false;
        }
        ReliabilityQosPolicy o = (ReliabilityQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(max_blocking_time, o.max_blocking_time) && java.util.Objects.equals(acknowledgment_kind, o.acknowledgment_kind) && java.util.Objects.equals(instance_state_consistency_kind, o.instance_state_consistency_kind) && java.util.Objects.equals(exact_reliability_kind_match, o.exact_reliability_kind_match);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, max_blocking_time, acknowledgment_kind, instance_state_consistency_kind, exact_reliability_kind_match);
    }

    public String toString() {
        return "ReliabilityQosPolicy" + java.util.Arrays.asList(kind, max_blocking_time, acknowledgment_kind, instance_state_consistency_kind, exact_reliability_kind_match);
    }
}
