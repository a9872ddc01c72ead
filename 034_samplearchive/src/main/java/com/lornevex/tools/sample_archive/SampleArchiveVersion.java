package com.lornevex.tools.sample_archive;

/**
 * Version of the archive layout, stored in the archive header.
 */
public enum SampleArchiveVersion {
    /** Format version 0.1. */
    ZERO_ONE
}
