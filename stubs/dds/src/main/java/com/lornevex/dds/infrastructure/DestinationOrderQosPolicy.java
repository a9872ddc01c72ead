// Stand-in for the DDS middleware API: the data type DestinationOrderQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DestinationOrderQosPolicy. */
public class DestinationOrderQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public DestinationOrderQosPolicyKind kind = DestinationOrderQosPolicyKind.BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS;
    public DestinationOrderQosPolicyScopeKind scope = DestinationOrderQosPolicyScopeKind.INSTANCE_SCOPE_DESTINATIONORDER_QOS;
    public Duration_t source_timestamp_tolerance = new Duration_t(0, 100000000);

    public DestinationOrderQosPolicy() {
    }

    public DestinationOrderQosPolicy(DestinationOrderQosPolicy src) {
        copy_from(src);
    }

    public static DestinationOrderQosPolicy create() {
        return new DestinationOrderQosPolicy();
    }

    public Object copy_from(Object src) {
        DestinationOrderQosPolicy o = (DestinationOrderQosPolicy) src;
        kind = o.kind;
        scope = o.scope;
        if (o.source_timestamp_tolerance == null) { source_timestamp_tolerance = null; } else { if (source_timestamp_tolerance == null) { source_timestamp_tolerance = new Duration_t(); } source_timestamp_tolerance.copy_from(o.source_timestamp_tolerance); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DestinationOrderQosPolicy)) {
            return false;
        }
        DestinationOrderQosPolicy o = (DestinationOrderQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(scope, o.scope) && java.util.Objects.equals(source_timestamp_tolerance, o.source_timestamp_tolerance);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, scope, source_timestamp_tolerance);
    }

    public String toString() {
        return "DestinationOrderQosPolicy" + java.util.Arrays.asList(kind, scope, source_timestamp_tolerance);
    }
}
