/*
 * Exposes a string constant that matches RTI_RECORDER_COMMAND_TYPE.VALUE exactly.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDING_COMMAND_TYPE  {



    public static final String VALUE = 
    "RTI::RecordingService::Administration";
}
