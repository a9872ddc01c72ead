package com.lornevex.tools.dds.security;

/**
 * Plugin security attributes of a reader or writer (trust_protection_info.plugin_bitmask); bit 31 marks the mask as valid.
 */
public class EndpointTrustProtectionInfoPluginBitmask extends SecurityBitmask {

    private static final String[] BIT_NAMES = { "IS_SUBMESSAGE_ENCRYPTED", "IS_PAYLOAD_ENCRYPTED", "IS_SUBMESSAGE_ORIGIN_AUTHENTICATED" };

    public EndpointTrustProtectionInfoPluginBitmask() {
        super("endpoint_trust_protection_plugin_bitmask", BIT_NAMES, true, 0);
    }
}
