package com.lornevex.tools.console.publicationservice;

/**
 * Thrown to signal an attempt to double-publish to a Topic/domain tuple.
 * 
 */
public class PublicationAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 8440641530809777818L;

    /**
     * Built from the domain id and topic name, the pair that identifies a publication in the
     * service.
     */
    public PublicationAlreadyExistsException(int domain, String topic) {
        super("Publication already exists for domain : " + domain + " : and Topic : " + topic);
    }

}
