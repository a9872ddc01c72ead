// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Duration_t;

public class FlowControllerTokenBucketProperty_t implements java.io.Serializable {
    public int max_tokens = -1;
    public int tokens_added_per_period = -1;
    public int tokens_leaked_per_period = 0;
    public Duration_t period = new Duration_t(1, 0);
    public int bytes_per_token = -1;
}
