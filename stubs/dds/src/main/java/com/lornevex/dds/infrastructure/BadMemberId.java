// Stand-in for the DDS middleware API: the type code exception BadMemberId.
package com.lornevex.dds.infrastructure;

/** Raised when no member has this id. */
public class BadMemberId extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BadMemberId() {
        super();
    }

    public BadMemberId(String message) {
        super(message);
    }
}
