// Stand-in for the DDS middleware API: the type code exception Bounds.
package com.lornevex.dds.infrastructure;

/** Raised when an index is out of range. */
public class Bounds extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Bounds() {
        super();
    }

    public Bounds(String message) {
        super(message);
    }
}
