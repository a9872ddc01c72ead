package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements may appear in any order. The listed subclasses are registered with JAXB so that profile
 * variants bind through this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publisherQos", propOrder = {

})
@XmlSeeAlso({
    PublisherQosProfileChild.class,
    PublisherQosProfile.class
})
public class PublisherQos {

    // Each policy field stays null when its element is absent. Code that reads this class must
    // handle every policy as optional.
    protected PresentationQosPolicy presentation;
    protected PartitionQosPolicy partition;
    @XmlElement(name = "group_data")
    protected GroupDataQosPolicy groupData;
    // Entity_factory, like each field below it, is optional and is null unless its element is
    // present.
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    @XmlElement(name = "asynchronous_publisher")
    protected AsynchronousPublisherQosPolicy asynchronousPublisher;
    @XmlElement(name = "exclusive_area")
    protected ExclusiveAreaQosPolicy exclusiveArea;
    @XmlElement(name = "publisher_name")
    protected EntityNameQosPolicy publisherName;
    // base_name is an attribute, not an element. It is null when no base profile is named, and it
    // is stored as plain text with no lookup.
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
