package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The base type of the publisher QoS profile classes listed in XmlSeeAlso; the empty propOrder
 * allows its elements in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publisherQos", propOrder = {

})
@XmlSeeAlso({
    // Registers the subclasses with the JAXB context so they can be bound through this type.
    PublisherQosProfileChild.class,
    PublisherQosProfile.class
})
public class PublisherQos {

    // Unannotated fields bind to elements named after the field.
    protected PresentationQosPolicy presentation;
    // Null means no partition element was given.
    protected PartitionQosPolicy partition;
    // Element names differ from the field names, so renaming a field needs no schema change but
    // changing the name attribute does.
    @XmlElement(name = "group_data")
    protected GroupDataQosPolicy groupData;
    // Optional, so null when absent.
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    // Optional, so null when absent.
    @XmlElement(name = "asynchronous_publisher")
    protected AsynchronousPublisherQosPolicy asynchronousPublisher;
    // Optional, so null when absent.
    @XmlElement(name = "exclusive_area")
    protected ExclusiveAreaQosPolicy exclusiveArea;
    // Optional, so null when absent.
    @XmlElement(name = "publisher_name")
    protected EntityNameQosPolicy publisherName;
    // An attribute naming another profile; this class only stores it and does not resolve it.
    @XmlAttribute(name = "base_name")
    protected String baseName;

    /**
     * Gets the value of the presentation property.
     * 
     * @return
     *     possible object is
     *     {@link PresentationQosPolicy }
     *     
     */
    public PresentationQosPolicy getPresentation() {
        return presentation;
    }

    /**
     * Sets the value of the presentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentationQosPolicy }
     *     
     */
    public void setPresentation(PresentationQosPolicy value) {
        this.presentation = value;
    }

    /**
     * Gets the value of the partition property.
     * 
     * @return
     *     possible object is
     *     {@link PartitionQosPolicy }
     *     
     */
    public PartitionQosPolicy getPartition() {
        return partition;
    }

    /**
     * Sets the value of the partition property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartitionQosPolicy }
     *     
     */
    public void setPartition(PartitionQosPolicy value) {
        this.partition = value;
    }

    /**
     * Gets the value of the groupData property.
     * 
     * @return
     *     possible object is
     *     {@link GroupDataQosPolicy }
     *     
     */
    public GroupDataQosPolicy getGroupData() {
        return groupData;
    }

    /**
     * Sets the value of the groupData property.
     * 
     * @param value
     *     allowed object is
     *     {@link GroupDataQosPolicy }
     *     
     */
    public void setGroupData(GroupDataQosPolicy value) {
        this.groupData = value;
    }

    /**
     * Gets the value of the entityFactory property.
     * 
     * @return
     *     possible object is
     *     {@link EntityFactoryQosPolicy }
     *     
     */
    public EntityFactoryQosPolicy getEntityFactory() {
        return entityFactory;
    }

    /**
     * Sets the value of the entityFactory property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityFactoryQosPolicy }
     *     
     */
    public void setEntityFactory(EntityFactoryQosPolicy value) {
        this.entityFactory = value;
    }

    /**
     * Gets the value of the asynchronousPublisher property.
     * 
     * @return
     *     possible object is
     *     {@link AsynchronousPublisherQosPolicy }
     *     
     */
    public AsynchronousPublisherQosPolicy getAsynchronousPublisher() {
        return asynchronousPublisher;
    }

    /**
     * Sets the value of the asynchronousPublisher property.
     * 
     * @param value
     *     allowed object is
     *     {@link AsynchronousPublisherQosPolicy }
     *     
     */
    public void setAsynchronousPublisher(AsynchronousPublisherQosPolicy value) {
        this.asynchronousPublisher = value;
    }

    /**
     * Gets the value of the exclusiveArea property.
     * 
     * @return
     *     possible object is
     *     {@link ExclusiveAreaQosPolicy }
     *     
     */
    public ExclusiveAreaQosPolicy getExclusiveArea() {
        return exclusiveArea;
    }

    /**
     * Sets the value of the exclusiveArea property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExclusiveAreaQosPolicy }
     *     
     */
    public void setExclusiveArea(ExclusiveAreaQosPolicy value) {
        this.exclusiveArea = value;
    }

    /**
     * Gets the value of the publisherName property.
     * 
     * @return
     *     possible object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public EntityNameQosPolicy getPublisherName() {
        return publisherName;
    }

    /**
     * Sets the value of the publisherName property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public void setPublisherName(EntityNameQosPolicy value) {
        this.publisherName = value;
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

}
