/*
 * Labels the builtin endpoint mask from participant discovery data: each name in BIT_NAMES is
 * added at the bit equal to its index, and then the raw value is stored.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * The standard builtin endpoint set a participant announces in its discovery data.
 */
public class BuiltinEndpointsBitmask extends BitmaskSetting {

    /**
     * Order matters: position n names bit n, so the 28 entries cover bits 0 to 27, and inserting
     * or removing a name shifts every later bit.
     */
    private static final String[] BIT_NAMES = { "PARTICIPANT_ANNOUNCER", "PARTICIPANT_DETECTOR",
            "PUBLICATION_ANNOUNCER", "PUBLICATION_DETECTOR", "SUBSCRIPTION_ANNOUNCER",
            "SUBSCRIPTION_DETECTOR", "PARTICIPANT_PROXY_ANNOUNCER", "PARTICIPANT_PROXY_DETECTOR",
            "PARTICIPANT_STATE_ANNOUNCER", "PARTICIPANT_STATE_DETECTOR",
            "PARTICIPANT_MESSAGE_DATA_WRITER", "PARTICIPANT_MESSAGE_DATA_READER",
            "TYPE_LOOKUP_SERVICE_REQUEST_DATA_WRITER", "TYPE_LOOKUP_SERVICE_REQUEST_DATA_READER",
            "TYPE_LOOKUP_SERVICE_REPLY_DATA_WRITER", "TYPE_LOOKUP_SERVICE_REPLY_DATA_READER",
            "PUBLICATIONS_SECURE_WRITER", "PUBLICATIONS_SECURE_READER", "SUBSCRIPTIONS_SECURE_WRITER",
            "SUBSCRIPTIONS_SECURE_READER", "PARTICIPANT_MESSAGE_SECURE_WRITER",
            "PARTICIPANT_MESSAGE_SECURE_READER", "PARTICIPANT_STATELESS_MESSAGE_WRITER",
            "PARTICIPANT_STATELESS_MESSAGE_READER", "PARTICIPANT_VOLATILE_MESSAGE_SECURE_WRITER",
            "PARTICIPANT_VOLATILE_MESSAGE_SECURE_READER", "PARTICIPANT_SECURE_WRITER",
            "PARTICIPANT_SECURE_READER" };

    public BuiltinEndpointsBitmask(int bitmask) {
        super("dds_builtin_endpoints");
        // Only named bits are added, so bits 28 to 31 get no name here, unlike SecurityBitmask,
        // which fills all 32.
        for (int i = 0; i < BIT_NAMES.length; i++) {
            addBit(i, BIT_NAMES[i]);
        }
        setBitmask(bitmask);
    }
}
