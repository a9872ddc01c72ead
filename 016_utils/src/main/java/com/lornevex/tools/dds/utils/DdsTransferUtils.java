package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Copies values between DDS data holders.
 */
public class DdsTransferUtils {

    private DdsTransferUtils() {
    }

    /**
     * Copies as many bytes as both arrays hold, from the start.
     */
    public static void copy(byte[] to, byte[] from) {
        System.arraycopy(from, 0, to, 0, Math.min(to.length, from.length));
    }

    /**
     * Deep copy of one DDS value into another of the same type.
     */
    public static void copy(Copyable to, Object from) {
        to.copy_from(from);
    }
}
