// Stand-in for the DDS middleware API: the data type DataReaderResourceLimitsQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DataReaderResourceLimitsQosPolicy. */
public class DataReaderResourceLimitsQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int max_remote_writers = -1;
    public int max_remote_writers_per_instance = -1;
    public int max_samples_per_remote_writer = -1;
    public int max_infos = -1;
    public int max_samples_per_read = 1024;

    public DataReaderResourceLimitsQosPolicy() {
    }

    public DataReaderResourceLimitsQosPolicy(DataReaderResourceLimitsQosPolicy src) {
        copy_from(src);
    }

    public static DataReaderResourceLimitsQosPolicy create() {
        return new DataReaderResourceLimitsQosPolicy();
    }

    public Object copy_from(Object src) {
        DataReaderResourceLimitsQosPolicy o = (DataReaderResourceLimitsQosPolicy) src;
        max_remote_writers = o.max_remote_writers;
        max_remote_writers_per_instance = o.max_remote_writers_per_instance;
        max_samples_per_remote_writer = o.max_samples_per_remote_writer;
        max_infos = o.max_infos;
        max_samples_per_read = o.max_samples_per_read;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DataReaderResourceLimitsQosPolicy)) {
            return false;
        }
        DataReaderResourceLimitsQosPolicy o = (DataReaderResourceLimitsQosPolicy) other;
        return java.util.Objects.equals(max_remote_writers, o.max_remote_writers) && java.util.Objects.equals(max_remote_writers_per_instance, o.max_remote_writers_per_instance) && java.util.Objects.equals(max_samples_per_remote_writer, o.max_samples_per_remote_writer) && java.util.Objects.equals(max_infos, o.max_infos) && java.util.Objects.equals(max_samples_per_read, o.max_samples_per_read);
    }

    public int hashCode() {
        return java.util.Objects.hash(max_remote_writers, max_remote_writers_per_instance, max_samples_per_remote_writer, max_infos, max_samples_per_read);
    }

    public String toString() {
        return "DataReaderResourceLimitsQosPolicy" + java.util.Arrays.asList(max_remote_writers, max_remote_writers_per_instance, max_samples_per_remote_writer, max_infos, max_samples_per_read);
    }
}
