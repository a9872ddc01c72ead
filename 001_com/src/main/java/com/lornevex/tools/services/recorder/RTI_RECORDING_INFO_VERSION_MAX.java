/*
 * Exposes int constant 64, equal to RTI_RECORDER_INFO_VERSION_MAX.VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDING_INFO_VERSION_MAX  {



    public static final int VALUE = 64;
}
