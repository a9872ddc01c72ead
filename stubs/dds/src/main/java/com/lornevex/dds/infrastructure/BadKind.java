// Stand-in for the DDS middleware API: the type code exception BadKind.
package com.lornevex.dds.infrastructure;

/** Raised when an operation does not apply to this kind of type. */
public class BadKind extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BadKind() {
        super();
    }

    public BadKind(String message) {
        super(message);
    }
}
