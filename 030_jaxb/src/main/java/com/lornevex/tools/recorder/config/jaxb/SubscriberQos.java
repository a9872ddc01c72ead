package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscriberQos complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="subscriberQos">
 *   &lt;attribute name="base_name" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriberQos", propOrder = {

})
@XmlSeeAlso({
    // Registering the profile subclasses here lets a JAXB context built from this class also bind
    // those subclasses, so elements typed as subscriberQos can hold either profile form.
    SubscriberQosProfileChild.class,
    SubscriberQosProfile.class
})
public class SubscriberQos {

    // The empty propOrder makes the fields an unordered group, so these child elements may appear
    // in any order in the XML; each is optional and stays null when absent.
    protected SubscriberPresentationQosPolicy presentation;
    protected PartitionQosPolicy partition;
    // Fields without an explicit element name map to the field name itself; the names given here
    // map the Java camel case to the schema's underscore names, and changing them breaks reading
    // of existing files.
    @XmlElement(name = "group_data")
    protected GroupDataQosPolicy groupData;
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    @XmlElement(name = "exclusive_area")
    protected ExclusiveAreaQosPolicy exclusiveArea;
    @XmlElement(name = "subscriber_name")
    protected EntityNameQosPolicy subscriberName;
    // Held as a plain string with no check here; a null value means the attribute was absent.
    @XmlAttribute(name = "base_name")
    protected String baseName;

    /**
     * Gets the value of the presentation property.
     * 
     * @return
     *     possible object is
     *     {@link SubscriberPresentationQosPolicy }
     *     
     */
    public SubscriberPresentationQosPolicy getPresentation() {
        return presentation;
    }

    /**
     * Sets the value of the presentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubscriberPresentationQosPolicy }
     *     
     */
    public void setPresentation(SubscriberPresentationQosPolicy value) {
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
     * Gets the value of the subscriberName property.
     * 
     * @return
     *     possible object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public EntityNameQosPolicy getSubscriberName() {
        return subscriberName;
    }

    /**
     * Sets the value of the subscriberName property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public void setSubscriberName(EntityNameQosPolicy value) {
        this.subscriberName = value;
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
