// Stand-in for the DDS middleware API: the return code UNSUPPORTED.
package com.lornevex.dds.infrastructure;

/** Return code UNSUPPORTED. */
public class RETCODE_UNSUPPORTED extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_UNSUPPORTED() {
        super();
    }

    public RETCODE_UNSUPPORTED(String message) {
        super(message);
    }
}
