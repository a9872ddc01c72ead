package com.lornevex.tools.console.publicationservice;

import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A single publication of a DDS DataWriter.
 * 
 */
public interface Publication<TYPE, TYPE_REPRESENTATION> {

    /**
     * Write a single instance to this topic.
     * 
     * @param instance an instance of data to write to the DDS domain.
     * @throws RETCODE_ERROR
     */
    void write(TYPE instance) throws RETCODE_ERROR;

    /**
     * @return the {@link PublicationDescriptor} that describes this
     *         {@link Publication}.
     */
    PublicationDescriptor getPublicationDescriptor();

    /**
     * @return gets the partitions applied to the publisher, but not the
     *         participant.
     */
    Partitions getPublisherPartitions();

    /**
     * Sets the partition key onto the publisher and publisher qos.
     * 
     * @param partitions the new partition key to apply.
     */
    void setPublisherPartitions(Partitions partitions);

    /**
     * @return gets the partitions applied to the participant, but not the
     *         publisher.
     */
    Partitions getParticipantPartitions();

    /**
     * Sets the partition key onto the participant.
     * 
     * @param partitions the new partition key to apply.
     */
    void setParticipantPartitions(Partitions partitions);

    /**
     * @return true if this Publication is currently publishing samples.
     */
    boolean isPublishing();

    /**
     * @return a subset of topic scope {@link DataReaderModel} this Publication
     *         is publishing to.
     */
    List<DataReaderModel> getMatchingDataReaders();

    /**
     * @return the Publication's type representation
     */
    TYPE_REPRESENTATION getTypeRepresentation();

    /**
     * @return the actual name with which this type was registered with a
     *         domain.
     */
    String getRegisteredTypeName();

    /**
     * @return true if the type/topic is Keyed.
     */
    boolean isKeyed();

    /**
     * @return the {@link DataWriter} allocated when publishing. 
     */
    Optional<DataWriter> getDataWriter();

    /**
     * @return true if this {@link Publication} is disposed.
     */
    boolean isDisposed();
    
    /**
     * @return an {@link Optional} {@link DdsDomainParticipantWrapper}.  This will
     * only be present if {@link #isPublishing()}.
     */
    Optional<DdsDomainParticipantWrapper> getDdsDomainParticipantWrapper();

    /**
     * @return the current {@link Qos}s associated with this {@link Publication}, where available.
     */
    Map<EntityKind, Qos> getQoses();
}
