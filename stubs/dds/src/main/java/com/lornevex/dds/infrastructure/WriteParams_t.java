// Stand-in for the DDS middleware API: the data type WriteParams_t.
package com.lornevex.dds.infrastructure;

/** Data type WriteParams_t. */
public class WriteParams_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public SampleIdentity_t identity = new SampleIdentity_t();
    public SampleIdentity_t related_sample_identity = new SampleIdentity_t();
    public Time_t source_timestamp = new Time_t(Time_t.TIME_INVALID);
    public InstanceHandle_t handle = new InstanceHandle_t();
    public int priority;
    public int flag;

    public WriteParams_t() {
    }

    public WriteParams_t(WriteParams_t src) {
        copy_from(src);
    }

    public static WriteParams_t create() {
        return new WriteParams_t();
    }

    public Object copy_from(Object src) {
        WriteParams_t o = (WriteParams_t) src;
        if (o.identity == null) { identity = null; } else { if (identity == null) { identity = new SampleIdentity_t(); } identity.copy_from(o.identity); }
        if (o.related_sample_identity == null) { related_sample_identity = null; } else { if (related_sample_identity == null) { related_sample_identity = new SampleIdentity_t(); } related_sample_identity.copy_from(o.related_sample_identity); }
        if (o.source_timestamp == null) { source_timestamp = null; } else { if (source_timestamp == null) { source_timestamp = new Time_t(); } source_timestamp.copy_from(o.source_timestamp); }
        if (o.handle == null) { handle = null; } else { if (handle == null) { handle = new InstanceHandle_t(); } handle.copy_from(o.handle); }
        priority = o.priority;
        flag = o.flag;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof WriteParams_t)) {
            return false;
        }
        WriteParams_t o = (WriteParams_t) other;
        return java.util.Objects.equals(identity, o.identity) && java.util.Objects.equals(related_sample_identity, o.related_sample_identity) && java.util.Objects.equals(source_timestamp, o.source_timestamp) && java.util.Objects.equals(handle, o.handle) && java.util.Objects.equals(priority, o.priority) && java.util.Objects.equals(flag, o.flag);
    }

    public int hashCode() {
        return java.util.Objects.hash(identity, related_sample_identity, source_timestamp, handle, priority, flag);
    }

    public String toString() {
        return "WriteParams_t" + java.util.Arrays.asList(identity, related_sample_identity, source_timestamp, handle, priority, flag);
    }
}
