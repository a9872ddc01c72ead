// Stand-in for the DDS middleware API: the data type ParticipantTrustInterceptorAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type ParticipantTrustInterceptorAlgorithmInfo. */
public class ParticipantTrustInterceptorAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int supported_mask;
    public int builtin_endpoints_required_mask;
    public int builtin_kx_endpoints_required_mask;
    public int user_endpoints_default_required_mask;

    public ParticipantTrustInterceptorAlgorithmInfo() {
    }

    public ParticipantTrustInterceptorAlgorithmInfo(ParticipantTrustInterceptorAlgorithmInfo src) {
        copy_from(src);
    }

    public static ParticipantTrustInterceptorAlgorithmInfo create() {
        return new ParticipantTrustInterceptorAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        ParticipantTrustInterceptorAlgorithmInfo o = (ParticipantTrustInterceptorAlgorithmInfo) src;
        supported_mask = o.supported_mask;
        builtin_endpoints_required_mask = o.builtin_endpoints_required_mask;
        builtin_kx_endpoints_required_mask = o.builtin_kx_endpoints_required_mask;
        user_endpoints_default_required_mask = o.user_endpoints_default_required_mask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantTrustInterceptorAlgorithmInfo)) {
            return false;
        }
        ParticipantTrustInterceptorAlgorithmInfo o = (ParticipantTrustInterceptorAlgorithmInfo) other;
        return java.util.Objects.equals(supported_mask, o.supported_mask) && java.util.Objects.equals(builtin_endpoints_required_mask, o.builtin_endpoints_required_mask) && java.util.Objects.equals(builtin_kx_endpoints_required_mask, o.builtin_kx_endpoints_required_mask) && java.util.Objects.equals(user_endpoints_default_required_mask, o.user_endpoints_default_required_mask);
    }

    public int hashCode() {
        return java.util.Objects.hash(supported_mask, builtin_endpoints_required_mask, builtin_kx_endpoints_required_mask, user_endpoints_default_required_mask);
    }

    public String toString() {
        return "ParticipantTrustInterceptorAlgorithmInfo" + java.util.Arrays.asList(supported_mask, builtin_endpoints_required_mask, builtin_kx_endpoints_required_mask, user_endpoints_default_required_mask);
    }
}
