// Stand-in for the DDS middleware API: the data type TimeBasedFilterQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type TimeBasedFilterQosPolicy. */
public class TimeBasedFilterQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t minimum_separation = new Duration_t();

    public TimeBasedFilterQosPolicy() {
    }

    public TimeBasedFilterQosPolicy(TimeBasedFilterQosPolicy src) {
        copy_from(src);
    }

    public static TimeBasedFilterQosPolicy create() {
        return new TimeBasedFilterQosPolicy();
    }

    public Object copy_from(Object src) {
        TimeBasedFilterQosPolicy o = (TimeBasedFilterQosPolicy) src;
        if (o.minimum_separation == null) { minimum_separation = null; } else { if (minimum_separation == null) { minimum_separation = new Duration_t(); } minimum_separation.copy_from(o.minimum_separation); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TimeBasedFilterQosPolicy)) {
            return false;
        }
        TimeBasedFilterQosPolicy o = (TimeBasedFilterQosPolicy) other;
        return java.util.Objects.equals(minimum_separation, o.minimum_separation);
    }

    public int hashCode() {
        return java.util.Objects.hash(minimum_separation);
    }

    public String toString() {
        return "TimeBasedFilterQosPolicy" + java.util.Arrays.asList(minimum_separation);
    }
}
