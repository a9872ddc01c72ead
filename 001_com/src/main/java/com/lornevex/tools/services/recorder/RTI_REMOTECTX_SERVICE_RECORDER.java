/*
 * Exposes int constant 1, between ALL (0) and WRITEBACK (2).
 */
package com.lornevex.tools.services.recorder;

public class RTI_REMOTECTX_SERVICE_RECORDER  {



    public static final int VALUE = 1;
}
