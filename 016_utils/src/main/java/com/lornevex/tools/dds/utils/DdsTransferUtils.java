package com.lornevex.tools.dds.utils;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

/**
 * Copies of discovery data and raw identifiers into existing objects (target first, source
 * second), used when remote monitoring records are turned into DDS types.
 */
public final class DdsTransferUtils {

    private DdsTransferUtils() {
    }

    public static void copy(PublicationBuiltinTopicData to, PublicationBuiltinTopicData from) {
        to.copy_from(from);
    }

    public static void copy(SubscriptionBuiltinTopicData to, SubscriptionBuiltinTopicData from) {
        to.copy_from(from);
    }

    /**
     * Copies as many bytes as both arrays hold; a shorter source leaves the rest of the target
     * unchanged.
     */
    public static void copy(byte[] to, byte[] from) {
        System.arraycopy(from, 0, to, 0, Math.min(to.length, from.length));
    }
}
