// Stand-in for the DDS middleware API: the enumeration DurabilityQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration DurabilityQosPolicyKind. */
public class DurabilityQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final DurabilityQosPolicyKind VOLATILE_DURABILITY_QOS = new DurabilityQosPolicyKind("VOLATILE_DURABILITY_QOS", 0);
    public static final DurabilityQosPolicyKind TRANSIENT_LOCAL_DURABILITY_QOS = new DurabilityQosPolicyKind("TRANSIENT_LOCAL_DURABILITY_QOS", 1);
    public static final DurabilityQosPolicyKind TRANSIENT_DURABILITY_QOS = new DurabilityQosPolicyKind("TRANSIENT_DURABILITY_QOS", 2);
    public static final DurabilityQosPolicyKind PERSISTENT_DURABILITY_QOS = new DurabilityQosPolicyKind("PERSISTENT_DURABILITY_QOS", 3);

    private DurabilityQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static DurabilityQosPolicyKind valueOf(int ordinal) {
        return (DurabilityQosPolicyKind) findByOrdinal(DurabilityQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
