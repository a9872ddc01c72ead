package com.lornevex.tools.sample_archive.infrastructure.serdes;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utilities for SerDes and for serializing/deserializing metadata.
 */
public class SerDesUtils {

    public static final String UTF_8 = "UTF-8";
    public static final String VALUE_ELEMENT = "value";
    public static final String ELEMENT_ELEMENT = "element";
    public static final String NAME_ELEMENT = "name";

    /**
     * One buffer shared by all threads, so byteArrayToString locks on it for its whole use.
     */
    private static final StringBuilder byteArrayBuffer = new StringBuilder(50);
    /**
     * 256 entries, one per byte value.
     */
    private static final String[] BYTES_AS_STRINGS = new String[(int) Math.pow(2, Byte.SIZE)];
    private static final int BYTE_STRING_INDEX_OFFSET = 128;

    static {
        for (int i = Byte.MIN_VALUE; i <= Byte.MAX_VALUE; i++) {
            // Index i + 128 maps -128..127 onto 0..255; masking with 0xff gives the unsigned form,
            // so -1 becomes "FF" and 1 becomes "01".
            BYTES_AS_STRINGS[i + BYTE_STRING_INDEX_OFFSET] = String.format("%02X", (0xff & i));
        }
    }

    private SerDesUtils() {
    }

    /**
     * Converts an array of ints to a hex string.
     *
     * @param array Array of ints to convert.
     * @return The String representation of the ints.
     */
    public static String intArrayToString(int[] array) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(Integer.toHexString(array[i]));
        }
        return buffer.toString();
    }

    /**
     * Converts a string to an integer array.  This method assumes hex values.
     *
     * @param value Comma separated hex values.
     * @return The parsed ints, or null if the value is null.
     */
    public static int[] intArrayFromString(String value) {
        if (value == null) {
            return null;
        }

        List<Integer> values = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(value, ", ");
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            // Parsed as a long and masked so values up to FFFFFFFF fit; "ffffffff" becomes -1. A
            // token that is not hex throws NumberFormatException.
            values.add((int) (0xFFFFFFFFL & Long.parseLong(tokenizer.nextToken(), 16)));
        }

        int[] result = new int[values.size()];
        index = 0;
        for (Integer i : values) {
            result[index++] = i;
        }
        return result;
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param byteArray Array of bytes to convert.
     * @return The String representation of the bytes.
     */
    public static String byteArrayToString(byte[] byteArray) {
        return byteArrayToString(byteArray, byteArray.length);
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param byteArray Array of bytes to convert.
     * @param size      Number of bytes to include.
     * @return The String representation of the bytes.
     */
    public static String byteArrayToString(byte[] byteArray, int size) {
        synchronized (byteArrayBuffer) {
            byteArrayBuffer.setLength(0);   //Reset for use.
            // A size larger than the array is capped at the array length; zero or a negative size
            // gives an empty string.
            int length = Math.min(byteArray.length, size);
            for (int i = 0; i < length; ++i) {
                if (i > 0) {
                    byteArrayBuffer.append(", ");
                }

                // byte + 128 is always within 0..255, so the modulo never changes the index.
                byteArrayBuffer.append(BYTES_AS_STRINGS[(byteArray[i] + BYTE_STRING_INDEX_OFFSET) % BYTES_AS_STRINGS.length]);
            }

            return byteArrayBuffer.toString();
        }
    }

    public static String byteToString(int b) {
        // Only arguments from -128 to 127 are in range; any other value throws
        // ArrayIndexOutOfBoundsException.
        return BYTES_AS_STRINGS[b + BYTE_STRING_INDEX_OFFSET];
    }

    /**
     * Converts a string to a byte array.  This method assumes hex values.
     *
     * @param value Comma separated hex values.
     * @return The parsed bytes, or null if the value is null.
     */
    public static byte[] byteArrayFromString(String value) {
        if (value == null) {
            return null;
        }

        // Commas and spaces are both delimiters, so "0A, FF" and "0A,FF" parse alike; an empty
        // string gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(value, ", ");
        List<Byte> bytes = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            bytes.add(byteFromString(tokenizer.nextToken()));
        }

        byte[] result = new byte[bytes.size()];
        int index = 0;
        for (Byte b : bytes) {
            result[index++] = b;
        }

        return result;
    }

    public static byte byteFromString(String value) {
        // Only the low 8 bits are kept, so "1FF" yields the same byte as "FF".
        return (byte) (0xFF & Integer.parseInt(value, 16));
    }

}
