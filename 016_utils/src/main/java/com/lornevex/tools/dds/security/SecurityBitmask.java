package com.lornevex.tools.dds.security;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * Base of the security bitmasks: the named bits from bit 0 up, bit 31 "IS_VALID" where the mask
 * has a valid flag, and every other bit as "BIT_n", so get(n) reads any bit of the mask.
 */
abstract class SecurityBitmask extends BitmaskSetting {

    protected SecurityBitmask(String bitmaskName, String[] bitNames, boolean hasValidBit, int bitmask) {
        super(bitmaskName);
        for (int i = 0; i < 32; i++) {
            addBit(i, i < bitNames.length ? bitNames[i] : (hasValidBit && i == 31) ? "IS_VALID" : "BIT_" + i);
        }
        setBitmask(bitmask);
    }
}
