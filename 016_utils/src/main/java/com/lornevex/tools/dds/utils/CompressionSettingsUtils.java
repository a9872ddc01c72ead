/*
 * Maps the three known compression bits to names joined by " | ".
 */
package com.lornevex.tools.dds.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text for the compression algorithm mask of the data representation policy.
 */
public final class CompressionSettingsUtils {

    private static final int ZLIB = 1;
    private static final int BZIP2 = 2;
    private static final int LZ4 = 4;

    private CompressionSettingsUtils() {
    }

    /** e.g. "ZLIB | LZ4"; "NONE" for 0. */
    public static String compressionIdsToString(int compressionIds) {
        // Names are added in fixed bit order, so the output order does not depend on the input.
        List<String> names = new ArrayList<String>();
        if ((compressionIds & ZLIB) != 0) {
            names.add("ZLIB");
        }
        if ((compressionIds & BZIP2) != 0) {
            names.add("BZIP2");
        }
        if ((compressionIds & LZ4) != 0) {
            names.add("LZ4");
        }
        // Only bits 1, 2 and 4 are tested: 5 gives "ZLIB | LZ4", while 8 matches none of them and
        // gives "NONE".
        return names.isEmpty() ? "NONE" : String.join(" | ", names);
    }
}
