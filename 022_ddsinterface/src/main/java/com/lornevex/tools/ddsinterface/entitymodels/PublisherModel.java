package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.log4j.Logger;

import rti.dds.monitoring.PublisherDescription;

/**
 * Represents a publisher in the DDS system.
 * 
 */
public class PublisherModel extends SystemEntityModel {
    // //////////////////////////////////////////////////////////////////////
    // Member variables
    // //////////////////////////////////////////////////////////////////////
    /** Logger for this class */
    private static final Logger logger = Logger
            .getLogger(PublisherModel.class);
    /** Domain id of the publisher */
    protected int domainId;
    /**
     * Queue containing descriptions received for the
     * {@link PublisherDescription} topic
     */
    protected BoundedMessageDeque<PublisherDescription> descriptionQ;

    // //////////////////////////////////////////////////////////////////////
    // Construction
    // //////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * 
     * @param key
     *            The BuiltinTopicKey_t associated with the publisher
     * @param domainId
     *            The domain id
     */
    public PublisherModel(BuiltinTopicKey_t key, int domainId) {
        // The description property name is built from this topic path by the parent; no entity
        // statistics are handled for publishers.
        super(key, "rti/dds/monitoring/publisherDescription", null);
        this.domainId = domainId;
        // The queue is bounded by the shared description limit, so older descriptions are dropped
        // once it is full.
        descriptionQ = new BoundedMessageDeque<PublisherDescription>(
                SystemEntities.descriptionMaxQueueSize);
    }

    /**
     * Constructor
     * <p>
     * This constructor should never be used. It is needed to make this class
     * <code>Externalizable</code>. After constructing an instance with this
     * constructor; the {@link #readExternal(ObjectInput)} method must be
     * called.
     * </p>
     */
    public PublisherModel() {
        // Integer.MIN_VALUE marks an instance not yet filled by readExternal; descriptionQ stays
        // null until then, so getDescription would fail before it runs.
        domainId = Integer.MIN_VALUE;
    }

    // //////////////////////////////////////////////////////////////////////
    // Accessors
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public String getShortDescription() {
        return "Publisher";
    }

    /**
     * {@inheritDoc}
     */
    public String getVeryShortDescription() {
        return "Pub";
    }

    /**
     * @return The publisher's partitions
     */
    public StringSeq getPartitions() {
        // An empty sequence is returned when no description has arrived yet, so callers never get
        // null.
        StringSeq partitions = new StringSeq();

        MessageAndSampleInfo<PublisherDescription> description = getDescription();
        if (description != null) {
            // This returns the sequence held by the stored description, not a copy; changing it
            // changes the stored sample.
            partitions = description.message.qos.partition.name;
        }
        return partitions;
    }

    // //////////////////////////////////////////////////////////////////////
    // "DDS monitoring entity" related methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public MessageAndSampleInfo<PublisherDescription> getDescription() {
        // The head of the queue is the current description, or null if none has arrived.
        return descriptionQ.getFirst();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public void handleDescriptionChanged(Object description, SampleInfo info) {
        PublisherDescription publisherDescription = (PublisherDescription) description;

        // Store the instance in a queue
        MessageAndSampleInfo<PublisherDescription> oldValue = getDescription();
        // The old value is read before the offer, since the offer changes the head.
        MessageAndSampleInfo<PublisherDescription> newValue = descriptionQ
                .offer(publisherDescription, info);

        // Fire the property change event if any listeners exist
        if (propertyChangeSupport.hasListeners(descriptionPropertyName)) {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName,
                    oldValue, newValue);
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * For publishers, this method does nothing (we don't store
     * DataWriterStatistics for publishers)
     * </p>
     */
    public void handleEntityStatisticsChanged(Object entityStatistics,
            SampleInfo info) {
        // Do nothing
    }

    /**
     * @return The domain id of the publisher
     */
    public int getDomainId() {
        return domainId;
    }

    // //////////////////////////////////////////////////////////////////////
    // Externalizable methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {

        // The read order must match writeExternal: parent state, domain id, then the queue.
        super.readExternal(in);
        domainId = in.readInt();
        // The whole queue is replaced by the deserialized one, including its bound.
        descriptionQ = (BoundedMessageDeque<PublisherDescription>) in
                .readObject();
    }

    /**
     * {@inheritDoc}
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);

        out.writeInt(domainId);
        out.writeObject(descriptionQ);

    }

}
