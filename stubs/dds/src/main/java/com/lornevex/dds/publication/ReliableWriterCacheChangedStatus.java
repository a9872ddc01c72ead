// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class ReliableWriterCacheChangedStatus implements java.io.Serializable {
    public int empty_reliable_writer_cache;
    public int full_reliable_writer_cache;
    public int low_watermark_reliable_writer_cache;
    public int high_watermark_reliable_writer_cache;
    public int unacknowledged_sample_count;
    public int unacknowledged_sample_count_peak;
}
