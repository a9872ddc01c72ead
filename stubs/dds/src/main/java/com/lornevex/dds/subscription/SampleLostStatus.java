// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public class SampleLostStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
    public SampleLostStatusKind last_reason = SampleLostStatusKind.NOT_LOST;

    public static SampleLostStatus create() {
        return new SampleLostStatus();
    }

    public void copy_from(SampleLostStatus o) {
        total_count = o.total_count;
        total_count_change = o.total_count_change;
        last_reason = o.last_reason;
    }
}
