package com.lornevex.tools.dds.security;

/**
 * Plugin security attributes of a participant (trust_protection_info.plugin_bitmask); bit 31 marks the mask as valid.
 */
public class ParticipantTrustProtectionInfoPluginBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "IS_RTPS_ENCRYPTED", "IS_DISCOVERY_ENCRYPTED", "IS_LIVELINESS_ENCRYPTED", "IS_RTPS_AUTHENTICATED", "IS_DISCOVERY_AUTHENTICATED", "IS_LIVELINESS_AUTHENTICATED" };

    public ParticipantTrustProtectionInfoPluginBitmask() {
        super("participant_trust_protection_plugin_bitmask", BIT_NAMES, true, 0);
    }
}
