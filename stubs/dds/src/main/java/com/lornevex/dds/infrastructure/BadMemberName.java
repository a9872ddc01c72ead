// Stand-in for the DDS middleware API: the type code exception BadMemberName.
package com.lornevex.dds.infrastructure;

/** Raised when no member has this name. */
public class BadMemberName extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BadMemberName() {
        super();
    }

    public BadMemberName(String message) {
        super(message);
    }
}
