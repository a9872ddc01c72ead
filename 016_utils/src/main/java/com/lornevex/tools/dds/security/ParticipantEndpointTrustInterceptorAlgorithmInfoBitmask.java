package com.lornevex.tools.dds.security;

/**
 * Symmetric cipher algorithms of participant and endpoint interceptor masks.
 */
public class ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "AES128_GCM", "AES256_GCM" };

    public ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(int bitmask) {
        super("trust_interceptor_algorithm_mask", BIT_NAMES, false, bitmask);
    }
}
