// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

/** A named flow controller; writers name it in publish_mode. Samples are not throttled here. */
public class FlowController {
    private final String name;
    private final FlowControllerProperty_t property;

    public FlowController(String name, FlowControllerProperty_t property) {
        this.name = name;
        this.property = property;
    }

    public String get_name() {
        return name;
    }

    public void get_property(FlowControllerProperty_t out) {
        out.scheduling_policy = property.scheduling_policy;
        out.token_bucket = property.token_bucket;
    }
}
