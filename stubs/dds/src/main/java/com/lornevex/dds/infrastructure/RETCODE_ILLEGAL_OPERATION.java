// Stand-in for the DDS middleware API: the return code ILLEGAL_OPERATION.
package com.lornevex.dds.infrastructure;

/** Return code ILLEGAL_OPERATION. */
public class RETCODE_ILLEGAL_OPERATION extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_ILLEGAL_OPERATION() {
        super();
    }

    public RETCODE_ILLEGAL_OPERATION(String message) {
        super(message);
    }
}
