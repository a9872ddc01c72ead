package com.lornevex.tools.dds.utils;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The vendor_builtin_endpoints bits of a participant's discovery data, shown by bit number.
 */
public class VendorBuiltinEndpointsBitmask extends BitmaskSetting {

    public VendorBuiltinEndpointsBitmask(int bitmask) {
        super("vendor_builtin_endpoints");
        addBitRange(0, 31, "BIT_");
        setBitmask(bitmask);
    }
}
