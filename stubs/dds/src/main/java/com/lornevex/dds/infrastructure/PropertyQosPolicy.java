// Stand-in for the DDS middleware API: the data type PropertyQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type PropertyQosPolicy. */
public class PropertyQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public PropertySeq value = new PropertySeq();

    public PropertyQosPolicy() {
    }

    public PropertyQosPolicy(PropertyQosPolicy src) {
        copy_from(src);
    }

    public static PropertyQosPolicy create() {
        return new PropertyQosPolicy();
    }

    public Object copy_from(Object src) {
        PropertyQosPolicy o = (PropertyQosPolicy) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new PropertySeq(); } value.copy_from(o.value); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PropertyQosPolicy)) {
            return false;
        }
        PropertyQosPolicy o = (PropertyQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "PropertyQosPolicy" + java.util.Arrays.asList(value);
    }
}
