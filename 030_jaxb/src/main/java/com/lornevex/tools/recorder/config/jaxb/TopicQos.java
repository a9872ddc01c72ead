package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for topicQos complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="topicQos">
 *   &lt;attribute name="base_name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="topic_filter" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicQos", propOrder = {

})
@XmlSeeAlso({
    // Listing the profile subclasses lets one JAXB context handle elements declared as topicQos
    // that carry either profile form.
    TopicQosProfile.class,
    TopicQosProfileChild.class
})
public class TopicQos {

    // With the empty propOrder the QoS children form an unordered group; each one is optional and
    // stays null when the file omits it.
    @XmlElement(name = "topic_data")
    protected TopicDataQosPolicy topicData;
    // Unnamed fields bind to XML elements of the same name, so renaming such a field changes the
    // element the file must use.
    protected DurabilityQosPolicy durability;
    @XmlElement(name = "durability_service")
    protected DurabilityServiceQosPolicy durabilityService;
    protected DeadlineQosPolicy deadline;
    @XmlElement(name = "latency_budget")
    protected LatencyBudgetQosPolicy latencyBudget;
    protected LivelinessQosPolicy liveliness;
    protected ReliabilityQosPolicy reliability;
    @XmlElement(name = "destination_order")
    protected DestinationOrderQosPolicy destinationOrder;
    protected HistoryQosPolicy history;
    @XmlElement(name = "resource_limits")
    protected ResourceLimitsQosPolicy resourceLimits;
    @XmlElement(name = "transport_priority")
    protected TransportPriorityQosPolicy transportPriority;
    protected LifespanQosPolicy lifespan;
    protected OwnershipQosPolicy ownership;
    // Both attributes are optional plain strings with no parsing or checks here; null means the
    // attribute was absent.
    @XmlAttribute(name = "base_name")
    protected String baseName;
    @XmlAttribute(name = "topic_filter")
    protected String topicFilter;

    /**
     * Gets the value of the topicData property.
     * 
     * @return
     *     possible object is
     *     {@link TopicDataQosPolicy }
     *     
     */
    public TopicDataQosPolicy getTopicData() {
        return topicData;
    }

    /**
     * Sets the value of the topicData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TopicDataQosPolicy }
     *     
     */
    public void setTopicData(TopicDataQosPolicy value) {
        this.topicData = value;
    }

    /**
     * Gets the value of the durability property.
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
     * Sets the value of the durability property.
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
     * Gets the value of the durabilityService property.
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
     * Sets the value of the durabilityService property.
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
     * Gets the value of the deadline property.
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
     * Sets the value of the deadline property.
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
     * Gets the value of the latencyBudget property.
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
     * Sets the value of the latencyBudget property.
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
     * Gets the value of the liveliness property.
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
     * Sets the value of the liveliness property.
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
     * Gets the value of the reliability property.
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
     * Sets the value of the reliability property.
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
     * Gets the value of the destinationOrder property.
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
     * Sets the value of the destinationOrder property.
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
     * Gets the value of the history property.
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
     * Sets the value of the history property.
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
     * Gets the value of the resourceLimits property.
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
     * Sets the value of the resourceLimits property.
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
     * Gets the value of the transportPriority property.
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
     * Sets the value of the transportPriority property.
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
     * Gets the value of the lifespan property.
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
     * Sets the value of the lifespan property.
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
     * Gets the value of the ownership property.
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
     * Sets the value of the ownership property.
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
     * Gets the value of the baseName property.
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
     * Sets the value of the baseName property.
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
     * Gets the value of the topicFilter property.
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
     * Sets the value of the topicFilter property.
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
