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

import rti.dds.monitoring.SubscriberDescription;

/**
 * Represents a subscriber in the DDS system.
 * 
 */
public class SubscriberModel extends SystemEntityModel {
    // //////////////////////////////////////////////////////////////////////
    // Member variables
    // //////////////////////////////////////////////////////////////////////
    /** Logger for this class */
    private static final Logger logger = Logger
            .getLogger(SubscriberModel.class);
    /** Domain id of the subscriber */
    protected int domainId;
    /**
     * Queue containing all descriptions received for the
     * {@link SubscriberDescription} topic
     */
    protected BoundedMessageDeque<SubscriberDescription> descriptionQ;

    // //////////////////////////////////////////////////////////////////////
    // Construction
    // //////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * 
     * @param key
     *            The BuiltinTopicKey_t associated with the subscriber
     * @param domainId
     *            The domain id
     */
    public SubscriberModel(BuiltinTopicKey_t key, int domainId) {
        // The description property name is built from this topic path by the parent; no entity
        // statistics are handled for subscribers.
        super(key, "rti/dds/monitoring/subscriberDescription", null);
        this.domainId = domainId;
        // The queue is bounded by the shared description limit, so older descriptions are dropped
        // once it is full.
        descriptionQ = new BoundedMessageDeque<SubscriberDescription>(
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
    public SubscriberModel() {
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
        return "Subscriber";
    }

    /**
     * {@inheritDoc}
     */
    public String getVeryShortDescription() {
        return "Sub";
    }

    /**
     * @return The subscriber's partitions
     */
    public StringSeq getPartitions() {
        // An empty sequence is returned when no description has arrived yet, so callers never get
        // null.
        StringSeq partitions = new StringSeq();

        MessageAndSampleInfo<SubscriberDescription> description = getDescription();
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
    public MessageAndSampleInfo<SubscriberDescription> getDescription() {
        // The head of the queue is the current description, or null if none has arrived.
        return descriptionQ.getFirst();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public void handleDescriptionChanged(Object description, SampleInfo info) {
        SubscriberDescription subscriberDescription = (SubscriberDescription) description;

        MessageAndSampleInfo<SubscriberDescription> oldValue = getDescription();
        // The old value is read before the offer, since the offer changes the head.
        MessageAndSampleInfo<SubscriberDescription> newValue = descriptionQ
                .offer(subscriberDescription, info);

        // Fire the property change event if any listeners exist
        if (propertyChangeSupport.hasListeners(descriptionPropertyName)) {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName,
                    oldValue, newValue);
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * For subscribers, this method does nothing (we don't store
     * DataReaderStatistics for subscribers)
     * </p>
     */
    public void handleEntityStatisticsChanged(Object entityStatistics,
            SampleInfo info) {
        // Do nothing
    }

    /**
     * @return The domain id of the subscriber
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
        descriptionQ = (BoundedMessageDeque<SubscriberDescription>) in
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
