package com.lornevex.tools.console.publicationservice;

import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.util.List;
import java.util.Optional;

/**
 * A central service used to create and destroy topic-scoped DDS DataWriters.
 * 
 */
public interface PublicationService<TYPE, TYPE_REPRESENTATION> extends Disposable {

    /**
     * Creates and returns a {@link Publication} defined by a
     * {@link PublicationDescriptor}.
     * 
     * @param descriptor the {@link PublicationDescriptor} describing the
     *        topic/type to create a publication for.
     * @return the new {@link Publication}
     * @throws PublicationAlreadyExistsException when a publication already
     *         exists for the specified topic/domain pair.
     * @throws TypeUnresolvableException when the specified type cannot be
     *         resolved/registered with DDS.
     * @throws OfflineException when attempting to create a publication while we
     *         are offline.
     */
    Publication<TYPE, TYPE_REPRESENTATION> createPublication(PublicationDescriptor descriptor) throws PublicationAlreadyExistsException,
                                                                                               TypeUnresolvableException,
                                                                                               OfflineException;

    /**
     * Gets an existing {@link Publication}, if one exists, for the specified
     * domain/topic pair.
     * 
     * @param domain the domain to publish to
     * @param topic the topic name to use to send data
     * @return {@link Publication} describing the requested topic's data
     *         publication or an empty Optional.
     */
    Optional<Publication<TYPE, TYPE_REPRESENTATION>> getPublication(int domain, String topic);

    /**
     * @return a {@link List} containing all Publications being published.
     */
    List<Publication<TYPE, TYPE_REPRESENTATION>> getPublications();

    /**
     * Get an {@link Optional} cached {@link PublicationDescriptor} based on the
     * supplied domain id and topic name.
     * 
     * @param domainId the domain id of cached publication descriptor to get.
     * @param topicName the name of the topic of a cached publication
     *        descriptor.
     * @return {@link Optional} {@link PublicationDescriptor}.
     */
    Optional<PublicationDescriptor> getCachedPublicationDescriptor(int domainId, String topicName);

    /**
     * Disposes the specified publication.
     * 
     * @param publication the publication to dispose
     */
    void disposePublication(Publication<TYPE, TYPE_REPRESENTATION> publication);

    /**
     * Adds a listener for events fired by this service.
     * 
     * @param listener
     */
    void addPublicationServiceListener(final PublicationServiceListener<TYPE, TYPE_REPRESENTATION> listener);

    /**
     * Removes a listener for events fired by this service.
     * 
     * @param listener
     */
    void removePublicationServiceListener(final PublicationServiceListener<TYPE, TYPE_REPRESENTATION> listener);
}
