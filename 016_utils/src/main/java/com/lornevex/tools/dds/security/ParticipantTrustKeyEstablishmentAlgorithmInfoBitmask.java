/*
 * Names the bits of a key establishment algorithm mask, with each name's index as its bit number;
 * the mask has no valid bit, so bits 3 to 31 show as BIT_n.
 */
package com.lornevex.tools.dds.security;

/**
 * Key establishment algorithms (shared_secret supported/required masks).
 */
public class ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "DHE_MODP2048256", "ECDHE_CEUM_P256", "ECDHE_CEUM_P384" };

    public ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask(int bitmask) {
        super("participant_trust_key_establishment_algorithm_mask", BIT_NAMES, false, bitmask);
    }
}
