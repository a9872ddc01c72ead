// Stand-in for the DDS middleware API: the enumeration ReliabilityQosPolicyAcknowledgmentModeKind.
package com.lornevex.dds.infrastructure;

/** Enumeration ReliabilityQosPolicyAcknowledgmentModeKind. */
public class ReliabilityQosPolicyAcknowledgmentModeKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final ReliabilityQosPolicyAcknowledgmentModeKind PROTOCOL_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("PROTOCOL_ACKNOWLEDGMENT_MODE", 0);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_AUTO_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_AUTO_ACKNOWLEDGMENT_MODE", 1);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE", 2);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE", 3);

    private ReliabilityQosPolicyAcknowledgmentModeKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static ReliabilityQosPolicyAcknowledgmentModeKind valueOf(int ordinal) {
        return (ReliabilityQosPolicyAcknowledgmentModeKind) findByOrdinal(ReliabilityQosPolicyAcknowledgmentModeKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
