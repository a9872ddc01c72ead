// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class FlowControllerProperty_t implements java.io.Serializable {
    public FlowControllerSchedulingPolicy scheduling_policy =
            FlowControllerSchedulingPolicy.EDF_FLOW_CONTROLLER_SCHED_POLICY;
    public FlowControllerTokenBucketProperty_t token_bucket = new FlowControllerTokenBucketProperty_t();
}
