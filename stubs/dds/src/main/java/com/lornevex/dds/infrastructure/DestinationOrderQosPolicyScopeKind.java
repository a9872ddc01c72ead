// Stand-in for the DDS middleware API: the enumeration DestinationOrderQosPolicyScopeKind.
package com.lornevex.dds.infrastructure;

/** Enumeration DestinationOrderQosPolicyScopeKind. */
public class DestinationOrderQosPolicyScopeKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final DestinationOrderQosPolicyScopeKind INSTANCE_SCOPE_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyScopeKind("INSTANCE_SCOPE_DESTINATIONORDER_QOS", 0);
    public static final DestinationOrderQosPolicyScopeKind TOPIC_SCOPE_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyScopeKind("TOPIC_SCOPE_DESTINATIONORDER_QOS", 1);

    private DestinationOrderQosPolicyScopeKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static DestinationOrderQosPolicyScopeKind valueOf(int ordinal) {
        return (DestinationOrderQosPolicyScopeKind) findByOrdinal(DestinationOrderQosPolicyScopeKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
