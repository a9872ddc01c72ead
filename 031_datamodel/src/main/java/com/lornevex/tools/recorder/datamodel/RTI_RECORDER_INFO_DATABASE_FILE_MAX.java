/*
 * Exposes 255 as a compile-time constant; callers keep the old value until recompiled.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_RECORDER_INFO_DATABASE_FILE_MAX {
    public static final int VALUE = 255;
}
