// Stand-in for the DDS middleware API: the data type TransportPriorityQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type TransportPriorityQosPolicy. */
public class TransportPriorityQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int value;

    public TransportPriorityQosPolicy() {
    }

    public TransportPriorityQosPolicy(TransportPriorityQosPolicy src) {
        copy_from(src);
    }

    public static TransportPriorityQosPolicy create() {
        return new TransportPriorityQosPolicy();
    }

    public Object copy_from(Object src) {
        TransportPriorityQosPolicy o = (TransportPriorityQosPolicy) src;
        value = o.value;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TransportPriorityQosPolicy)) {
            return false;
        }
        TransportPriorityQosPolicy o = (TransportPriorityQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "TransportPriorityQosPolicy" + java.util.Arrays.asList(value);
    }
}
