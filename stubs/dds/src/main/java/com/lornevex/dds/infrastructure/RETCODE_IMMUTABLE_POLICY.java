// Stand-in for the DDS middleware API: the return code IMMUTABLE_POLICY.
package com.lornevex.dds.infrastructure;

/** Return code IMMUTABLE_POLICY. */
public class RETCODE_IMMUTABLE_POLICY extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_IMMUTABLE_POLICY() {
        super();
    }

    public RETCODE_IMMUTABLE_POLICY(String message) {
        super(message);
    }
}
