// Stand-in for the DDS middleware API: the return code OUT_OF_RESOURCES.
package com.lornevex.dds.infrastructure;

/** Return code OUT_OF_RESOURCES. */
public class RETCODE_OUT_OF_RESOURCES extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_OUT_OF_RESOURCES() {
        super();
    }

    public RETCODE_OUT_OF_RESOURCES(String message) {
        super(message);
    }
}
