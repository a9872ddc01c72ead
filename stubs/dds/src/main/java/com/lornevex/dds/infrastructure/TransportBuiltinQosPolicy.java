// Stand-in for the DDS middleware API: the data type TransportBuiltinQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type TransportBuiltinQosPolicy. */
public class TransportBuiltinQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int mask = TransportBuiltinKind.MASK_DEFAULT;

    public TransportBuiltinQosPolicy() {
    }

    public TransportBuiltinQosPolicy(TransportBuiltinQosPolicy src) {
        copy_from(src);
    }

    public static TransportBuiltinQosPolicy create() {
        return new TransportBuiltinQosPolicy();
    }

    public Object copy_from(Object src) {
        TransportBuiltinQosPolicy o = (TransportBuiltinQosPolicy) src;
        mask = o.mask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TransportBuiltinQosPolicy)) {
            return false;
        }
        TransportBuiltinQosPolicy o = (TransportBuiltinQosPolicy) other;
        return java.util.Objects.equals(mask, o.mask);
    }

    public int hashCode() {
        return java.util.Objects.hash(mask);
    }

    public String toString() {
        return "TransportBuiltinQosPolicy" + java.util.Arrays.asList(mask);
    }
}
