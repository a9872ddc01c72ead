package com.lornevex.tools.dds.security;

/**
 * Security attributes of a reader or writer (trust_protection_info.bitmask); bit 31 marks the mask as valid.
 */
public class EndpointTrustProtectionInfoBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "IS_READ_PROTECTED", "IS_WRITE_PROTECTED", "IS_DISCOVERY_PROTECTED", "IS_SUBMESSAGE_PROTECTED", "IS_PAYLOAD_PROTECTED", "IS_KEY_PROTECTED", "IS_LIVELINESS_PROTECTED" };

    public EndpointTrustProtectionInfoBitmask() {
        super("endpoint_trust_protection_bitmask", BIT_NAMES, true, 0);
    }

    public EndpointTrustProtectionInfoBitmask(int bitmask) {
        super("endpoint_trust_protection_bitmask", BIT_NAMES, true, bitmask);
    }
}
