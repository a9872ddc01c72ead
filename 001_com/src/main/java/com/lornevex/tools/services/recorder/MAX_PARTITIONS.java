/*
 * Exposes the integer limit 64 as a compile-time constant named VALUE.
 */
package com.lornevex.tools.services.recorder;

public class MAX_PARTITIONS {
    public static final int VALUE = 64;
}
