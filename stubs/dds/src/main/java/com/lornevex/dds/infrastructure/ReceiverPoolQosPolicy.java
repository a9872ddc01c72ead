// Stand-in for the DDS middleware API: the data type ReceiverPoolQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ReceiverPoolQosPolicy. */
public class ReceiverPoolQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ThreadSettings_t thread = new ThreadSettings_t();
    public int buffer_size = -1;
    public int buffer_alignment = 16;

    public ReceiverPoolQosPolicy() {
    }

    public ReceiverPoolQosPolicy(ReceiverPoolQosPolicy src) {
        copy_from(src);
    }

    public static ReceiverPoolQosPolicy create() {
        return new ReceiverPoolQosPolicy();
    }

    public Object copy_from(Object src) {
        ReceiverPoolQosPolicy o = (ReceiverPoolQosPolicy) src;
        if (o.thread == null) { thread = null; } else { if (thread == null) { thread = new ThreadSettings_t(); } thread.copy_from(o.thread); }
        buffer_size = o.buffer_size;
        buffer_alignment = o.buffer_alignment;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ReceiverPoolQosPolicy)) {
            return false;
        }
        ReceiverPoolQosPolicy o = (ReceiverPoolQosPolicy) other;
        return java.util.Objects.equals(thread, o.thread) && java.util.Objects.equals(buffer_size, o.buffer_size) && java.util.Objects.equals(buffer_alignment, o.buffer_alignment);
    }

    public int hashCode() {
        return java.util.Objects.hash(thread, buffer_size, buffer_alignment);
    }

    public String toString() {
        return "ReceiverPoolQosPolicy" + java.util.Arrays.asList(thread, buffer_size, buffer_alignment);
    }
}
