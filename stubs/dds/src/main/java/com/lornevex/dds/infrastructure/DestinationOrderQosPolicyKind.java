// Stand-in for the DDS middleware API: the enumeration DestinationOrderQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration DestinationOrderQosPolicyKind. */
public class DestinationOrderQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final DestinationOrderQosPolicyKind BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyKind("BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS", 0);
    public static final DestinationOrderQosPolicyKind BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyKind("BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS", 1);

    private DestinationOrderQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static DestinationOrderQosPolicyKind valueOf(int ordinal) {
        return (DestinationOrderQosPolicyKind) findByOrdinal(DestinationOrderQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
