// Stand-in for the DDS middleware API: the data type LivelinessQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type LivelinessQosPolicy. */
public class LivelinessQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public LivelinessQosPolicyKind kind = LivelinessQosPolicyKind.AUTOMATIC_LIVELINESS_QOS;
    public Duration_t lease_duration = new Duration_t(Duration_t.DURATION_INFINITE);
    public int assertions_per_lease_duration = 3;

    public LivelinessQosPolicy() {
    }

    public LivelinessQosPolicy(LivelinessQosPolicy src) {
        copy_from(src);
    }

    public static LivelinessQosPolicy create() {
        return new LivelinessQosPolicy();
    }

    public Object copy_from(Object src) {
        LivelinessQosPolicy o = (LivelinessQosPolicy) src;
        kind = o.kind;
        if (o.lease_duration == null) { lease_duration = null; } else { if (lease_duration == null) { lease_duration = new Duration_t(); } lease_duration.copy_from(o.lease_duration); }
        assertions_per_lease_duration = o.assertions_per_lease_duration;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LivelinessQosPolicy)) {
            return false;
        }
        LivelinessQosPolicy o = (LivelinessQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(lease_duration, o.lease_duration) && java.util.Objects.equals(assertions_per_lease_duration, o.assertions_per_lease_duration);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, lease_duration, assertions_per_lease_duration);
    }

    public String toString() {
        return "LivelinessQosPolicy" + java.util.Arrays.asList(kind, lease_duration, assertions_per_lease_duration);
    }
}
