// Stand-in for the DDS middleware API: the data type ResourceLimitsQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ResourceLimitsQosPolicy. */
public class ResourceLimitsQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int max_samples = LENGTH_UNLIMITED;
    public int max_instances = LENGTH_UNLIMITED;
    public int max_samples_per_instance = LENGTH_UNLIMITED;
    public int initial_samples = 32;
    public int initial_instances = 32;
    public int instance_hash_buckets = 1;

    public ResourceLimitsQosPolicy() {
    }

    public ResourceLimitsQosPolicy(ResourceLimitsQosPolicy src) {
        copy_from(src);
    }

    public static ResourceLimitsQosPolicy create() {
        return new ResourceLimitsQosPolicy();
    }

    public Object copy_from(Object src) {
        ResourceLimitsQosPolicy o = (ResourceLimitsQosPolicy) src;
        max_samples = o.max_samples;
        max_instances = o.max_instances;
        max_samples_per_instance = o.max_samples_per_instance;
        initial_samples = o.initial_samples;
        initial_instances = o.initial_instances;
        instance_hash_buckets = o.instance_hash_buckets;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ResourceLimitsQosPolicy)) {
            return false;
        }
        ResourceLimitsQosPolicy o = (ResourceLimitsQosPolicy) other;
        return java.util.Objects.equals(max_samples, o.max_samples) && java.util.Objects.equals(max_instances, o.max_instances) && java.util.Objects.equals(max_samples_per_instance, o.max_samples_per_instance) && java.util.Objects.equals(initial_samples, o.initial_samples) && java.util.Objects.equals(initial_instances, o.initial_instances) && java.util.Objects.equals(instance_hash_buckets, o.instance_hash_buckets);
    }

    public int hashCode() {
        return java.util.Objects.hash(max_samples, max_instances, max_samples_per_instance, initial_samples, initial_instances, instance_hash_buckets);
    }

    public String toString() {
        return "ResourceLimitsQosPolicy" + java.util.Arrays.asList(max_samples, max_instances, max_samples_per_instance, initial_samples, initial_instances, instance_hash_buckets);
    }

    public static final int LENGTH_UNLIMITED = -1;
}
