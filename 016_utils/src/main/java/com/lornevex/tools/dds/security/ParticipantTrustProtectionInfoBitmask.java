package com.lornevex.tools.dds.security;

/**
 * Security attributes of a participant (trust_protection_info.bitmask); bit 31 marks the mask as valid.
 */
public class ParticipantTrustProtectionInfoBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "IS_RTPS_PROTECTED", "IS_DISCOVERY_PROTECTED", "IS_LIVELINESS_PROTECTED" };

    public ParticipantTrustProtectionInfoBitmask() {
        super("participant_trust_protection_bitmask", BIT_NAMES, true, 0);
    }

    public ParticipantTrustProtectionInfoBitmask(int bitmask) {
        super("participant_trust_protection_bitmask", BIT_NAMES, true, bitmask);
    }
}
