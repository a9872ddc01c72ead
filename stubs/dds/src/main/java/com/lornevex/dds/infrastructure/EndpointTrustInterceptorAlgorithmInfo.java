// Stand-in for the DDS middleware API: the data type EndpointTrustInterceptorAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type EndpointTrustInterceptorAlgorithmInfo. */
public class EndpointTrustInterceptorAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int supported_mask;
    public int required_mask;

    public EndpointTrustInterceptorAlgorithmInfo() {
    }

    public EndpointTrustInterceptorAlgorithmInfo(EndpointTrustInterceptorAlgorithmInfo src) {
        copy_from(src);
    }

    public static EndpointTrustInterceptorAlgorithmInfo create() {
        return new EndpointTrustInterceptorAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        EndpointTrustInterceptorAlgorithmInfo o = (EndpointTrustInterceptorAlgorithmInfo) src;
        supported_mask = o.supported_mask;
        required_mask = o.required_mask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EndpointTrustInterceptorAlgorithmInfo)) {
            return false;
        }
        EndpointTrustInterceptorAlgorithmInfo o = (EndpointTrustInterceptorAlgorithmInfo) other;
        return java.util.Objects.equals(supported_mask, o.supported_mask) && java.util.Objects.equals(required_mask, o.required_mask);
    }

    public int hashCode() {
        return java.util.Objects.hash(supported_mask, required_mask);
    }

    public String toString() {
        return "EndpointTrustInterceptorAlgorithmInfo" + java.util.Arrays.asList(supported_mask, required_mask);
    }
}
