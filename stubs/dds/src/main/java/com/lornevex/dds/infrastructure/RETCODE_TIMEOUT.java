// Stand-in for the DDS middleware API: the return code TIMEOUT.
package com.lornevex.dds.infrastructure;

/** Return code TIMEOUT. */
public class RETCODE_TIMEOUT extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_TIMEOUT() {
        super();
    }

    public RETCODE_TIMEOUT(String message) {
        super(message);
    }
}
