/*
 * Exposes 1 as a compile-time constant, distinct from the ALL and WRITEBACK values.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_REMOTECTX_SERVICE_RECORDER {
    public static final int VALUE = 1;
}
