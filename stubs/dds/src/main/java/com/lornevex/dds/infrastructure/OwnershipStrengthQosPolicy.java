// Stand-in for the DDS middleware API: the data type OwnershipStrengthQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type OwnershipStrengthQosPolicy. */
public class OwnershipStrengthQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int value;

    public OwnershipStrengthQosPolicy() {
    }

    public OwnershipStrengthQosPolicy(OwnershipStrengthQosPolicy src) {
        copy_from(src);
    }

    public static OwnershipStrengthQosPolicy create() {
        return new OwnershipStrengthQosPolicy();
    }

    public Object copy_from(Object src) {
        OwnershipStrengthQosPolicy o = (OwnershipStrengthQosPolicy) src;
        value = o.value;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof OwnershipStrengthQosPolicy)) {
            return false;
        }
        OwnershipStrengthQosPolicy o = (OwnershipStrengthQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "OwnershipStrengthQosPolicy" + java.util.Arrays.asList(value);
    }
}
