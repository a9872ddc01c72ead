/*
 * Exposes 2 as a compile-time constant, distinct from the ALL and RECORDER values.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_REMOTECTX_SERVICE_WRITEBACK {
    public static final int VALUE = 2;
}
