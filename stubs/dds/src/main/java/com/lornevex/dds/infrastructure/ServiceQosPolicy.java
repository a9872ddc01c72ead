// Stand-in for the DDS middleware API: the data type ServiceQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ServiceQosPolicy. */
public class ServiceQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ServiceQosPolicyKind kind = ServiceQosPolicyKind.NO_SERVICE_QOS;

    public ServiceQosPolicy() {
    }

    public ServiceQosPolicy(ServiceQosPolicy src) {
        copy_from(src);
    }

    public static ServiceQosPolicy create() {
        return new ServiceQosPolicy();
    }

    public Object copy_from(Object src) {
        ServiceQosPolicy o = (ServiceQosPolicy) src;
        kind = o.kind;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ServiceQosPolicy)) {
            return false;
        }
        ServiceQosPolicy o = (ServiceQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind);
    }

    public String toString() {
        return "ServiceQosPolicy" + java.util.Arrays.asList(kind);
    }
}
