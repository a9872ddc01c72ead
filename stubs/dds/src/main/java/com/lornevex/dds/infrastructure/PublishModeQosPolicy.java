// Stand-in for the DDS middleware API: the data type PublishModeQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type PublishModeQosPolicy. */
public class PublishModeQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public PublishModeQosPolicyKind kind = PublishModeQosPolicyKind.SYNCHRONOUS_PUBLISH_MODE_QOS;
    public String flow_controller_name;
    public int priority;

    public PublishModeQosPolicy() {
    }

    public PublishModeQosPolicy(PublishModeQosPolicy src) {
        copy_from(src);
    }

    public static PublishModeQosPolicy create() {
        return new PublishModeQosPolicy();
    }

    public Object copy_from(Object src) {
        PublishModeQosPolicy o = (PublishModeQosPolicy) src;
        kind = o.kind;
        flow_controller_name = o.flow_controller_name;
        priority = o.priority;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PublishModeQosPolicy)) {
            return false;
        }
        PublishModeQosPolicy o = (PublishModeQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(flow_controller_name, o.flow_controller_name) && java.util.Objects.equals(priority, o.priority);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, flow_controller_name, priority);
    }

    public String toString() {
        return "PublishModeQosPolicy" + java.util.Arrays.asList(kind, flow_controller_name, priority);
    }
}
