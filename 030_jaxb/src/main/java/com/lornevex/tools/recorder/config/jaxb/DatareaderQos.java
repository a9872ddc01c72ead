package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly. The getters and setters exist for callers and are bypassed by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datareaderQos", propOrder = {})
@XmlSeeAlso({
    // Both listed types must extend this class for the registration to apply as a subtype.
    DatareaderQosProfileChild.class,
    DatareaderQosProfile.class
})
public class DatareaderQos {

    // Fields without @XmlElement use their Java name as the element name, for example
    // "durability". Renaming such a field changes the XML it reads.
    protected DurabilityQosPolicy durability;
    protected DeadlineQosPolicy deadline;
    // Multiword policies carry an explicit snake_case element name, so these fields can be renamed
    // without touching the XML.
    @XmlElement(name = "latency_budget")
    protected LatencyBudgetQosPolicy latencyBudget;
    protected LivelinessQosPolicy liveliness;
    protected ReliabilityQosPolicy reliability;
    @XmlElement(name = "destination_order")
    protected DestinationOrderQosPolicy destinationOrder;
    // Every policy field is null when its element is absent. No defaults are filled in by this
    // class.
    protected HistoryQosPolicy history;
    // This is the general resource_limits element. The reader-specific limits live separately
    // under reader_resource_limits.
    @XmlElement(name = "resource_limits")
    protected ResourceLimitsQosPolicy resourceLimits;
    @XmlElement(name = "user_data")
    protected UserDataQosPolicy userData;
    protected OwnershipQosPolicy ownership;
    // This element exists only on the reader side. The writer class has no time_based_filter.
    @XmlElement(name = "time_based_filter")
    protected TimeBasedFilterQosPolicy timeBasedFilter;
    @XmlElement(name = "reader_data_lifecycle")
    protected ReaderDataLifecycleQosPolicy readerDataLifecycle;
    // This is bound under "type_consistency", not under the full policy class name.
    @XmlElement(name = "type_consistency")
    protected TypeConsistencyEnforcementQosPolicy typeConsistency;
    @XmlElement(name = "transport_priority")
    protected TransportPriorityQosPolicy transportPriority;
    // This holds reader-specific limits, distinct from the general resourceLimits field.
    @XmlElement(name = "reader_resource_limits")
    protected DataReaderResourceLimitsQosPolicy readerResourceLimits;
    // This is the reader protocol policy. The writer class uses a different protocol type under
    // the same element name.
    protected DataReaderProtocolQosPolicy protocol;
    @XmlElement(name = "transport_selection")
    protected TransportSelectionQosPolicy transportSelection;
    // The reader carries both unicast and multicast transports. The writer class has only unicast.
    protected TransportUnicastQosPolicy unicast;
    // The multicast transport is present on the reader only.
    protected TransportMulticastQosPolicy multicast;
    // This is bound as the element "property" by its default name.
    protected PropertyQosPolicy property;
    protected TransportEncapsulationQosPolicy encapsulation;
    protected AvailabilityQosPolicy availability;
    protected ServiceQosPolicy service;
    // This is named subscription_name in the XML, although its type is the entity-name policy
    // shared with the writer's publication_name.
    @XmlElement(name = "subscription_name")
    protected EntityNameQosPolicy subscriptionName;
    @XmlElement(name = "type_support")
    protected TypeSupportQosPolicy typeSupport;
    // base_name is an XML attribute, not an element, so it is written on the opening tag. It is a
    // plain String and null when omitted.
    @XmlAttribute(name = "base_name")
    protected String baseName;
    // topic_filter is also an attribute. Its text is stored verbatim with no pattern check here.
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
     * Obtiene el valor de la propiedad timeBasedFilter.
     * 
     * @return
     *     possible object is
     *     {@link TimeBasedFilterQosPolicy }
     *     
     */
    public TimeBasedFilterQosPolicy getTimeBasedFilter() {
        return timeBasedFilter;
    }

    /**
     * Define el valor de la propiedad timeBasedFilter.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeBasedFilterQosPolicy }
     *     
     */
    public void setTimeBasedFilter(TimeBasedFilterQosPolicy value) {
        this.timeBasedFilter = value;
    }

    /**
     * Obtiene el valor de la propiedad readerDataLifecycle.
     * 
     * @return
     *     possible object is
     *     {@link ReaderDataLifecycleQosPolicy }
     *     
     */
    public ReaderDataLifecycleQosPolicy getReaderDataLifecycle() {
        return readerDataLifecycle;
    }

    /**
     * Define el valor de la propiedad readerDataLifecycle.
     * 
     * @param value
     *     allowed object is
     *     {@link ReaderDataLifecycleQosPolicy }
     *     
     */
    public void setReaderDataLifecycle(ReaderDataLifecycleQosPolicy value) {
        this.readerDataLifecycle = value;
    }

    /**
     * Obtiene el valor de la propiedad typeConsistency.
     * 
     * @return
     *     possible object is
     *     {@link TypeConsistencyEnforcementQosPolicy }
     *     
     */
    public TypeConsistencyEnforcementQosPolicy getTypeConsistency() {
        return typeConsistency;
    }

    /**
     * Define el valor de la propiedad typeConsistency.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeConsistencyEnforcementQosPolicy }
     *     
     */
    public void setTypeConsistency(TypeConsistencyEnforcementQosPolicy value) {
        this.typeConsistency = value;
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
     * Obtiene el valor de la propiedad readerResourceLimits.
     * 
     * @return
     *     possible object is
     *     {@link DataReaderResourceLimitsQosPolicy }
     *     
     */
    public DataReaderResourceLimitsQosPolicy getReaderResourceLimits() {
        return readerResourceLimits;
    }

    /**
     * Define el valor de la propiedad readerResourceLimits.
     * 
     * @param value
     *     allowed object is
     *     {@link DataReaderResourceLimitsQosPolicy }
     *     
     */
    public void setReaderResourceLimits(DataReaderResourceLimitsQosPolicy value) {
        this.readerResourceLimits = value;
    }

    /**
     * Obtiene el valor de la propiedad protocol.
     * 
     * @return
     *     possible object is
     *     {@link DataReaderProtocolQosPolicy }
     *     
     */
    public DataReaderProtocolQosPolicy getProtocol() {
        return protocol;
    }

    /**
     * Define el valor de la propiedad protocol.
     * 
     * @param value
     *     allowed object is
     *     {@link DataReaderProtocolQosPolicy }
     *     
     */
    public void setProtocol(DataReaderProtocolQosPolicy value) {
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
     * Obtiene el valor de la propiedad multicast.
     * 
     * @return
     *     possible object is
     *     {@link TransportMulticastQosPolicy }
     *     
     */
    public TransportMulticastQosPolicy getMulticast() {
        return multicast;
    }

    /**
     * Define el valor de la propiedad multicast.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportMulticastQosPolicy }
     *     
     */
    public void setMulticast(TransportMulticastQosPolicy value) {
        this.multicast = value;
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
     * Obtiene el valor de la propiedad subscriptionName.
     * 
     * @return
     *     possible object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public EntityNameQosPolicy getSubscriptionName() {
        return subscriptionName;
    }

    /**
     * Define el valor de la propiedad subscriptionName.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public void setSubscriptionName(EntityNameQosPolicy value) {
        this.subscriptionName = value;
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
