/*
 * Exposes 512 as a compile-time constant, inlined into callers when they compile.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_RECORDER_CONFIG_MAX_STRING {
    public static final int VALUE = 512;
}
