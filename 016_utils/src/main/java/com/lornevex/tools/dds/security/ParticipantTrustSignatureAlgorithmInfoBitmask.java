/*
 * Names the bits of a signature algorithm mask, with each name's position as its bit number; the
 * mask has no valid bit, so bits 4 to 31 read as BIT_n.
 */
package com.lornevex.tools.dds.security;

/**
 * Digital signature algorithms (trust_chain and message_auth supported/required masks).
 */
public class ParticipantTrustSignatureAlgorithmInfoBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "RSASSA_PSS_SHA256", "RSASSA_PKCS1V15_SHA256", "ECDSA_P256_SHA256", "ECDSA_P384_SHA384" };

    public ParticipantTrustSignatureAlgorithmInfoBitmask(int bitmask) {
        super("participant_trust_signature_algorithm_mask", BIT_NAMES, false, bitmask);
    }
}
