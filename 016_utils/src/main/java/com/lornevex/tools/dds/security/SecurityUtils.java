package com.lornevex.tools.dds.security;

import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;

/**
 * Helpers for the DDS Security trust information carried in discovery data.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * Endpoints do not announce the interceptor algorithms they support: they support what their
     * participant supports, so the endpoint's supported mask is taken from the participant's.
     */
    public static void updateEndpointTrustAlgorithmInterceptorSupportedMask(
            ParticipantTrustAlgorithmInfo participantInfo, EndpointTrustAlgorithmInfo endpointInfo) {
        if (participantInfo == null || endpointInfo == null) {
            return;
        }
        endpointInfo.interceptor.supported_mask = participantInfo.interceptor.supported_mask;
    }
}
