/*
 * Exposes a compile-time string constant, identical to RTI_RECORDING_COMMAND_RESPONSE_TOPIC.VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDER_COMMAND_RESPONSE_TOPIC  {



    public static final String VALUE = 
    "rti/recorder/administration/command_response";
}
