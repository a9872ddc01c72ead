// Stand-in for the DDS middleware API: the return code NOT_ENABLED.
package com.lornevex.dds.infrastructure;

/** Return code NOT_ENABLED. */
public class RETCODE_NOT_ENABLED extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_NOT_ENABLED() {
        super();
    }

    public RETCODE_NOT_ENABLED(String message) {
        super(message);
    }
}
