/*
 * Exposes the integer limit 256 as a compile-time constant named VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RECORD_GROUP_EXPRESSION_MAX_LENGTH {
    public static final int VALUE = 256;
}
