// Stand-in for the DDS middleware API: the enumeration ServiceQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration ServiceQosPolicyKind. */
public class ServiceQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final ServiceQosPolicyKind NO_SERVICE_QOS = new ServiceQosPolicyKind("NO_SERVICE_QOS", 0);
    public static final ServiceQosPolicyKind PERSISTENCE_SERVICE_QOS = new ServiceQosPolicyKind("PERSISTENCE_SERVICE_QOS", 1);
    public static final ServiceQosPolicyKind QUEUING_SERVICE_QOS = new ServiceQosPolicyKind("QUEUING_SERVICE_QOS", 2);
    public static final ServiceQosPolicyKind ROUTING_SERVICE_QOS = new ServiceQosPolicyKind("ROUTING_SERVICE_QOS", 3);
    public static final ServiceQosPolicyKind RECORDING_SERVICE_QOS = new ServiceQosPolicyKind("RECORDING_SERVICE_QOS", 4);
    public static final ServiceQosPolicyKind REPLAY_SERVICE_QOS = new ServiceQosPolicyKind("REPLAY_SERVICE_QOS", 5);
    public static final ServiceQosPolicyKind DATABASE_INTEGRATION_SERVICE_QOS = new ServiceQosPolicyKind("DATABASE_INTEGRATION_SERVICE_QOS", 6);
    public static final ServiceQosPolicyKind WEB_INTEGRATION_SERVICE_QOS = new ServiceQosPolicyKind("WEB_INTEGRATION_SERVICE_QOS", 7);
    public static final ServiceQosPolicyKind OBSERVABILITY_COLLECTOR_SERVICE_QOS = new ServiceQosPolicyKind("OBSERVABILITY_COLLECTOR_SERVICE_QOS", 8);

    private ServiceQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static ServiceQosPolicyKind valueOf(int ordinal) {
        return (ServiceQosPolicyKind) findByOrdinal(ServiceQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
