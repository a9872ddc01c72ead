/*
 * Exposes int constant 255, equal to RTI_RECORDER_INFO_CONFIG_FILE_MAX.VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDING_INFO_CONFIG_FILE_MAX  {



    public static final int VALUE = 255;
}
