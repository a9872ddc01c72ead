/*
 * Publishes DynamicData samples for the one domain and topic named by a PublicationDescriptor. The
 * constructor builds every DDS entity at once: a type support configured from the descriptor's
 * TypeCode and the current character encoding, a participant obtained through the provider with
 * this object registered as a referrer, then a publisher, a topic that is reused if one already
 * exists, and a DataWriter. Two atomic flags tie the rest together: write, the accessors and the
 * publisher partition setter check publishing, while dispose clears it, sets disposed, deletes the
 * writer and publisher, and releases the topic and the participant reference. Once disposed the
 * object cannot start publishing again, because entity creation returns early.
 */
package com.lornevex.tools.console.publicationservice.dynamicdata;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.dynamicdata.DynamicDataWriter;
import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.AcknowledgmentInfo;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.LivelinessLostStatus;
import com.lornevex.dds.publication.OfferedDeadlineMissedStatus;
import com.lornevex.dds.publication.OfferedIncompatibleQosStatus;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.publication.ReliableReaderActivityChangedStatus;
import com.lornevex.dds.publication.ReliableWriterCacheChangedStatus;
import com.lornevex.dds.publication.ServiceRequestAcceptedStatus;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.DataLayerPreference;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDdsEntityContainer;
import com.lornevex.tools.console.entitymodel.util.dds.DomainParticipantProvider;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DynamicDataPublication extends BaseDdsEntityContainer implements Publication<DynamicData, TypeCode>, Disposable {

    private static final Logger logger = LogManager.getLogger(DynamicDataPublication.class);

    /**
     * This Publication has an owning DomainParticipant, this reference is the
     * provider for that resource.
     */
    protected final DomainParticipantProvider domainParticipantProvider;

    /**
     * This Publication's descriptor.
     */
    protected final PublicationDescriptor descriptor;

    /**
     * The TypeSupport responsible for registering the type locally in this
     * application.
     */
    protected DynamicDataTypeSupport typeSupport;

    /**
     * The Publisher entity that is our delegate and will create our
     * DataWriter(s).
     */
    protected Publisher publisher;

    /**
     * The single DataWriter associated with this publication.
     */
    protected DynamicDataWriter dataWriter;

    /**
     * Whether this publication is currently publishing.
     */
    protected AtomicBoolean publishing;

    /**
     * Whether this publication has been disposed.
     */
    protected AtomicBoolean disposed;

    /**
     * Creates a new {@link DynamicDataPublication}.
     * 
     * @param domainParticipantProvider the owner/provider of the underlying
     *        DDS.DomainParticipant.
     * @param descriptor the descriptor that defines this publication.
     */
    public DynamicDataPublication(DomainParticipantProvider domainParticipantProvider, PublicationDescriptor descriptor) {
        super(null, 0, 0L);
        this.domainParticipantProvider = domainParticipantProvider;
        this.descriptor = descriptor;
        this.publishing = new AtomicBoolean(false);
        this.disposed = new AtomicBoolean(false);
        // Entities are built during construction, so a successfully constructed object is already
        // publishing. The constructor declares no throws clause, so RETCODE_ERROR is unchecked and
        // a creation failure propagates to the caller.
        createDdsEntities();
    }

    /**
     * Returns true only when every entity was created, and false without side effects if the
     * publication is disposed or already publishing. The publisher, topic and writer depend on
     * each other in exactly this order.
     */
    private boolean createDdsEntities() throws RETCODE_ERROR {

        if (disposed.get()) {
            return false;
        }

        if (isPublishing()) {
            // Do not call create DDS entities when already publishing.
            logger.error("This API should not be called when already publishing.", new Exception());
            return false;
        }

        // A negative or unrepresentable minimum size becomes 0 before it is used as the
        // serialization floor: 24 stays 24, while 3000000000 falls back to 0.
        long minSampleSize = TypeCodeUtils.getMinSerializedSampleSize(descriptor.getTypeCode());
        DomainParticipantQos participantQos = descriptor.getQosDescriptor().getDomainParticipantQos();
        DynamicDataTypeProperty_t dynamicDataProperty = new DynamicDataTypeProperty_t();
        dynamicDataProperty.data.buffer_max_size = -1;
        // The encoding is read only here, which is why the activator recreates publications when
        // the preference changes.
        dynamicDataProperty.data.string_character_encoding = DataLayerPreference.getCharacterEncoding().getCharset();

        dynamicDataProperty.serialization.min_size_serialized = ((minSampleSize >= 0) && (minSampleSize < Integer.MAX_VALUE)) ? (int)minSampleSize
                                                                                                                            : 0;
        dynamicDataProperty.serialization.trim_to_size = true;
        dynamicDataProperty.serialization.max_size_serialized = -1;

        // The type support must exist before the participant lookup, because it is handed over for
        // type registration.
        typeSupport = new DynamicDataTypeSupport(descriptor.getTypeCode(), dynamicDataProperty);

        // don't auto-register the builtin types
        PropertyQosPolicyHelper.assert_property(participantQos.property, "dds.builtin_type.auto_register",
                                                "0", false);

        // This publication is passed in as a referrer; dispose balances it with removeReferrer.
        // The participant wrapper is stored in an inherited field.
        domainParticipantWrapper = domainParticipantProvider.findOrMakeDomainParticipant(descriptor.getDomainId(), participantQos,
                                                                                         descriptor.getTopicName(), descriptor.getTypeName(),
                                                                                         descriptor.getTypeCode(), typeSupport, this);

        // The descriptor's publisher QoS already holds any partitions set through
        // setPublisherPartitions before publishing started.
        publisher = domainParticipantWrapper.getParticipant().create_publisher(descriptor.getQosDescriptor().getPublisherQos(), null,
                                                                               0);

        // The publisher is also tracked in the inherited publishers collection.
        publishers.add(publisher);

        // Looks up an existing topic without waiting, so a topic already on this participant is
        // reused rather than created a second time.
        Topic topic = domainParticipantWrapper.getParticipant().find_topic(descriptor.getTopicName(), Duration_t.DURATION_ZERO);
        if (topic == null) {
            topic = domainParticipantWrapper.getParticipant().create_topic(descriptor.getTopicName(), descriptor.getTypeName(),
                                                                           descriptor.getQosDescriptor().getTopicQos(), null,
                                                                           0);
        }

        DataWriterQos writerQos = descriptor.getQosDescriptor().getDataWriterQos();

        dataWriter = (DynamicDataWriter)publisher.create_datawriter(topic, writerQos, new PublicationDataWriterListener(),
                                                                    -1073741825);

        // The flag is set only after the writer exists, so any caller that sees isPublishing true
        // can use dataWriter.
        publishing.set(true);
        return true;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method is synchronized so that concurrent writes through the same
     * DataWriter are serialized.
     */
    @Override
    public synchronized void write(DynamicData instance) throws RETCODE_ERROR {
        // Throws instead of writing when the publication was never started or has been disposed;
        // the message carries the domain and topic.
        if (!isPublishing()) {
            throw new RETCODE_ERROR("Publication is not ready to write data in domain : " + descriptor.getDomainId() + " : Topic : "
                                    + descriptor.getTopicName());
        }
        // A nil instance handle makes DDS derive the instance from the sample's key fields.
        dataWriter.write(instance, InstanceHandle_t.HANDLE_NIL);
    }

    @Override
    public Partitions getPublisherPartitions() {
        // When not publishing, this returns an empty partition set, not the partitions stored in
        // the descriptor.
        if (!isPublishing()) {
            return new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER);
        }

        // Reads the live publisher QoS, so the result reflects what DDS currently applies.
        PublisherQos publisherQos = new PublisherQos();
        publisher.get_qos(publisherQos);

        return new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, publisherQos.partition.name);
    }

    @Override
    public void setPublisherPartitions(Partitions partitions) {

        // Capture the partitions in our model's qos descriptor so that they
        // are also applied to the publisher when we start publishing
        partitions.writeTo(descriptor.getQosDescriptor().getPublisherQos().partition.name);

        // When not publishing, only the descriptor is updated; the partitions take effect when
        // entities are created.
        if (!isPublishing()) {
            return;
        }

        // The current QoS is fetched first so that set_qos changes only the partition names and
        // keeps every other policy as it is.
        PublisherQos publisherQos = new PublisherQos();
        publisher.get_qos(publisherQos);

        partitions.writeTo(publisherQos.partition.name);

        publisher.set_qos(publisherQos);

    }

    @Override
    public PublicationDescriptor getPublicationDescriptor() {
        return descriptor;
    }

    @Override
    public boolean isPublishing() {
        return publishing.get();
    }

    @Override
    public List<DataReaderModel> getMatchingDataReaders() {
        // Matched subscriptions come back as instance handles, and each one is mapped to an entity
        // model through its builtin topic key. Handles that the model does not know are logged and
        // skipped, so the list can be shorter than the DDS match count.
        List<DataReaderModel> matchingReaders = new ArrayList<>();

        InstanceHandleSeq matchedReaderHandles = new InstanceHandleSeq();
        dataWriter.get_matched_subscriptions(matchedReaderHandles);

        for (Object handle : matchedReaderHandles) {
            InstanceHandle_t readerHandle = (InstanceHandle_t)handle;

            BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(readerHandle);

            Optional<DataReaderModel> reader = EntityModelManager.getInstance().findDataReader(key);

            if (reader.isPresent()) {
                matchingReaders.add(reader.get());
            } else {
                logger.warn("Unable to resolve builtin topic key to DataReader, key value is : " + BuiltinTopicKeyUtils.builtinKeyToString(key));
            }
        }

        return matchingReaders;
    }

    @Override
    public TypeCode getTypeRepresentation() {
        return this.descriptor.getTypeCode();
    }

    @Override
    public String getRegisteredTypeName() {
        return this.descriptor.getTypeName();
    }

    @Override
    public boolean isKeyed() {
        return TypeCodeUtils.isKeyed(descriptor.getTypeCode());
    }

    @Override
    public Optional<DataWriter> getDataWriter() {
        // Both flags are checked, so the writer is never handed out after dispose, which clears
        // publishing first.
        if (isPublishing() && !disposed.get()) {
            return Optional.ofNullable(dataWriter);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Synchronized on the same monitor as write, so a write in progress finishes before the writer
     * is deleted. The flags are changed first, so unsynchronized callers immediately see a stopped
     * publication.
     */
    @Override
    public synchronized void dispose() {
        disposed.set(true);
        publishing.set(false);
        if (publisher != null) {
            try {
                if (dataWriter != null) {
                    // The writer is deleted before its publisher, because DDS refuses to delete a
                    // publisher that still contains writers.
                    publisher.delete_datawriter(dataWriter);
                }
                domainParticipantWrapper.getParticipant().delete_publisher(publisher);
            } catch (RETCODE_ERROR error) {
                // A deletion error is only logged, so teardown still goes on to release the topic
                // and the participant.
                logger.warn("Failed to delete the Publisher or DataWriter associated with Topic : {}", descriptor.getTopicName(), error);
            }
        }

        // The topic is deleted only when nothing else on the participant still uses it.
        domainParticipantWrapper.deleteTopicIfUnused(descriptor.getTopicName());
        // Releases the participant reference taken in createDdsEntities.
        domainParticipantProvider.removeReferrer(domainParticipantWrapper, this);
    }

    /**
     * Internal trivial implementation of a DataWriterListener that logs some
     * of the writer's status events.
     * 
     * 
     */
    private static class PublicationDataWriterListener implements DataWriterListener {

        @Override
        public void on_application_acknowledgment(DataWriter writer, AcknowledgmentInfo info) {
        }

        @Override
        public Object on_data_request(DataWriter writer, Cookie_t cookie) {
            return null;
        }

        @Override
        public void on_data_return(DataWriter writer, Object instance, Cookie_t cookie) {
        }

        @Override
        public void on_destination_unreachable(DataWriter writer, InstanceHandle_t instance_handle, Locator_t locator) {
            logger.warn("destination unreachable : topic : " + writer.get_topic().get_name() + " : locator : " + LocatorUtils.locatorToString(locator));
        }

        @Override
        public void on_instance_replaced(DataWriter writer, InstanceHandle_t instance_handle) {
        }

        @Override
        public void on_liveliness_lost(DataWriter writer, LivelinessLostStatus status) {
            // The level check avoids building the message string when tracing is off.
            if (logger.isTraceEnabled()) {
                logger.trace("liveliness lost : topic : " + writer.get_topic().get_name() + " : type : " + writer.get_topic().get_type_name() + " : " +
                             "total count : " + status.total_count + " : total_count_change : " + status.total_count_change);
            }
        }

        @Override
        public void on_offered_deadline_missed(DataWriter writer, OfferedDeadlineMissedStatus status) {
            logger.warn("offered deadline missed : topic : " + writer.get_topic().get_name() + " : type : " + writer.get_topic().get_type_name() +
                        " : " + "total count : " + status.total_count + " : total count change : " + status.total_count_change);
        }

        @Override
        public void on_offered_incompatible_qos(DataWriter writer, OfferedIncompatibleQosStatus status) {
            logger.warn("offered incompatible QoS : topic : " + writer.get_topic().get_name() + " : type : " + writer.get_topic().get_type_name() +
                        status.total_count + " : total count change : " + status.total_count_change + " : policy : "
                        + String.valueOf(status.last_policy_id));
        }

        @Override
        public void on_publication_matched(DataWriter writer, PublicationMatchedStatus status) {
            if (logger.isTraceEnabled()) {
                logger.trace("publication matched : topic : " + writer.get_topic().get_name() + " : type : " + writer.get_topic().get_type_name() +
                             " : " + "current count : " + status.current_count + " : " + "current count change : " + status.current_count_change +
                             " : current count peak : " + status.current_count_peak);
            }
        }

        @Override
        public void on_reliable_reader_activity_changed(DataWriter writer, ReliableReaderActivityChangedStatus status) {
        }

        @Override
        public void on_reliable_writer_cache_changed(DataWriter writer, ReliableWriterCacheChangedStatus status) {
        }

        @Override
        public void on_sample_removed(DataWriter writer, Cookie_t cookie) {
        }

        @Override
        public void on_service_request_accepted(DataWriter writer, ServiceRequestAcceptedStatus status) {
        }

    }

    @Override
    public boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public Map<EntityKind, Qos> getQoses() {
        // The participant QoS is always added. The topic, publisher and writer QoS are added only
        // while getDataWriter returns a writer, so a publication that is not publishing yields a
        // map with one entry.
        Map<EntityKind, Qos> qoses = new HashMap<>();

        DomainParticipantQos participantQos = new DomainParticipantQos();
        domainParticipantWrapper.getParticipant().get_qos(participantQos);
        qoses.put(EntityKind.DOMAIN_PARTICIPANT, participantQos);

        Optional<DataWriter> dataWriterOptional = getDataWriter();

        if (dataWriterOptional.isEmpty()) {
            return qoses;
        }

        DataWriter dataWriter = dataWriterOptional.get();

        TopicQos topicQos = new TopicQos();
        // The topic and publisher are reached through the writer, so their QoS is that of the
        // entities actually in use.
        dataWriter.get_topic().get_qos(topicQos);
        qoses.put(EntityKind.DOMAIN_TOPIC, topicQos);

        PublisherQos publisherQos = new PublisherQos();
        dataWriter.get_publisher().get_qos(publisherQos);
        qoses.put(EntityKind.PUBLISHER, publisherQos);

        DataWriterQos dataWriterQos = new DataWriterQos();
        dataWriter.get_qos(dataWriterQos);
        qoses.put(EntityKind.DATA_WRITER, dataWriterQos);

        return qoses;
    }

    @Override
    public Partitions getParticipantPartitions() {
        // Unlike the publisher getter, this reads the live participant QoS whether or not the
        // publication is publishing.
        DomainParticipantQos participantQos = new DomainParticipantQos();
        domainParticipantWrapper.getParticipant().get_qos(participantQos);

        return new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, participantQos.partition.name);

    }

    @Override
    public void setParticipantPartitions(Partitions partitions) {

        // Replaces the whole participant partition list: with A and B set, passing only C leaves
        // just C. The change goes only to the live participant and is not recorded in the
        // descriptor.
        DomainParticipantQos participantQos = new DomainParticipantQos();
        domainParticipantWrapper.getParticipant().get_qos(participantQos);
        participantQos.partition.name.clear();
        participantQos.partition.name.addAll(partitions.getPartitions());

        domainParticipantWrapper.getParticipant().set_qos(participantQos);

    }
    
    @Override
    public Optional<DdsDomainParticipantWrapper> getDdsDomainParticipantWrapper() {
        // The wrapper field remains set after dispose, but it is exposed only while the
        // publication is publishing.
        if (!isPublishing()) {
            return Optional.empty();
        }
        return Optional.of(domainParticipantWrapper);
    }
}
