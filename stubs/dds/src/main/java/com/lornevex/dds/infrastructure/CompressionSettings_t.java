// Stand-in for the DDS middleware API: the data type CompressionSettings_t.
package com.lornevex.dds.infrastructure;

/** Data type CompressionSettings_t. */
public class CompressionSettings_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int compression_ids;
    public int writer_compression_level = 10;
    public int writer_compression_threshold = 8192;

    public CompressionSettings_t() {
    }

    public CompressionSettings_t(CompressionSettings_t src) {
        copy_from(src);
    }

    public static CompressionSettings_t create() {
        return new CompressionSettings_t();
    }

    public Object copy_from(Object src) {
        CompressionSettings_t o = (CompressionSettings_t) src;
        compression_ids = o.compression_ids;
        writer_compression_level = o.writer_compression_level;
        writer_compression_threshold = o.writer_compression_threshold;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof CompressionSettings_t)) {
            return false;
        }
        CompressionSettings_t o = (CompressionSettings_t) other;
        return java.util.Objects.equals(compression_ids, o.compression_ids) && java.util.Objects.equals(writer_compression_level, o.writer_compression_level) && java.util.Objects.equals(writer_compression_threshold, o.writer_compression_threshold);
    }

    public int hashCode() {
        return java.util.Objects.hash(compression_ids, writer_compression_level, writer_compression_threshold);
    }

    public String toString() {
        return "CompressionSettings_t" + java.util.Arrays.asList(compression_ids, writer_compression_level, writer_compression_threshold);
    }
}
