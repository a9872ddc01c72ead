package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * A named profile whose children are the Child variants of each QoS type, kept in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "qosProfile", propOrder = {
    "datareaderQosOrDatawriterQosOrTopicQos"
})
public class QosProfile {

    // Unlike QosLibrary, qos_profile cannot be nested here, and each element maps to its Child
    // class.
    @XmlElements({
        @XmlElement(name = "datareader_qos", type = DatareaderQosProfileChild.class),
        @XmlElement(name = "datawriter_qos", type = DatawriterQosProfileChild.class),
        @XmlElement(name = "topic_qos", type = TopicQosProfileChild.class),
        @XmlElement(name = "participant_qos", type = DomainparticipantQosProfileChild.class),
        @XmlElement(name = "participant_factory_qos", type = DomainparticipantfactoryQosProfileChild.class),
        @XmlElement(name = "publisher_qos", type = PublisherQosProfileChild.class),
        @XmlElement(name = "subscriber_qos", type = SubscriberQosProfileChild.class)
    })
    protected List<Object> datareaderQosOrDatawriterQosOrTopicQos;
    // Required but unchecked, so it may be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Stored only; no inheritance is resolved here.
    @XmlAttribute(name = "base_name")
    protected String baseName;
    // Both flags are nullable Booleans, where null means the attribute was absent.
    @XmlAttribute(name = "is_default_qos")
    protected Boolean isDefaultQos;
    // Nullable; nothing here makes the flag unique among profiles.
    @XmlAttribute(name = "is_default_participant_factory_profile")
    protected Boolean isDefaultParticipantFactoryProfile;

    /**
     * Gets the value of the datareaderQosOrDatawriterQosOrTopicQos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the datareaderQosOrDatawriterQosOrTopicQos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatareaderQosOrDatawriterQosOrTopicQos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatareaderQosProfileChild }
     * {@link DatawriterQosProfileChild }
     * {@link TopicQosProfileChild }
     * {@link DomainparticipantQosProfileChild }
     * {@link DomainparticipantfactoryQosProfileChild }
     * {@link PublisherQosProfileChild }
     * {@link SubscriberQosProfileChild }
     * 
     * 
     */
    public List<Object> getDatareaderQosOrDatawriterQosOrTopicQos() {
        // Created lazily so the getter never returns null.
        if (datareaderQosOrDatawriterQosOrTopicQos == null) {
            datareaderQosOrDatawriterQosOrTopicQos = new ArrayList<Object>();
        }
        return this.datareaderQosOrDatawriterQosOrTopicQos;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the isDefaultQos property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsDefaultQos() {
        return isDefaultQos;
    }

    /**
     * Sets the value of the isDefaultQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsDefaultQos(Boolean value) {
        this.isDefaultQos = value;
    }

    /**
     * Gets the value of the isDefaultParticipantFactoryProfile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsDefaultParticipantFactoryProfile() {
        return isDefaultParticipantFactoryProfile;
    }

    /**
     * Sets the value of the isDefaultParticipantFactoryProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsDefaultParticipantFactoryProfile(Boolean value) {
        this.isDefaultParticipantFactoryProfile = value;
    }

}
