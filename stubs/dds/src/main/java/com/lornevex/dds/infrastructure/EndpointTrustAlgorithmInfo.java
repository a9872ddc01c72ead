// Stand-in for the DDS middleware API: the data type EndpointTrustAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type EndpointTrustAlgorithmInfo. */
public class EndpointTrustAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public EndpointTrustInterceptorAlgorithmInfo interceptor = new EndpointTrustInterceptorAlgorithmInfo();

    public EndpointTrustAlgorithmInfo() {
    }

    public EndpointTrustAlgorithmInfo(EndpointTrustAlgorithmInfo src) {
        copy_from(src);
    }

    public static EndpointTrustAlgorithmInfo create() {
        return new EndpointTrustAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        EndpointTrustAlgorithmInfo o = (EndpointTrustAlgorithmInfo) src;
        if (o.interceptor == null) { interceptor = null; } else { if (interceptor == null) { interceptor = new EndpointTrustInterceptorAlgorithmInfo(); } interceptor.copy_from(o.interceptor); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EndpointTrustAlgorithmInfo)) {
            return false;
        }
        EndpointTrustAlgorithmInfo o = (EndpointTrustAlgorithmInfo) other;
        return java.util.Objects.equals(interceptor, o.interceptor);
    }

    public int hashCode() {
        return java.util.Objects.hash(interceptor);
    }

    public String toString() {
        return "EndpointTrustAlgorithmInfo" + java.util.Arrays.asList(interceptor);
    }
}
