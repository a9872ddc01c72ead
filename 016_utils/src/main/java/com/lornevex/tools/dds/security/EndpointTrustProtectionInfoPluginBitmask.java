package com.lornevex.tools.dds.security;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The builtin-plugin endpoint security attributes mask (DDS Security) a DataWriter or DataReader announces.
 */
public class EndpointTrustProtectionInfoPluginBitmask extends BitmaskSetting {

    public EndpointTrustProtectionInfoPluginBitmask() {
        super("trust_protection_info.plugin_bitmask");
        addBit(0, "IS_SUBMESSAGE_ENCRYPTED");
        addBit(1, "IS_PAYLOAD_ENCRYPTED");
        addBit(2, "IS_SUBMESSAGE_ORIGIN_AUTHENTICATED");
        addBit(31, "IS_VALID");
    }

    public EndpointTrustProtectionInfoPluginBitmask(int bitmask) {
        this();
        setBitmask(bitmask);
    }
}
