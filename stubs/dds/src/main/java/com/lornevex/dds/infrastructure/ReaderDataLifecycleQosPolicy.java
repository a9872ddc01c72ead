// Stand-in for the DDS middleware API: the data type ReaderDataLifecycleQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ReaderDataLifecycleQosPolicy. */
public class ReaderDataLifecycleQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t autopurge_nowriter_samples_delay = new Duration_t(Duration_t.DURATION_INFINITE);
    public Duration_t autopurge_disposed_samples_delay = new Duration_t(Duration_t.DURATION_INFINITE);

    public ReaderDataLifecycleQosPolicy() {
    }

    public ReaderDataLifecycleQosPolicy(ReaderDataLifecycleQosPolicy src) {
        copy_from(src);
    }

    public static ReaderDataLifecycleQosPolicy create() {
        return new ReaderDataLifecycleQosPolicy();
    }

    public Object copy_from(Object src) {
        ReaderDataLifecycleQosPolicy o = (ReaderDataLifecycleQosPolicy) src;
        if (o.autopurge_nowriter_samples_delay == null) { autopurge_nowriter_samples_delay = null; } else { if (autopurge_nowriter_samples_delay == null) { autopurge_nowriter_samples_delay = new Duration_t(); } autopurge_nowriter_samples_delay.copy_from(o.autopurge_nowriter_samples_delay); }
        if (o.autopurge_disposed_samples_delay == null) { autopurge_disposed_samples_delay = null; } else { if (autopurge_disposed_samples_delay == null) { autopurge_disposed_samples_delay = new Duration_t(); } autopurge_disposed_samples_delay.copy_from(o.autopurge_disposed_samples_delay); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ReaderDataLifecycleQosPolicy)) {
            return false;
        }
        ReaderDataLifecycleQosPolicy o = (ReaderDataLifecycleQosPolicy) other;
        return java.util.Objects.equals(autopurge_nowriter_samples_delay, o.autopurge_nowriter_samples_delay) && java.util.Objects.equals(autopurge_disposed_samples_delay, o.autopurge_disposed_samples_delay);
    }

    public int hashCode() {
        return java.util.Objects.hash(autopurge_nowriter_samples_delay, autopurge_disposed_samples_delay);
    }

    public String toString() {
        return "ReaderDataLifecycleQosPolicy" + java.util.Arrays.asList(autopurge_nowriter_samples_delay, autopurge_disposed_samples_delay);
    }
}
