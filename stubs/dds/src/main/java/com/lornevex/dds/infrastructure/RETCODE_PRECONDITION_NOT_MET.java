// Stand-in for the DDS middleware API: the return code PRECONDITION_NOT_MET.
package com.lornevex.dds.infrastructure;

/** Return code PRECONDITION_NOT_MET. */
public class RETCODE_PRECONDITION_NOT_MET extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_PRECONDITION_NOT_MET() {
        super();
    }

    public RETCODE_PRECONDITION_NOT_MET(String message) {
        super(message);
    }
}
