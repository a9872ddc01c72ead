package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds these fields directly and skips the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datawriterQos", propOrder = {})
@XmlSeeAlso({
    // Both listed types are registered as subtypes for polymorphic binding.
    DatawriterQosProfileChild.class,
    DatawriterQosProfile.class
})
public class DatawriterQos {

    // This unannotated field binds to the element "durability" by field name. Renaming the field
    // changes the XML contract.
    protected DurabilityQosPolicy durability;
    // durability_service is writer-only and has no counterpart in the reader class.
    @XmlElement(name = "durability_service")
    protected DurabilityServiceQosPolicy durabilityService;
    protected DeadlineQosPolicy deadline;
    @XmlElement(name = "latency_budget")
    protected LatencyBudgetQosPolicy latencyBudget;
    protected LivelinessQosPolicy liveliness;
    protected ReliabilityQosPolicy reliability;
    @XmlElement(name = "destination_order")
    protected DestinationOrderQosPolicy destinationOrder;
    // Absent elements leave their fields null. Nothing here supplies defaults.
    protected HistoryQosPolicy history;
    // These are the general limits. The writer-specific limits are the separate
    // writer_resource_limits element.
    @XmlElement(name = "resource_limits")
    protected ResourceLimitsQosPolicy resourceLimits;
    @XmlElement(name = "transport_priority")
    protected TransportPriorityQosPolicy transportPriority;
    // lifespan is bound under its field name and exists only on the writer side.
    protected LifespanQosPolicy lifespan;
    @XmlElement(name = "user_data")
    protected UserDataQosPolicy userData;
    protected OwnershipQosPolicy ownership;
    // ownership_strength is a writer-only element beside the shared ownership policy.
    @XmlElement(name = "ownership_strength")
    protected OwnershipStrengthQosPolicy ownershipStrength;
    @XmlElement(name = "writer_data_lifecycle")
    protected WriterDataLifecycleQosPolicy writerDataLifecycle;
    // This holds a DataWriterResourceLimitsQosPolicy, whose max values are kept as unparsed
    // strings.
    @XmlElement(name = "writer_resource_limits")
    protected DataWriterResourceLimitsQosPolicy writerResourceLimits;
    // This is the writer protocol type. It shares the element name "protocol" with the reader's
    // different type.
    protected DataWriterProtocolQosPolicy protocol;
    @XmlElement(name = "transport_selection")
    protected TransportSelectionQosPolicy transportSelection;
    // Only unicast is present here. This class has no multicast field.
    protected TransportUnicastQosPolicy unicast;
    @XmlElement(name = "type_support")
    protected TypeSupportQosPolicy typeSupport;
    // publish_mode is writer-only.
    @XmlElement(name = "publish_mode")
    protected PublishModeQosPolicy publishMode;
    protected PropertyQosPolicy property;
    // batch binds under the field name "batch".
    protected DataWriterBatchQosPolicy batch;
    protected ServiceQosPolicy service;
    // multi_channel is writer-only.
    @XmlElement(name = "multi_channel")
    protected MultiChannelQosPolicy multiChannel;
    protected AvailabilityQosPolicy availability;
    // publication_name uses the same entity-name type as the reader's subscription_name.
    @XmlElement(name = "publication_name")
    protected EntityNameQosPolicy publicationName;
    protected TransportEncapsulationQosPolicy encapsulation;
    // topic_query_dispatch is writer-only.
    @XmlElement(name = "topic_query_dispatch")
    protected TopicQueryDispatchQosPolicy topicQueryDispatch;
    // base_name is an attribute on the element, not a child element, and null when omitted.
    @XmlAttribute(name = "base_name")
    protected String baseName;
    // topic_filter is an attribute whose text is stored unchanged.
    @XmlAttribute(name = "topic_filter")
    protected String topicFilter;

    /**
     * Obtiene el valor de la propiedad durability.
     * 
     * @return
     *     possible object is
     *     {@link DurabilityQosPolicy }
     *     
     */
    public DurabilityQosPolicy getDurability() {
        return durability;
    }

    /**
     * Define el valor de la propiedad durability.
     * 
     * @param value
     *     allowed object is
     *     {@link DurabilityQosPolicy }
     *     
     */
    public void setDurability(DurabilityQosPolicy value) {
        this.durability = value;
    }

    /**
     * Obtiene el valor de la propiedad durabilityService.
     * 
     * @return
     *     possible object is
     *     {@link DurabilityServiceQosPolicy }
     *     
     */
    public DurabilityServiceQosPolicy getDurabilityService() {
        return durabilityService;
    }

    /**
     * Define el valor de la propiedad durabilityService.
     * 
     * @param value
     *     allowed object is
     *     {@link DurabilityServiceQosPolicy }
     *     
     */
    public void setDurabilityService(DurabilityServiceQosPolicy value) {
        this.durabilityService = value;
    }

    /**
     * Obtiene el valor de la propiedad deadline.
     * 
     * @return
     *     possible object is
     *     {@link DeadlineQosPolicy }
     *     
     */
    public DeadlineQosPolicy getDeadline() {
        return deadline;
    }

    /**
     * Define el valor de la propiedad deadline.
     * 
     * @param value
     *     allowed object is
     *     {@link DeadlineQosPolicy }
     *     
     */
    public void setDeadline(DeadlineQosPolicy value) {
        this.deadline = value;
    }

    /**
     * Obtiene el valor de la propiedad latencyBudget.
     * 
     * @return
     *     possible object is
     *     {@link LatencyBudgetQosPolicy }
     *     
     */
    public LatencyBudgetQosPolicy getLatencyBudget() {
        return latencyBudget;
    }

    /**
     * Define el valor de la propiedad latencyBudget.
     * 
     * @param value
     *     allowed object is
     *     {@link LatencyBudgetQosPolicy }
     *     
     */
    public void setLatencyBudget(LatencyBudgetQosPolicy value) {
        this.latencyBudget = value;
    }

    /**
     * Obtiene el valor de la propiedad liveliness.
     * 
     * @return
     *     possible object is
     *     {@link LivelinessQosPolicy }
     *     
     */
    public LivelinessQosPolicy getLiveliness() {
        return liveliness;
    }

    /**
     * Define el valor de la propiedad liveliness.
     * 
     * @param value
     *     allowed object is
     *     {@link LivelinessQosPolicy }
     *     
     */
    public void setLiveliness(LivelinessQosPolicy value) {
        this.liveliness = value;
    }

    /**
     * Obtiene el valor de la propiedad reliability.
     * 
     * @return
     *     possible object is
     *     {@link ReliabilityQosPolicy }
     *     
     */
    public ReliabilityQosPolicy getReliability() {
        return reliability;
    }

    /**
     * Define el valor de la propiedad reliability.
     * 
     * @param value
     *     allowed object is
     *     {@link ReliabilityQosPolicy }
     *     
     */
    public void setReliability(ReliabilityQosPolicy value) {
        this.reliability = value;
    }

    /**
     * Obtiene el valor de la propiedad destinationOrder.
     * 
     * @return
     *     possible object is
     *     {@link DestinationOrderQosPolicy }
     *     
     */
    public DestinationOrderQosPolicy getDestinationOrder() {
        return destinationOrder;
    }

    /**
     * Define el valor de la propiedad destinationOrder.
     * 
     * @param value
     *     allowed object is
     *     {@link DestinationOrderQosPolicy }
     *     
     */
    public void setDestinationOrder(DestinationOrderQosPolicy value) {
        this.destinationOrder = value;
    }

    /**
     * Obtiene el valor de la propiedad history.
     * 
     * @return
     *     possible object is
     *     {@link HistoryQosPolicy }
     *     
     */
    public HistoryQosPolicy getHistory() {
        return history;
    }

    /**
     * Define el valor de la propiedad history.
     * 
     * @param value
     *     allowed object is
     *     {@link HistoryQosPolicy }
     *     
     */
    public void setHistory(HistoryQosPolicy value) {
        this.history = value;
    }

    /**
     * Obtiene el valor de la propiedad resourceLimits.
     * 
     * @return
     *     possible object is
     *     {@link ResourceLimitsQosPolicy }
     *     
     */
    public ResourceLimitsQosPolicy getResourceLimits() {
        return resourceLimits;
    }

    /**
     * Define el valor de la propiedad resourceLimits.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceLimitsQosPolicy }
     *     
     */
    public void setResourceLimits(ResourceLimitsQosPolicy value) {
        this.resourceLimits = value;
    }

    /**
     * Obtiene el valor de la propiedad transportPriority.
     * 
     * @return
     *     possible object is
     *     {@link TransportPriorityQosPolicy }
     *     
     */
    public TransportPriorityQosPolicy getTransportPriority() {
        return transportPriority;
    }

    /**
     * Define el valor de la propiedad transportPriority.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportPriorityQosPolicy }
     *     
     */
    public void setTransportPriority(TransportPriorityQosPolicy value) {
        this.transportPriority = value;
    }

    /**
     * Obtiene el valor de la propiedad lifespan.
     * 
     * @return
     *     possible object is
     *     {@link LifespanQosPolicy }
     *     
     */
    public LifespanQosPolicy getLifespan() {
        return lifespan;
    }

    /**
     * Define el valor de la propiedad lifespan.
     * 
     * @param value
     *     allowed object is
     *     {@link LifespanQosPolicy }
     *     
     */
    public void setLifespan(LifespanQosPolicy value) {
        this.lifespan = value;
    }

    /**
     * Obtiene el valor de la propiedad userData.
     * 
     * @return
     *     possible object is
     *     {@link UserDataQosPolicy }
     *     
     */
    public UserDataQosPolicy getUserData() {
        return userData;
    }

    /**
     * Define el valor de la propiedad userData.
     * 
     * @param value
     *     allowed object is
     *     {@link UserDataQosPolicy }
     *     
     */
    public void setUserData(UserDataQosPolicy value) {
        this.userData = value;
    }

    /**
     * Obtiene el valor de la propiedad ownership.
     * 
     * @return
     *     possible object is
     *     {@link OwnershipQosPolicy }
     *     
     */
    public OwnershipQosPolicy getOwnership() {
        return ownership;
    }

    /**
     * Define el valor de la propiedad ownership.
     * 
     * @param value
     *     allowed object is
     *     {@link OwnershipQosPolicy }
     *     
     */
    public void setOwnership(OwnershipQosPolicy value) {
        this.ownership = value;
    }

    /**
     * Obtiene el valor de la propiedad ownershipStrength.
     * 
     * @return
     *     possible object is
     *     {@link OwnershipStrengthQosPolicy }
     *     
     */
    public OwnershipStrengthQosPolicy getOwnershipStrength() {
        return ownershipStrength;
    }

    /**
     * Define el valor de la propiedad ownershipStrength.
     * 
     * @param value
     *     allowed object is
     *     {@link OwnershipStrengthQosPolicy }
     *     
     */
    public void setOwnershipStrength(OwnershipStrengthQosPolicy value) {
        this.ownershipStrength = value;
    }

    /**
     * Obtiene el valor de la propiedad writerDataLifecycle.
     * 
     * @return
     *     possible object is
     *     {@link WriterDataLifecycleQosPolicy }
     *     
     */
    public WriterDataLifecycleQosPolicy getWriterDataLifecycle() {
        return writerDataLifecycle;
    }

    /**
     * Define el valor de la propiedad writerDataLifecycle.
     * 
     * @param value
     *     allowed object is
     *     {@link WriterDataLifecycleQosPolicy }
     *     
     */
    public void setWriterDataLifecycle(WriterDataLifecycleQosPolicy value) {
        this.writerDataLifecycle = value;
    }

    /**
     * Obtiene el valor de la propiedad writerResourceLimits.
     * 
     * @return
     *     possible object is
     *     {@link DataWriterResourceLimitsQosPolicy }
     *     
     */
    public DataWriterResourceLimitsQosPolicy getWriterResourceLimits() {
        return writerResourceLimits;
    }

    /**
     * Define el valor de la propiedad writerResourceLimits.
     * 
     * @param value
     *     allowed object is
     *     {@link DataWriterResourceLimitsQosPolicy }
     *     
     */
    public void setWriterResourceLimits(DataWriterResourceLimitsQosPolicy value) {
        this.writerResourceLimits = value;
    }

    /**
     * Obtiene el valor de la propiedad protocol.
     * 
     * @return
     *     possible object is
     *     {@link DataWriterProtocolQosPolicy }
     *     
     */
    public DataWriterProtocolQosPolicy getProtocol() {
        return protocol;
    }

    /**
     * Define el valor de la propiedad protocol.
     * 
     * @param value
     *     allowed object is
     *     {@link DataWriterProtocolQosPolicy }
     *     
     */
    public void setProtocol(DataWriterProtocolQosPolicy value) {
        this.protocol = value;
    }

    /**
     * Obtiene el valor de la propiedad transportSelection.
     * 
     * @return
     *     possible object is
     *     {@link TransportSelectionQosPolicy }
     *     
     */
    public TransportSelectionQosPolicy getTransportSelection() {
        return transportSelection;
    }

    /**
     * Define el valor de la propiedad transportSelection.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportSelectionQosPolicy }
     *     
     */
    public void setTransportSelection(TransportSelectionQosPolicy value) {
        this.transportSelection = value;
    }

    /**
     * Obtiene el valor de la propiedad unicast.
     * 
     * @return
     *     possible object is
     *     {@link TransportUnicastQosPolicy }
     *     
     */
    public TransportUnicastQosPolicy getUnicast() {
        return unicast;
    }

    /**
     * Define el valor de la propiedad unicast.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportUnicastQosPolicy }
     *     
     */
    public void setUnicast(TransportUnicastQosPolicy value) {
        this.unicast = value;
    }

    /**
     * Obtiene el valor de la propiedad typeSupport.
     * 
     * @return
     *     possible object is
     *     {@link TypeSupportQosPolicy }
     *     
     */
    public TypeSupportQosPolicy getTypeSupport() {
        return typeSupport;
    }

    /**
     * Define el valor de la propiedad typeSupport.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeSupportQosPolicy }
     *     
     */
    public void setTypeSupport(TypeSupportQosPolicy value) {
        this.typeSupport = value;
    }

    /**
     * Obtiene el valor de la propiedad publishMode.
     * 
     * @return
     *     possible object is
     *     {@link PublishModeQosPolicy }
     *     
     */
    public PublishModeQosPolicy getPublishMode() {
        return publishMode;
    }

    /**
     * Define el valor de la propiedad publishMode.
     * 
     * @param value
     *     allowed object is
     *     {@link PublishModeQosPolicy }
     *     
     */
    public void setPublishMode(PublishModeQosPolicy value) {
        this.publishMode = value;
    }

    /**
     * Obtiene el valor de la propiedad property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyQosPolicy }
     *     
     */
    public PropertyQosPolicy getProperty() {
        return property;
    }

    /**
     * Define el valor de la propiedad property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyQosPolicy }
     *     
     */
    public void setProperty(PropertyQosPolicy value) {
        this.property = value;
    }

    /**
     * Obtiene el valor de la propiedad batch.
     * 
     * @return
     *     possible object is
     *     {@link DataWriterBatchQosPolicy }
     *     
     */
    public DataWriterBatchQosPolicy getBatch() {
        return batch;
    }

    /**
     * Define el valor de la propiedad batch.
     * 
     * @param value
     *     allowed object is
     *     {@link DataWriterBatchQosPolicy }
     *     
     */
    public void setBatch(DataWriterBatchQosPolicy value) {
        this.batch = value;
    }

    /**
     * Obtiene el valor de la propiedad service.
     * 
     * @return
     *     possible object is
     *     {@link ServiceQosPolicy }
     *     
     */
    public ServiceQosPolicy getService() {
        return service;
    }

    /**
     * Define el valor de la propiedad service.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceQosPolicy }
     *     
     */
    public void setService(ServiceQosPolicy value) {
        this.service = value;
    }

    /**
     * Obtiene el valor de la propiedad multiChannel.
     * 
     * @return
     *     possible object is
     *     {@link MultiChannelQosPolicy }
     *     
     */
    public MultiChannelQosPolicy getMultiChannel() {
        return multiChannel;
    }

    /**
     * Define el valor de la propiedad multiChannel.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiChannelQosPolicy }
     *     
     */
    public void setMultiChannel(MultiChannelQosPolicy value) {
        this.multiChannel = value;
    }

    /**
     * Obtiene el valor de la propiedad availability.
     * 
     * @return
     *     possible object is
     *     {@link AvailabilityQosPolicy }
     *     
     */
    public AvailabilityQosPolicy getAvailability() {
        return availability;
    }

    /**
     * Define el valor de la propiedad availability.
     * 
     * @param value
     *     allowed object is
     *     {@link AvailabilityQosPolicy }
     *     
     */
    public void setAvailability(AvailabilityQosPolicy value) {
        this.availability = value;
    }

    /**
     * Obtiene el valor de la propiedad publicationName.
     * 
     * @return
     *     possible object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public EntityNameQosPolicy getPublicationName() {
        return publicationName;
    }

    /**
     * Define el valor de la propiedad publicationName.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public void setPublicationName(EntityNameQosPolicy value) {
        this.publicationName = value;
    }

    /**
     * Obtiene el valor de la propiedad encapsulation.
     * 
     * @return
     *     possible object is
     *     {@link TransportEncapsulationQosPolicy }
     *     
     */
    public TransportEncapsulationQosPolicy getEncapsulation() {
        return encapsulation;
    }

    /**
     * Define el valor de la propiedad encapsulation.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportEncapsulationQosPolicy }
     *     
     */
    public void setEncapsulation(TransportEncapsulationQosPolicy value) {
        this.encapsulation = value;
    }

    /**
     * Obtiene el valor de la propiedad topicQueryDispatch.
     * 
     * @return
     *     possible object is
     *     {@link TopicQueryDispatchQosPolicy }
     *     
     */
    public TopicQueryDispatchQosPolicy getTopicQueryDispatch() {
        return topicQueryDispatch;
    }

    /**
     * Define el valor de la propiedad topicQueryDispatch.
     * 
     * @param value
     *     allowed object is
     *     {@link TopicQueryDispatchQosPolicy }
     *     
     */
    public void setTopicQueryDispatch(TopicQueryDispatchQosPolicy value) {
        this.topicQueryDispatch = value;
    }

    /**
     * Obtiene el valor de la propiedad baseName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseName() {
        return baseName;
    }

    /**
     * Define el valor de la propiedad baseName.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseName(String value) {
        this.baseName = value;
    }

    /**
     * Obtiene el valor de la propiedad topicFilter.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTopicFilter() {
        return topicFilter;
    }

    /**
     * Define el valor de la propiedad topicFilter.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTopicFilter(String value) {
        this.topicFilter = value;
    }

}
