/*
 * Static helpers around InstanceHandle_t: a total order over handles, copying and validity
 * setting, conversion to a builtin topic key, and a dotted hex text form. Comparison and text both
 * work on the handle's raw byte array.
 */
package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Helpers for instance handles: copying, ordering, and the dotted hex text shown in the tools.
 */
public final class InstanceHandleUtils {

    private InstanceHandleUtils() {
    }

    /**
     * Serializable, so sorted collections that hold this comparator can themselves be serialized.
     */
    private static class HandleComparator implements Comparator<InstanceHandle_t>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(InstanceHandle_t h1, InstanceHandle_t h2) {
            return compareHandles(h1, h2);
        }
    }

    public static final Comparator<InstanceHandle_t> InstanceHandle_tComparator = new HandleComparator();

    /**
     * Byte by byte (unsigned), then by length; null sorts first.
     */
    public static int compareHandles(InstanceHandle_t h1, InstanceHandle_t h2) {
        // Same reference, including both null, is equal before any null check.
        if (h1 == h2) {
            return 0;
        }
        if (h1 == null) {
            return -1;
        }
        if (h2 == null) {
            return 1;
        }
        byte[] b1 = h1.get_values_as_byte_arrayI();
        byte[] b2 = h2.get_values_as_byte_arrayI();
        for (int i = 0; i < Math.min(b1.length, b2.length); i++) {
            // Masking with 0xFF compares bytes as unsigned: for [01, ff] against [01, 02], ff is
            // 255 rather than -1, so the first handle sorts after.
            int c = Integer.compare(b1[i] & 0xFF, b2[i] & 0xFF);
            if (c != 0) {
                return c;
            }
        }
        // When one array is a prefix of the other, the shorter sorts first; equal bytes and length
        // give 0.
        return Integer.compare(b1.length, b2.length);
    }

    public static InstanceHandle_t create() {
        return new InstanceHandle_t();
    }

    public static InstanceHandle_t copy(InstanceHandle_t handle) {
        return new InstanceHandle_t(handle);
    }

    /**
     * Sets whether the handle counts as valid: 0 means invalid, anything else valid.
     */
    public static void setValidity(InstanceHandle_t handle, int isValid) {
        // Any non-zero value counts as valid, so 2 and -1 both mark the handle valid.
        handle.set_is_validI(isValid != 0);
    }

    public static BuiltinTopicKey_t instanceHandleToBuiltinTopicKey(InstanceHandle_t handle) {
        return BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(handle);
    }

    public static String instanceHandleToString(InstanceHandle_t handle) {
        return handleBytesArrayToString(handle.get_values_as_byte_arrayI());
    }

    /** Two hex digits per byte, joined by dots, e.g. "c0.a8.00.01". */
    public static String handleBytesArrayToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            // Each byte gives exactly two digits, so 0x0a shows as "0a"; an empty array gives an
            // empty string.
            sb.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
