// Stand-in for the DDS middleware API: the data type LifespanQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type LifespanQosPolicy. */
public class LifespanQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t duration = new Duration_t(Duration_t.DURATION_INFINITE);

    public LifespanQosPolicy() {
    }

    public LifespanQosPolicy(LifespanQosPolicy src) {
        copy_from(src);
    }

    public static LifespanQosPolicy create() {
        return new LifespanQosPolicy();
    }

    public Object copy_from(Object src) {
        LifespanQosPolicy o = (LifespanQosPolicy) src;
        if (o.duration == null) { duration = null; } else { if (duration == null) { duration = new Duration_t(); } duration.copy_from(o.duration); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LifespanQosPolicy)) {
            return false;
        }
        LifespanQosPolicy o = (LifespanQosPolicy) other;
        return java.util.Objects.equals(duration, o.duration);
    }

    public int hashCode() {
        return java.util.Objects.hash(duration);
    }

    public String toString() {
        return "LifespanQosPolicy" + java.util.Arrays.asList(duration);
    }
}
