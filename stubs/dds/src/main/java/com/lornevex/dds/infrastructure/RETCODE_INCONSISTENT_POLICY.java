// Stand-in for the DDS middleware API: the return code INCONSISTENT_POLICY.
package com.lornevex.dds.infrastructure;

/** Return code INCONSISTENT_POLICY. */
public class RETCODE_INCONSISTENT_POLICY extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_INCONSISTENT_POLICY() {
        super();
    }

    public RETCODE_INCONSISTENT_POLICY(String message) {
        super(message);
    }
}
