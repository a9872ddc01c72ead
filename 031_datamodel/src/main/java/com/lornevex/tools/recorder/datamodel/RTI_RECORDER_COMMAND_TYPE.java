/*
 * Holds the administration command type name as one compile-time String constant.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_RECORDER_COMMAND_TYPE {
    public static final String VALUE = "RTI::RecordingService::Administration";
}
