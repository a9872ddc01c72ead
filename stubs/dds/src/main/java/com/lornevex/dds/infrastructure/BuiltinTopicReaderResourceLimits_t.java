// Stand-in for the DDS middleware API: the data type BuiltinTopicReaderResourceLimits_t.
package com.lornevex.dds.infrastructure;

/** Data type BuiltinTopicReaderResourceLimits_t. */
public class BuiltinTopicReaderResourceLimits_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int initial_samples = 64;
    public int max_samples = -1;
    public int initial_infos = 64;
    public int max_infos = -1;
    public int initial_outstanding_reads = 2;
    public int max_outstanding_reads = -1;
    public int max_samples_per_read = 1024;

    public BuiltinTopicReaderResourceLimits_t() {
    }

    public BuiltinTopicReaderResourceLimits_t(BuiltinTopicReaderResourceLimits_t src) {
        copy_from(src);
    }

    public static BuiltinTopicReaderResourceLimits_t create() {
        return new BuiltinTopicReaderResourceLimits_t();
    }

    public Object copy_from(Object src) {
        BuiltinTopicReaderResourceLimits_t o = (BuiltinTopicReaderResourceLimits_t) src;
        initial_samples = o.initial_samples;
        max_samples = o.max_samples;
        initial_infos = o.initial_infos;
        max_infos = o.max_infos;
        initial_outstanding_reads = o.initial_outstanding_reads;
        max_outstanding_reads = o.max_outstanding_reads;
        max_samples_per_read = o.max_samples_per_read;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof BuiltinTopicReaderResourceLimits_t)) {
            return false;
        }
        BuiltinTopicReaderResourceLimits_t o = (BuiltinTopicReaderResourceLimits_t) other;
        return java.util.Objects.equals(initial_samples, o.initial_samples) && java.util.Objects.equals(max_samples, o.max_samples) && java.util.Objects.equals(initial_infos, o.initial_infos) && java.util.Objects.equals(max_infos, o.max_infos) && java.util.Objects.equals(initial_outstanding_reads, o.initial_outstanding_reads) && java.util.Objects.equals(max_outstanding_reads, o.max_outstanding_reads) && java.util.Objects.equals(max_samples_per_read, o.max_samples_per_read);
    }

    public int hashCode() {
        return java.util.Objects.hash(initial_samples, max_samples, initial_infos, max_infos, initial_outstanding_reads, max_outstanding_reads, max_samples_per_read);
    }

    public String toString() {
        return "BuiltinTopicReaderResourceLimits_t" + java.util.Arrays.asList(initial_samples, max_samples, initial_infos, max_infos, initial_outstanding_reads, max_outstanding_reads, max_samples_per_read);
    }
}
