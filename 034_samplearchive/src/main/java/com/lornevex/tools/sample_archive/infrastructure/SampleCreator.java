package com.lornevex.tools.sample_archive.infrastructure;

/**
 * Supplies new, empty-or-default samples of the user's type to callers that need one to fill.
 */
public interface SampleCreator<TYPE> {

    /**
     * @return a new sample based on the constraints of the user's schema
     */
    TYPE createSample();

}
