package com.lornevex.tools.sample_archive.infrastructure;

/**
 * Used when an archive does not have a compatible version with the archive utility tool.
 */
public class UnsupportedVersionException extends RuntimeException {

    /**
     * The class extends RuntimeException, so callers are not forced to catch it.
     */
    private static final long serialVersionUID = 7031991047696279425L;

    public UnsupportedVersionException(String message) {
        super(message);
    }

}
