package com.lornevex.tools.sample_archive.infrastructure;

/**
 * Creation strategy that differentiates whether an existing entity is reused or a new one is allocated.
 */
public enum CreationStrategy {

    /**
     * Reuse an existing entity that meets the configuration settings.
     */
    REUSE,

    /**
     * Force the allocation of a new entity.
     */
    ALLOCATE;
}
