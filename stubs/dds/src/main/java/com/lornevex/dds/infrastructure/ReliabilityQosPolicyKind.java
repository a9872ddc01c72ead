// Stand-in for the DDS middleware API: the enumeration ReliabilityQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration ReliabilityQosPolicyKind. */
public class ReliabilityQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final ReliabilityQosPolicyKind BEST_EFFORT_RELIABILITY_QOS = new ReliabilityQosPolicyKind("BEST_EFFORT_RELIABILITY_QOS", 0);
    public static final ReliabilityQosPolicyKind RELIABLE_RELIABILITY_QOS = new ReliabilityQosPolicyKind("RELIABLE_RELIABILITY_QOS", 1);

    private ReliabilityQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static ReliabilityQosPolicyKind valueOf(int ordinal) {
        return (ReliabilityQosPolicyKind) findByOrdinal(ReliabilityQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
