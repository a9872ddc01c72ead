/*
 * Exposes 0 as a compile-time constant, distinct from the RECORDER and WRITEBACK values.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_REMOTECTX_SERVICE_ALL {
    public static final int VALUE = 0;
}
