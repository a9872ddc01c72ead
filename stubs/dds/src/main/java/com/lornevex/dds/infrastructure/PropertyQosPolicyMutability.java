// Stand-in for the DDS middleware API: the enumeration PropertyQosPolicyMutability.
package com.lornevex.dds.infrastructure;

/** Enumeration PropertyQosPolicyMutability. */
public class PropertyQosPolicyMutability extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final PropertyQosPolicyMutability PROPERTY_QOS_IMMUTABLE = new PropertyQosPolicyMutability("PROPERTY_QOS_IMMUTABLE", 0);
    public static final PropertyQosPolicyMutability PROPERTY_QOS_MUTABLE = new PropertyQosPolicyMutability("PROPERTY_QOS_MUTABLE", 1);
    public static final PropertyQosPolicyMutability PROPERTY_QOS_UNKNOWN_MUTABILITY = new PropertyQosPolicyMutability("PROPERTY_QOS_UNKNOWN_MUTABILITY", 2);

    private PropertyQosPolicyMutability(String name, int ordinal) {
        super(name, ordinal);
    }

    public static PropertyQosPolicyMutability valueOf(int ordinal) {
        return (PropertyQosPolicyMutability) findByOrdinal(PropertyQosPolicyMutability.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
