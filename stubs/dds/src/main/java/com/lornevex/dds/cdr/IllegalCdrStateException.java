// Stand-in for the DDS middleware API: thrown when a CDR stream is read past its end or holds bad data.
package com.lornevex.dds.cdr;

public class IllegalCdrStateException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public IllegalCdrStateException(String message) {
        super(message);
    }
}
