package com.lornevex.tools.dds.utils;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The builtin_endpoints_ext bits of a participant's discovery data, shown by bit number.
 */
public class BuiltinEndpointsBitmaskExt extends BitmaskSetting {

    public BuiltinEndpointsBitmaskExt(int bitmask) {
        super("builtin_endpoints_ext");
        addBitRange(0, 31, "BIT_");
        setBitmask(bitmask);
    }
}
