// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class LivelinessLostStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;

    public static LivelinessLostStatus create() {
        return new LivelinessLostStatus();
    }
}
