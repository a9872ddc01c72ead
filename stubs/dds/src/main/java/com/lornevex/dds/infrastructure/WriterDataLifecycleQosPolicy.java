// Stand-in for the DDS middleware API: the data type WriterDataLifecycleQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type WriterDataLifecycleQosPolicy. */
public class WriterDataLifecycleQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public boolean autodispose_unregistered_instances = true;

    public WriterDataLifecycleQosPolicy() {
    }

    public WriterDataLifecycleQosPolicy(WriterDataLifecycleQosPolicy src) {
        copy_from(src);
    }

    public static WriterDataLifecycleQosPolicy create() {
        return new WriterDataLifecycleQosPolicy();
    }

    public Object copy_from(Object src) {
        WriterDataLifecycleQosPolicy o = (WriterDataLifecycleQosPolicy) src;
        autodispose_unregistered_instances = o.autodispose_unregistered_instances;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof WriterDataLifecycleQosPolicy)) {
            return false;
        }
        WriterDataLifecycleQosPolicy o = (WriterDataLifecycleQosPolicy) other;
        return java.util.Objects.equals(autodispose_unregistered_instances, o.autodispose_unregistered_instances);
    }

    public int hashCode() {
        return java.util.Objects.hash(autodispose_unregistered_instances);
    }

    public String toString() {
        return "WriterDataLifecycleQosPolicy" + java.util.Arrays.asList(autodispose_unregistered_instances);
    }
}
