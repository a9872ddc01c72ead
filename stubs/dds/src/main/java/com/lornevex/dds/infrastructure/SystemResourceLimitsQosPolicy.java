// Stand-in for the DDS middleware API: the data type SystemResourceLimitsQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type SystemResourceLimitsQosPolicy. */
public class SystemResourceLimitsQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int max_objects_per_thread = 1024;

    public SystemResourceLimitsQosPolicy() {
    }

    public SystemResourceLimitsQosPolicy(SystemResourceLimitsQosPolicy src) {
        copy_from(src);
    }

    public static SystemResourceLimitsQosPolicy create() {
        return new SystemResourceLimitsQosPolicy();
    }

    public Object copy_from(Object src) {
        SystemResourceLimitsQosPolicy o = (SystemResourceLimitsQosPolicy) src;
        max_objects_per_thread = o.max_objects_per_thread;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SystemResourceLimitsQosPolicy)) {
            return false;
        }
        SystemResourceLimitsQosPolicy o = (SystemResourceLimitsQosPolicy) other;
        return java.util.Objects.equals(max_objects_per_thread, o.max_objects_per_thread);
    }

    public int hashCode() {
        return java.util.Objects.hash(max_objects_per_thread);
    }

    public String toString() {
        return "SystemResourceLimitsQosPolicy" + java.util.Arrays.asList(max_objects_per_thread);
    }
}
