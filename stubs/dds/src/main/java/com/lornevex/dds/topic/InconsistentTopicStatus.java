// Stand-in for the DDS middleware API (topics); written from the callers, not the real library.
package com.lornevex.dds.topic;

public class InconsistentTopicStatus implements java.io.Serializable {
    public int total_count;
    public int total_count_change;
}
