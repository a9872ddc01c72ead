package com.lornevex.tools.console.publicationservice;

/**
 * Listener/handler for Publication service events.
 * 
 * 
 */
public interface PublicationServiceListener<TYPE, TYPE_REPRESENTATION> {

    /**
     * Called on creation of a {@link Publication}.
     * 
     * @param publication the newly created {@link Publication}
     */
    void publicationCreated(Publication<TYPE, TYPE_REPRESENTATION> publication);

    /**
     * Called on removal of a {@link Publication}.
     * 
     * @param publication the newly removed {@link Publication}
     */
    void publicationRemoved(Publication<TYPE, TYPE_REPRESENTATION> publication);
}
