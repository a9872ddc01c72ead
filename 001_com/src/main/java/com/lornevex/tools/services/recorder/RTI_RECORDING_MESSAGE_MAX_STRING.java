/*
 * Exposes int constant 255, equal to RTI_RECORDER_MESSAGE_MAX_STRING.VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDING_MESSAGE_MAX_STRING  {



    public static final int VALUE = 255;
}
