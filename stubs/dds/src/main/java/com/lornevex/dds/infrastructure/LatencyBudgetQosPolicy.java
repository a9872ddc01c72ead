// Stand-in for the DDS middleware API: the data type LatencyBudgetQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type LatencyBudgetQosPolicy. */
public class LatencyBudgetQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t duration = new Duration_t();

    public LatencyBudgetQosPolicy() {
    }

    public LatencyBudgetQosPolicy(LatencyBudgetQosPolicy src) {
        copy_from(src);
    }

    public static LatencyBudgetQosPolicy create() {
        return new LatencyBudgetQosPolicy();
    }

    public Object copy_from(Object src) {
        LatencyBudgetQosPolicy o = (LatencyBudgetQosPolicy) src;
        if (o.duration == null) { duration = null; } else { if (duration == null) { duration = new Duration_t(); } duration.copy_from(o.duration); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LatencyBudgetQosPolicy)) {
            return false;
        }
        LatencyBudgetQosPolicy o = (LatencyBudgetQosPolicy) other;
        return java.util.Objects.equals(duration, o.duration);
    }

    public int hashCode() {
        return java.util.Objects.hash(duration);
    }

    public String toString() {
        return "LatencyBudgetQosPolicy" + java.util.Arrays.asList(duration);
    }
}
