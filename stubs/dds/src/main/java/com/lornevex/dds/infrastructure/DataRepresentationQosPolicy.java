// Stand-in for the DDS middleware API: the data type DataRepresentationQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DataRepresentationQosPolicy. */
public class DataRepresentationQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ShortSeq value = new ShortSeq();
    public CompressionSettings_t compression_settings = new CompressionSettings_t();

    public DataRepresentationQosPolicy() {
    }

    public DataRepresentationQosPolicy(DataRepresentationQosPolicy src) {
        copy_from(src);
    }

    public static DataRepresentationQosPolicy create() {
        return new DataRepresentationQosPolicy();
    }

    public Object copy_from(Object src) {
        DataRepresentationQosPolicy o = (DataRepresentationQosPolicy) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new ShortSeq(); } value.copy_from(o.value); }
        if (o.compression_settings == null) { compression_settings = null; } else { if (compression_settings == null) { compression_settings = new CompressionSettings_t(); } compression_settings.copy_from(o.compression_settings); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DataRepresentationQosPolicy)) {
            return false;
        }
        DataRepresentationQosPolicy o = (DataRepresentationQosPolicy) other;
        return java.util.Objects.equals(value, o.value) && java.util.Objects.equals(compression_settings, o.compression_settings);
    }

    public int hashCode() {
        return java.util.Objects.hash(value, compression_settings);
    }

    public String toString() {
        return "DataRepresentationQosPolicy" + java.util.Arrays.asList(value, compression_settings);
    }

    public static final short AUTO_DATA_REPRESENTATION = -1;
    public static final short XCDR_DATA_REPRESENTATION = 0;
    public static final short XML_DATA_REPRESENTATION = 1;
    public static final short XCDR2_DATA_REPRESENTATION = 2;
}
