/*
 * Exposes the integer limit 256 as a compile-time constant named VALUE.
 */
package com.lornevex.tools.services.recorder;

public class MAX_RECORD_GROUP_EXPRESSIONS {
    public static final int VALUE = 256;
}
