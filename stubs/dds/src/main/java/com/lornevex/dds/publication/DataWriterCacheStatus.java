// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class DataWriterCacheStatus implements java.io.Serializable {
    public long sample_count;
    public long sample_count_peak;
}
