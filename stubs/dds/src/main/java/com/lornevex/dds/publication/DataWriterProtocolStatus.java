// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class DataWriterProtocolStatus implements java.io.Serializable {
    public long pushed_sample_count;
    public long pushed_sample_count_change;
    public long pushed_sample_bytes;
    public long pushed_sample_bytes_change;
}
