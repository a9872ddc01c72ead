// Stand-in for the DDS middleware API: the data type OwnershipQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type OwnershipQosPolicy. */
public class OwnershipQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public OwnershipQosPolicyKind kind = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;

    public OwnershipQosPolicy() {
    }

    public OwnershipQosPolicy(OwnershipQosPolicy src) {
        copy_from(src);
    }

    public static OwnershipQosPolicy create() {
        return new OwnershipQosPolicy();
    }

    public Object copy_from(Object src) {
        OwnershipQosPolicy o = (OwnershipQosPolicy) src;
        kind = o.kind;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof OwnershipQosPolicy)) {
            return false;
        }
        OwnershipQosPolicy o = (OwnershipQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind);
    }

    public String toString() {
        return "OwnershipQosPolicy" + java.util.Arrays.asList(kind);
    }
}
