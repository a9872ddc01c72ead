// Stand-in for the DDS middleware API: the return code BAD_PARAMETER.
package com.lornevex.dds.infrastructure;

/** Return code BAD_PARAMETER. */
public class RETCODE_BAD_PARAMETER extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_BAD_PARAMETER() {
        super();
    }

    public RETCODE_BAD_PARAMETER(String message) {
        super(message);
    }
}
