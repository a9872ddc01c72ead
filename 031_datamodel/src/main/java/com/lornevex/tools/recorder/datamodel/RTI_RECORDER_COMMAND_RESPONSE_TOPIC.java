/*
 * Holds the topic name string for recorder administration command responses.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Constant
 */
@SuppressWarnings("all")
public class RTI_RECORDER_COMMAND_RESPONSE_TOPIC {
    public static final String VALUE = "rti/recorder/administration/command_response";
}
