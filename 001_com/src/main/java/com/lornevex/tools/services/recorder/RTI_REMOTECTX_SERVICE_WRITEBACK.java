/*
 * Exposes int constant 2, distinct from ALL (0) and RECORDER (1).
 */
package com.lornevex.tools.services.recorder;

public class RTI_REMOTECTX_SERVICE_WRITEBACK  {



    public static final int VALUE = 2;
}
