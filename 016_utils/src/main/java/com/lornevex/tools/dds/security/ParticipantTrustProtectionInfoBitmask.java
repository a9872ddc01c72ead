package com.lornevex.tools.dds.security;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The participant security attributes mask (DDS Security) a participant announces.
 */
public class ParticipantTrustProtectionInfoBitmask extends BitmaskSetting {

    public ParticipantTrustProtectionInfoBitmask() {
        super("trust_protection_info.bitmask");
        addBit(0, "IS_RTPS_PROTECTED");
        addBit(1, "IS_DISCOVERY_PROTECTED");
        addBit(2, "IS_LIVELINESS_PROTECTED");
        addBit(31, "IS_VALID");
    }

    public ParticipantTrustProtectionInfoBitmask(int bitmask) {
        this();
        setBitmask(bitmask);
    }
}
