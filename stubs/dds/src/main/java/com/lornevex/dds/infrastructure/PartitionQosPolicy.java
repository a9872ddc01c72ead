// Stand-in for the DDS middleware API: the data type PartitionQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type PartitionQosPolicy. */
public class PartitionQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public StringSeq name = new StringSeq();

    public PartitionQosPolicy() {
    }

    public PartitionQosPolicy(PartitionQosPolicy src) {
        copy_from(src);
    }

    public static PartitionQosPolicy create() {
        return new PartitionQosPolicy();
    }

    public Object copy_from(Object src) {
        PartitionQosPolicy o = (PartitionQosPolicy) src;
        if (o.name == null) { name = null; } else { if (name == null) { name = new StringSeq(); } name.copy_from(o.name); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartitionQosPolicy)) {
            return false;
        }
        PartitionQosPolicy o = (PartitionQosPolicy) other;
        return java.util.Objects.equals(name, o.name);
    }

    public int hashCode() {
        return java.util.Objects.hash(name);
    }

    public String toString() {
        return "PartitionQosPolicy" + java.util.Arrays.asList(name);
    }
}
