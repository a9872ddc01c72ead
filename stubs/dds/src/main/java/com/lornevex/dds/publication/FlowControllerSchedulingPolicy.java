// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class FlowControllerSchedulingPolicy extends com.lornevex.dds.util.Enum {
    public static final FlowControllerSchedulingPolicy RR_FLOW_CONTROLLER_SCHED_POLICY =
            new FlowControllerSchedulingPolicy("RR_FLOW_CONTROLLER_SCHED_POLICY", 0);
    public static final FlowControllerSchedulingPolicy EDF_FLOW_CONTROLLER_SCHED_POLICY =
            new FlowControllerSchedulingPolicy("EDF_FLOW_CONTROLLER_SCHED_POLICY", 1);

    protected FlowControllerSchedulingPolicy(String name, int ordinal) {
        super(name, ordinal);
    }
}
