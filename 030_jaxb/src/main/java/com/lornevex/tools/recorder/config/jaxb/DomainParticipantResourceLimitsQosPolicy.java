package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainParticipantResourceLimitsQosPolicy complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainParticipantResourceLimitsQosPolicy", propOrder = {

})
public class DomainParticipantResourceLimitsQosPolicy {

    // The empty propOrder maps the schema's xs:all group, so these elements may appear in any
    // order in the XML and each at most once. Field access means JAXB reads and writes the fields
    // directly and never calls the accessors below. Any logic added to a getter or setter is
    // therefore skipped during marshalling and unmarshalling. A field can be renamed freely, but
    // changing a name attribute changes the XML element it binds to.
    @XmlElement(name = "local_writer_allocation")
    protected AllocationSettings localWriterAllocation;
    @XmlElement(name = "local_reader_allocation")
    protected AllocationSettings localReaderAllocation;
    @XmlElement(name = "local_publisher_allocation")
    protected AllocationSettings localPublisherAllocation;
    @XmlElement(name = "local_subscriber_allocation")
    protected AllocationSettings localSubscriberAllocation;
    @XmlElement(name = "local_topic_allocation")
    protected AllocationSettings localTopicAllocation;
    @XmlElement(name = "remote_writer_allocation")
    protected AllocationSettings remoteWriterAllocation;
    @XmlElement(name = "remote_reader_allocation")
    protected AllocationSettings remoteReaderAllocation;
    @XmlElement(name = "remote_participant_allocation")
    protected AllocationSettings remoteParticipantAllocation;
    @XmlElement(name = "matching_writer_reader_pair_allocation")
    protected AllocationSettings matchingWriterReaderPairAllocation;
    @XmlElement(name = "matching_reader_writer_pair_allocation")
    protected AllocationSettings matchingReaderWriterPairAllocation;
    @XmlElement(name = "ignored_entity_allocation")
    protected AllocationSettings ignoredEntityAllocation;
    @XmlElement(name = "content_filtered_topic_allocation")
    protected AllocationSettings contentFilteredTopicAllocation;
    @XmlElement(name = "content_filter_allocation")
    protected AllocationSettings contentFilterAllocation;
    @XmlElement(name = "read_condition_allocation")
    protected AllocationSettings readConditionAllocation;
    @XmlElement(name = "query_condition_allocation")
    protected AllocationSettings queryConditionAllocation;
    @XmlElement(name = "outstanding_asynchronous_sample_allocation")
    protected AllocationSettings outstandingAsynchronousSampleAllocation;
    @XmlElement(name = "flow_controller_allocation")
    protected AllocationSettings flowControllerAllocation;
    // The positiveInteger schema type is only checked when a Schema is set on the unmarshaller.
    // Without one, zero or negative bucket counts load without error.
    @XmlElement(name = "local_writer_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger localWriterHashBuckets;
    @XmlElement(name = "local_reader_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger localReaderHashBuckets;
    @XmlElement(name = "local_publisher_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger localPublisherHashBuckets;
    @XmlElement(name = "local_subscriber_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger localSubscriberHashBuckets;
    @XmlElement(name = "local_topic_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger localTopicHashBuckets;
    @XmlElement(name = "remote_writer_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger remoteWriterHashBuckets;
    @XmlElement(name = "remote_reader_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger remoteReaderHashBuckets;
    @XmlElement(name = "remote_participant_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger remoteParticipantHashBuckets;
    @XmlElement(name = "matching_writer_reader_pair_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger matchingWriterReaderPairHashBuckets;
    @XmlElement(name = "matching_reader_writer_pair_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger matchingReaderWriterPairHashBuckets;
    @XmlElement(name = "ignored_entity_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger ignoredEntityHashBuckets;
    @XmlElement(name = "content_filtered_topic_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger contentFilteredTopicHashBuckets;
    @XmlElement(name = "content_filter_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger contentFilterHashBuckets;
    @XmlElement(name = "flow_controller_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger flowControllerHashBuckets;
    // Unlike the bucket counts, this limit is typed positiveInteger, so a schema-validated
    // document rejects 0 here.
    @XmlElement(name = "max_gather_destinations")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxGatherDestinations;
    // The nonNegativeInteger type admits 0, unlike the positiveInteger bucket fields above. Here 0
    // is a legal configured value and is distinct from null, which means the element was absent.
    @XmlElement(name = "participant_user_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger participantUserDataMaxLength;
    @XmlElement(name = "topic_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger topicDataMaxLength;
    @XmlElement(name = "publisher_group_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger publisherGroupDataMaxLength;
    @XmlElement(name = "subscriber_group_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger subscriberGroupDataMaxLength;
    @XmlElement(name = "writer_user_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger writerUserDataMaxLength;
    @XmlElement(name = "reader_user_data_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger readerUserDataMaxLength;
    @XmlElement(name = "max_partitions")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxPartitions;
    @XmlElement(name = "max_partition_cumulative_characters")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxPartitionCumulativeCharacters;
    @XmlElement(name = "type_code_max_serialized_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger typeCodeMaxSerializedLength;
    @XmlElement(name = "type_object_max_serialized_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger typeObjectMaxSerializedLength;
    // This field is kept as a String, unlike its sibling length limits, and has no numeric schema
    // type. Its text is passed through unparsed, so any conversion to a number is up to the caller
    // and may fail on non-numeric content.
    @XmlElement(name = "type_object_max_deserialized_length")
    protected String typeObjectMaxDeserializedLength;
    @XmlElement(name = "serialized_type_object_dynamic_allocation_threshold")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger serializedTypeObjectDynamicAllocationThreshold;
    @XmlElement(name = "deserialized_type_object_dynamic_allocation_threshold")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger deserializedTypeObjectDynamicAllocationThreshold;
    @XmlElement(name = "contentfilter_property_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger contentfilterPropertyMaxLength;
    @XmlElement(name = "participant_property_list_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger participantPropertyListMaxLength;
    @XmlElement(name = "participant_property_string_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger participantPropertyStringMaxLength;
    @XmlElement(name = "writer_property_list_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger writerPropertyListMaxLength;
    @XmlElement(name = "writer_property_string_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger writerPropertyStringMaxLength;
    @XmlElement(name = "reader_property_list_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger readerPropertyListMaxLength;
    @XmlElement(name = "reader_property_string_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger readerPropertyStringMaxLength;
    @XmlElement(name = "channel_seq_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger channelSeqMaxLength;
    @XmlElement(name = "channel_filter_expression_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger channelFilterExpressionMaxLength;
    @XmlElement(name = "max_endpoint_groups")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxEndpointGroups;
    @XmlElement(name = "max_endpoint_group_cumulative_characters")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxEndpointGroupCumulativeCharacters;
    @XmlElement(name = "transport_info_list_max_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger transportInfoListMaxLength;
    // The enum is matched against its string form in the XML. JAXB unmarshals text that matches no
    // constant as null, the same result as an absent element.
    @XmlElement(name = "ignored_entity_replacement_kind")
    @XmlSchemaType(name = "string")
    protected DomainParticipantResourceLimitsIgnoredEntityReplacementKind ignoredEntityReplacementKind;
    // This allocation and its bucket count come after the other elements in the declaration, but
    // xs:all does not require that order in the document.
    @XmlElement(name = "remote_topic_query_allocation")
    protected AllocationSettings remoteTopicQueryAllocation;
    @XmlElement(name = "remote_topic_query_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger remoteTopicQueryHashBuckets;

    /**
     * Gets the value of the localWriterAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getLocalWriterAllocation() {
        // The same AllocationSettings reference is returned, not a copy, so changes made through
        // it alter this policy.
        return localWriterAllocation;
    }

    /**
     * Sets the value of the localWriterAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setLocalWriterAllocation(AllocationSettings value) {
        // The reference is stored as given, so the caller and this policy share one mutable
        // AllocationSettings. Passing null removes the element on marshal.
        this.localWriterAllocation = value;
    }

    /**
     * Gets the value of the localReaderAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getLocalReaderAllocation() {
        return localReaderAllocation;
    }

    /**
     * Sets the value of the localReaderAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setLocalReaderAllocation(AllocationSettings value) {
        this.localReaderAllocation = value;
    }

    /**
     * Gets the value of the localPublisherAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getLocalPublisherAllocation() {
        return localPublisherAllocation;
    }

    /**
     * Sets the value of the localPublisherAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setLocalPublisherAllocation(AllocationSettings value) {
        this.localPublisherAllocation = value;
    }

    /**
     * Gets the value of the localSubscriberAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getLocalSubscriberAllocation() {
        return localSubscriberAllocation;
    }

    /**
     * Sets the value of the localSubscriberAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setLocalSubscriberAllocation(AllocationSettings value) {
        this.localSubscriberAllocation = value;
    }

    /**
     * Gets the value of the localTopicAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getLocalTopicAllocation() {
        return localTopicAllocation;
    }

    /**
     * Sets the value of the localTopicAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setLocalTopicAllocation(AllocationSettings value) {
        this.localTopicAllocation = value;
    }

    /**
     * Gets the value of the remoteWriterAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getRemoteWriterAllocation() {
        return remoteWriterAllocation;
    }

    /**
     * Sets the value of the remoteWriterAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setRemoteWriterAllocation(AllocationSettings value) {
        this.remoteWriterAllocation = value;
    }

    /**
     * Gets the value of the remoteReaderAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getRemoteReaderAllocation() {
        return remoteReaderAllocation;
    }

    /**
     * Sets the value of the remoteReaderAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setRemoteReaderAllocation(AllocationSettings value) {
        this.remoteReaderAllocation = value;
    }

    /**
     * Gets the value of the remoteParticipantAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getRemoteParticipantAllocation() {
        return remoteParticipantAllocation;
    }

    /**
     * Sets the value of the remoteParticipantAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setRemoteParticipantAllocation(AllocationSettings value) {
        this.remoteParticipantAllocation = value;
    }

    /**
     * Gets the value of the matchingWriterReaderPairAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getMatchingWriterReaderPairAllocation() {
        return matchingWriterReaderPairAllocation;
    }

    /**
     * Sets the value of the matchingWriterReaderPairAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setMatchingWriterReaderPairAllocation(AllocationSettings value) {
        this.matchingWriterReaderPairAllocation = value;
    }

    /**
     * Gets the value of the matchingReaderWriterPairAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getMatchingReaderWriterPairAllocation() {
        return matchingReaderWriterPairAllocation;
    }

    /**
     * Sets the value of the matchingReaderWriterPairAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setMatchingReaderWriterPairAllocation(AllocationSettings value) {
        this.matchingReaderWriterPairAllocation = value;
    }

    /**
     * Gets the value of the ignoredEntityAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getIgnoredEntityAllocation() {
        return ignoredEntityAllocation;
    }

    /**
     * Sets the value of the ignoredEntityAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setIgnoredEntityAllocation(AllocationSettings value) {
        this.ignoredEntityAllocation = value;
    }

    /**
     * Gets the value of the contentFilteredTopicAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getContentFilteredTopicAllocation() {
        return contentFilteredTopicAllocation;
    }

    /**
     * Sets the value of the contentFilteredTopicAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setContentFilteredTopicAllocation(AllocationSettings value) {
        this.contentFilteredTopicAllocation = value;
    }

    /**
     * Gets the value of the contentFilterAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getContentFilterAllocation() {
        return contentFilterAllocation;
    }

    /**
     * Sets the value of the contentFilterAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setContentFilterAllocation(AllocationSettings value) {
        this.contentFilterAllocation = value;
    }

    /**
     * Gets the value of the readConditionAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getReadConditionAllocation() {
        return readConditionAllocation;
    }

    /**
     * Sets the value of the readConditionAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setReadConditionAllocation(AllocationSettings value) {
        this.readConditionAllocation = value;
    }

    /**
     * Gets the value of the queryConditionAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getQueryConditionAllocation() {
        return queryConditionAllocation;
    }

    /**
     * Sets the value of the queryConditionAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setQueryConditionAllocation(AllocationSettings value) {
        this.queryConditionAllocation = value;
    }

    /**
     * Gets the value of the outstandingAsynchronousSampleAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getOutstandingAsynchronousSampleAllocation() {
        return outstandingAsynchronousSampleAllocation;
    }

    /**
     * Sets the value of the outstandingAsynchronousSampleAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setOutstandingAsynchronousSampleAllocation(AllocationSettings value) {
        this.outstandingAsynchronousSampleAllocation = value;
    }

    /**
     * Gets the value of the flowControllerAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getFlowControllerAllocation() {
        return flowControllerAllocation;
    }

    /**
     * Sets the value of the flowControllerAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setFlowControllerAllocation(AllocationSettings value) {
        this.flowControllerAllocation = value;
    }

    /**
     * Gets the value of the localWriterHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLocalWriterHashBuckets() {
        // BigInteger is immutable, so sharing the returned reference cannot change this field.
        return localWriterHashBuckets;
    }

    /**
     * Sets the value of the localWriterHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLocalWriterHashBuckets(BigInteger value) {
        // No range check is made here, so zero or negative values are stored as given and written
        // out unchanged on marshal.
        this.localWriterHashBuckets = value;
    }

    /**
     * Gets the value of the localReaderHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLocalReaderHashBuckets() {
        return localReaderHashBuckets;
    }

    /**
     * Sets the value of the localReaderHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLocalReaderHashBuckets(BigInteger value) {
        this.localReaderHashBuckets = value;
    }

    /**
     * Gets the value of the localPublisherHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLocalPublisherHashBuckets() {
        return localPublisherHashBuckets;
    }

    /**
     * Sets the value of the localPublisherHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLocalPublisherHashBuckets(BigInteger value) {
        this.localPublisherHashBuckets = value;
    }

    /**
     * Gets the value of the localSubscriberHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLocalSubscriberHashBuckets() {
        return localSubscriberHashBuckets;
    }

    /**
     * Sets the value of the localSubscriberHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLocalSubscriberHashBuckets(BigInteger value) {
        this.localSubscriberHashBuckets = value;
    }

    /**
     * Gets the value of the localTopicHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLocalTopicHashBuckets() {
        return localTopicHashBuckets;
    }

    /**
     * Sets the value of the localTopicHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLocalTopicHashBuckets(BigInteger value) {
        this.localTopicHashBuckets = value;
    }

    /**
     * Gets the value of the remoteWriterHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRemoteWriterHashBuckets() {
        return remoteWriterHashBuckets;
    }

    /**
     * Sets the value of the remoteWriterHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRemoteWriterHashBuckets(BigInteger value) {
        this.remoteWriterHashBuckets = value;
    }

    /**
     * Gets the value of the remoteReaderHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRemoteReaderHashBuckets() {
        return remoteReaderHashBuckets;
    }

    /**
     * Sets the value of the remoteReaderHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRemoteReaderHashBuckets(BigInteger value) {
        this.remoteReaderHashBuckets = value;
    }

    /**
     * Gets the value of the remoteParticipantHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRemoteParticipantHashBuckets() {
        return remoteParticipantHashBuckets;
    }

    /**
     * Sets the value of the remoteParticipantHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRemoteParticipantHashBuckets(BigInteger value) {
        this.remoteParticipantHashBuckets = value;
    }

    /**
     * Gets the value of the matchingWriterReaderPairHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMatchingWriterReaderPairHashBuckets() {
        return matchingWriterReaderPairHashBuckets;
    }

    /**
     * Sets the value of the matchingWriterReaderPairHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMatchingWriterReaderPairHashBuckets(BigInteger value) {
        this.matchingWriterReaderPairHashBuckets = value;
    }

    /**
     * Gets the value of the matchingReaderWriterPairHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMatchingReaderWriterPairHashBuckets() {
        return matchingReaderWriterPairHashBuckets;
    }

    /**
     * Sets the value of the matchingReaderWriterPairHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMatchingReaderWriterPairHashBuckets(BigInteger value) {
        this.matchingReaderWriterPairHashBuckets = value;
    }

    /**
     * Gets the value of the ignoredEntityHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getIgnoredEntityHashBuckets() {
        return ignoredEntityHashBuckets;
    }

    /**
     * Sets the value of the ignoredEntityHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setIgnoredEntityHashBuckets(BigInteger value) {
        this.ignoredEntityHashBuckets = value;
    }

    /**
     * Gets the value of the contentFilteredTopicHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getContentFilteredTopicHashBuckets() {
        return contentFilteredTopicHashBuckets;
    }

    /**
     * Sets the value of the contentFilteredTopicHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setContentFilteredTopicHashBuckets(BigInteger value) {
        this.contentFilteredTopicHashBuckets = value;
    }

    /**
     * Gets the value of the contentFilterHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getContentFilterHashBuckets() {
        return contentFilterHashBuckets;
    }

    /**
     * Sets the value of the contentFilterHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setContentFilterHashBuckets(BigInteger value) {
        this.contentFilterHashBuckets = value;
    }

    /**
     * Gets the value of the flowControllerHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFlowControllerHashBuckets() {
        return flowControllerHashBuckets;
    }

    /**
     * Sets the value of the flowControllerHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFlowControllerHashBuckets(BigInteger value) {
        this.flowControllerHashBuckets = value;
    }

    /**
     * Gets the value of the maxGatherDestinations property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxGatherDestinations() {
        return maxGatherDestinations;
    }

    /**
     * Sets the value of the maxGatherDestinations property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxGatherDestinations(BigInteger value) {
        this.maxGatherDestinations = value;
    }

    /**
     * Gets the value of the participantUserDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getParticipantUserDataMaxLength() {
        // A value of 0 is kept and marshalled as an explicit element, while null omits the element
        // entirely.
        return participantUserDataMaxLength;
    }

    /**
     * Sets the value of the participantUserDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setParticipantUserDataMaxLength(BigInteger value) {
        this.participantUserDataMaxLength = value;
    }

    /**
     * Gets the value of the topicDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTopicDataMaxLength() {
        return topicDataMaxLength;
    }

    /**
     * Sets the value of the topicDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTopicDataMaxLength(BigInteger value) {
        this.topicDataMaxLength = value;
    }

    /**
     * Gets the value of the publisherGroupDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPublisherGroupDataMaxLength() {
        return publisherGroupDataMaxLength;
    }

    /**
     * Sets the value of the publisherGroupDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPublisherGroupDataMaxLength(BigInteger value) {
        this.publisherGroupDataMaxLength = value;
    }

    /**
     * Gets the value of the subscriberGroupDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSubscriberGroupDataMaxLength() {
        return subscriberGroupDataMaxLength;
    }

    /**
     * Sets the value of the subscriberGroupDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSubscriberGroupDataMaxLength(BigInteger value) {
        this.subscriberGroupDataMaxLength = value;
    }

    /**
     * Gets the value of the writerUserDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getWriterUserDataMaxLength() {
        return writerUserDataMaxLength;
    }

    /**
     * Sets the value of the writerUserDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setWriterUserDataMaxLength(BigInteger value) {
        this.writerUserDataMaxLength = value;
    }

    /**
     * Gets the value of the readerUserDataMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getReaderUserDataMaxLength() {
        return readerUserDataMaxLength;
    }

    /**
     * Sets the value of the readerUserDataMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setReaderUserDataMaxLength(BigInteger value) {
        this.readerUserDataMaxLength = value;
    }

    /**
     * Gets the value of the maxPartitions property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxPartitions() {
        return maxPartitions;
    }

    /**
     * Sets the value of the maxPartitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxPartitions(BigInteger value) {
        this.maxPartitions = value;
    }

    /**
     * Gets the value of the maxPartitionCumulativeCharacters property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxPartitionCumulativeCharacters() {
        return maxPartitionCumulativeCharacters;
    }

    /**
     * Sets the value of the maxPartitionCumulativeCharacters property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxPartitionCumulativeCharacters(BigInteger value) {
        this.maxPartitionCumulativeCharacters = value;
    }

    /**
     * Gets the value of the typeCodeMaxSerializedLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTypeCodeMaxSerializedLength() {
        return typeCodeMaxSerializedLength;
    }

    /**
     * Sets the value of the typeCodeMaxSerializedLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTypeCodeMaxSerializedLength(BigInteger value) {
        this.typeCodeMaxSerializedLength = value;
    }

    /**
     * Gets the value of the typeObjectMaxSerializedLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTypeObjectMaxSerializedLength() {
        return typeObjectMaxSerializedLength;
    }

    /**
     * Sets the value of the typeObjectMaxSerializedLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTypeObjectMaxSerializedLength(BigInteger value) {
        this.typeObjectMaxSerializedLength = value;
    }

    /**
     * Gets the value of the typeObjectMaxDeserializedLength property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeObjectMaxDeserializedLength() {
        // The raw text from the XML is returned unparsed, or null if the element was absent.
        return typeObjectMaxDeserializedLength;
    }

    /**
     * Sets the value of the typeObjectMaxDeserializedLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeObjectMaxDeserializedLength(String value) {
        // Any string is accepted and marshalled as given. Nothing here checks that it is numeric.
        this.typeObjectMaxDeserializedLength = value;
    }

    /**
     * Gets the value of the serializedTypeObjectDynamicAllocationThreshold property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSerializedTypeObjectDynamicAllocationThreshold() {
        return serializedTypeObjectDynamicAllocationThreshold;
    }

    /**
     * Sets the value of the serializedTypeObjectDynamicAllocationThreshold property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSerializedTypeObjectDynamicAllocationThreshold(BigInteger value) {
        this.serializedTypeObjectDynamicAllocationThreshold = value;
    }

    /**
     * Gets the value of the deserializedTypeObjectDynamicAllocationThreshold property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDeserializedTypeObjectDynamicAllocationThreshold() {
        return deserializedTypeObjectDynamicAllocationThreshold;
    }

    /**
     * Sets the value of the deserializedTypeObjectDynamicAllocationThreshold property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDeserializedTypeObjectDynamicAllocationThreshold(BigInteger value) {
        this.deserializedTypeObjectDynamicAllocationThreshold = value;
    }

    /**
     * Gets the value of the contentfilterPropertyMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getContentfilterPropertyMaxLength() {
        return contentfilterPropertyMaxLength;
    }

    /**
     * Sets the value of the contentfilterPropertyMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setContentfilterPropertyMaxLength(BigInteger value) {
        this.contentfilterPropertyMaxLength = value;
    }

    /**
     * Gets the value of the participantPropertyListMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getParticipantPropertyListMaxLength() {
        return participantPropertyListMaxLength;
    }

    /**
     * Sets the value of the participantPropertyListMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setParticipantPropertyListMaxLength(BigInteger value) {
        this.participantPropertyListMaxLength = value;
    }

    /**
     * Gets the value of the participantPropertyStringMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getParticipantPropertyStringMaxLength() {
        return participantPropertyStringMaxLength;
    }

    /**
     * Sets the value of the participantPropertyStringMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setParticipantPropertyStringMaxLength(BigInteger value) {
        this.participantPropertyStringMaxLength = value;
    }

    /**
     * Gets the value of the writerPropertyListMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getWriterPropertyListMaxLength() {
        return writerPropertyListMaxLength;
    }

    /**
     * Sets the value of the writerPropertyListMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setWriterPropertyListMaxLength(BigInteger value) {
        this.writerPropertyListMaxLength = value;
    }

    /**
     * Gets the value of the writerPropertyStringMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getWriterPropertyStringMaxLength() {
        return writerPropertyStringMaxLength;
    }

    /**
     * Sets the value of the writerPropertyStringMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setWriterPropertyStringMaxLength(BigInteger value) {
        this.writerPropertyStringMaxLength = value;
    }

    /**
     * Gets the value of the readerPropertyListMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getReaderPropertyListMaxLength() {
        return readerPropertyListMaxLength;
    }

    /**
     * Sets the value of the readerPropertyListMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setReaderPropertyListMaxLength(BigInteger value) {
        this.readerPropertyListMaxLength = value;
    }

    /**
     * Gets the value of the readerPropertyStringMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getReaderPropertyStringMaxLength() {
        return readerPropertyStringMaxLength;
    }

    /**
     * Sets the value of the readerPropertyStringMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setReaderPropertyStringMaxLength(BigInteger value) {
        this.readerPropertyStringMaxLength = value;
    }

    /**
     * Gets the value of the channelSeqMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getChannelSeqMaxLength() {
        return channelSeqMaxLength;
    }

    /**
     * Sets the value of the channelSeqMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setChannelSeqMaxLength(BigInteger value) {
        this.channelSeqMaxLength = value;
    }

    /**
     * Gets the value of the channelFilterExpressionMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getChannelFilterExpressionMaxLength() {
        return channelFilterExpressionMaxLength;
    }

    /**
     * Sets the value of the channelFilterExpressionMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setChannelFilterExpressionMaxLength(BigInteger value) {
        this.channelFilterExpressionMaxLength = value;
    }

    /**
     * Gets the value of the maxEndpointGroups property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxEndpointGroups() {
        return maxEndpointGroups;
    }

    /**
     * Sets the value of the maxEndpointGroups property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxEndpointGroups(BigInteger value) {
        this.maxEndpointGroups = value;
    }

    /**
     * Gets the value of the maxEndpointGroupCumulativeCharacters property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxEndpointGroupCumulativeCharacters() {
        return maxEndpointGroupCumulativeCharacters;
    }

    /**
     * Sets the value of the maxEndpointGroupCumulativeCharacters property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxEndpointGroupCumulativeCharacters(BigInteger value) {
        this.maxEndpointGroupCumulativeCharacters = value;
    }

    /**
     * Gets the value of the transportInfoListMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransportInfoListMaxLength() {
        return transportInfoListMaxLength;
    }

    /**
     * Sets the value of the transportInfoListMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransportInfoListMaxLength(BigInteger value) {
        this.transportInfoListMaxLength = value;
    }

    /**
     * Gets the value of the ignoredEntityReplacementKind property.
     * 
     * @return
     *     possible object is
     *     {@link DomainParticipantResourceLimitsIgnoredEntityReplacementKind }
     *     
     */
    public DomainParticipantResourceLimitsIgnoredEntityReplacementKind getIgnoredEntityReplacementKind() {
        // Null here covers both an absent element and text that matched no enum constant.
        return ignoredEntityReplacementKind;
    }

    /**
     * Sets the value of the ignoredEntityReplacementKind property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainParticipantResourceLimitsIgnoredEntityReplacementKind }
     *     
     */
    public void setIgnoredEntityReplacementKind(DomainParticipantResourceLimitsIgnoredEntityReplacementKind value) {
        // Setting null omits the element when marshalling.
        this.ignoredEntityReplacementKind = value;
    }

    /**
     * Gets the value of the remoteTopicQueryAllocation property.
     * 
     * @return
     *     possible object is
     *     {@link AllocationSettings }
     *     
     */
    public AllocationSettings getRemoteTopicQueryAllocation() {
        // The live AllocationSettings reference is returned, so edits to it apply to this policy.
        return remoteTopicQueryAllocation;
    }

    /**
     * Sets the value of the remoteTopicQueryAllocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllocationSettings }
     *     
     */
    public void setRemoteTopicQueryAllocation(AllocationSettings value) {
        this.remoteTopicQueryAllocation = value;
    }

    /**
     * Gets the value of the remoteTopicQueryHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRemoteTopicQueryHashBuckets() {
        // Null means the element was absent. No default bucket count is filled in here.
        return remoteTopicQueryHashBuckets;
    }

    /**
     * Sets the value of the remoteTopicQueryHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRemoteTopicQueryHashBuckets(BigInteger value) {
        this.remoteTopicQueryHashBuckets = value;
    }

}
