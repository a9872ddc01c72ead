/*
 * Exposes int constant 512, which callers inline at compile time.
 */
package com.lornevex.tools.services.recorder;

public class RTI_RECORDER_CONFIG_MAX_STRING  {



    public static final int VALUE = 512;
}
