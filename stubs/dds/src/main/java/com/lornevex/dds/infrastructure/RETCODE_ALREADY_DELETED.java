// Stand-in for the DDS middleware API: the return code ALREADY_DELETED.
package com.lornevex.dds.infrastructure;

/** Return code ALREADY_DELETED. */
public class RETCODE_ALREADY_DELETED extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_ALREADY_DELETED() {
        super();
    }

    public RETCODE_ALREADY_DELETED(String message) {
        super(message);
    }
}
