// Stand-in for the DDS middleware API: the return code NO_DATA.
package com.lornevex.dds.infrastructure;

/** Return code NO_DATA. */
public class RETCODE_NO_DATA extends RETCODE_ERROR {
    private static final long serialVersionUID = 1L;

    public RETCODE_NO_DATA() {
        super();
    }

    public RETCODE_NO_DATA(String message) {
        super(message);
    }
}
