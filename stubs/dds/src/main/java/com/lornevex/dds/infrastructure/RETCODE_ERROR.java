// Stand-in for the DDS middleware API: the generic error return code.
package com.lornevex.dds.infrastructure;

/** A middleware operation failed. */
public class RETCODE_ERROR extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RETCODE_ERROR() {
        super();
    }

    public RETCODE_ERROR(String message) {
        super(message);
    }
}
