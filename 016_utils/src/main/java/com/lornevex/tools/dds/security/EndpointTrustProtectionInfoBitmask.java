package com.lornevex.tools.dds.security;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The endpoint security attributes mask (DDS Security) a DataWriter or DataReader announces.
 */
public class EndpointTrustProtectionInfoBitmask extends BitmaskSetting {

    public EndpointTrustProtectionInfoBitmask() {
        super("trust_protection_info.bitmask");
        addBit(0, "IS_READ_PROTECTED");
        addBit(1, "IS_WRITE_PROTECTED");
        addBit(2, "IS_DISCOVERY_PROTECTED");
        addBit(3, "IS_SUBMESSAGE_PROTECTED");
        addBit(4, "IS_PAYLOAD_PROTECTED");
        addBit(5, "IS_KEY_PROTECTED");
        addBit(6, "IS_LIVELINESS_PROTECTED");
        addBit(31, "IS_VALID");
    }

    public EndpointTrustProtectionInfoBitmask(int bitmask) {
        this();
        setBitmask(bitmask);
    }
}
