/*
 * Exposes int constant 0, which the RECORDER (1) and WRITEBACK (2) constants follow.
 */
package com.lornevex.tools.services.recorder;

public class RTI_REMOTECTX_SERVICE_ALL  {



    public static final int VALUE = 0;
}
