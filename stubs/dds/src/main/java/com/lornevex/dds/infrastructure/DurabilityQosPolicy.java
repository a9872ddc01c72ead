// Stand-in for the DDS middleware API: the data type DurabilityQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DurabilityQosPolicy. */
public class DurabilityQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public DurabilityQosPolicyKind kind = DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;
    public boolean direct_communication = true;
    public int writer_depth;

    public DurabilityQosPolicy() {
    }

    public DurabilityQosPolicy(DurabilityQosPolicy src) {
        copy_from(src);
    }

    public static DurabilityQosPolicy create() {
        return new DurabilityQosPolicy();
    }

    public Object copy_from(Object src) {
        DurabilityQosPolicy o = (DurabilityQosPolicy) src;
        kind = o.kind;
        direct_communication = o.direct_communication;
        writer_depth = o.writer_depth;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DurabilityQosPolicy)) {
            return false;
        }
        DurabilityQosPolicy o = (DurabilityQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(direct_communication, o.direct_communication) && java.util.Objects.equals(writer_depth, o.writer_depth);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, direct_communication, writer_depth);
    }

    public String toString() {
        return "DurabilityQosPolicy" + java.util.Arrays.asList(kind, direct_communication, writer_depth);
    }
}
