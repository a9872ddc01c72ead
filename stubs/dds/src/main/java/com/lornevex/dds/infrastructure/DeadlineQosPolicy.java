// Stand-in for the DDS middleware API: the data type DeadlineQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DeadlineQosPolicy. */
public class DeadlineQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t period = new Duration_t(Duration_t.DURATION_INFINITE);

    public DeadlineQosPolicy() {
    }

    public DeadlineQosPolicy(DeadlineQosPolicy src) {
        copy_from(src);
    }

    public static DeadlineQosPolicy create() {
        return new DeadlineQosPolicy();
    }

    public Object copy_from(Object src) {
        DeadlineQosPolicy o = (DeadlineQosPolicy) src;
        if (o.period == null) { period = null; } else { if (period == null) { period = new Duration_t(); } period.copy_from(o.period); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DeadlineQosPolicy)) {
            return false;
        }
        DeadlineQosPolicy o = (DeadlineQosPolicy) other;
        return java.util.Objects.equals(period, o.period);
    }

    public int hashCode() {
        return java.util.Objects.hash(period);
    }

    public String toString() {
        return "DeadlineQosPolicy" + java.util.Arrays.asList(period);
    }
}
