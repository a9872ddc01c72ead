package com.lornevex.tools.dds.security;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The builtin-plugin participant security attributes mask (DDS Security) a participant announces.
 */
public class ParticipantTrustProtectionInfoPluginBitmask extends BitmaskSetting {

    public ParticipantTrustProtectionInfoPluginBitmask() {
        super("trust_protection_info.plugin_bitmask");
        addBit(0, "IS_RTPS_ENCRYPTED");
        addBit(1, "IS_DISCOVERY_ENCRYPTED");
        addBit(2, "IS_LIVELINESS_ENCRYPTED");
        addBit(3, "IS_RTPS_AUTHENTICATED");
        addBit(4, "IS_DISCOVERY_AUTHENTICATED");
        addBit(5, "IS_LIVELINESS_AUTHENTICATED");
        addBit(31, "IS_VALID");
    }

    public ParticipantTrustProtectionInfoPluginBitmask(int bitmask) {
        this();
        setBitmask(bitmask);
    }
}
