package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The type name is empty because this is an anonymous type bound to the root element record_group.
 * Elements may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "record_group")
public class RecordGroup {

    // domain_ref is required by the schema. The field is still null until it is set, and nothing
    // here checks it.
    @XmlElement(name = "domain_ref", required = true)
    protected StringSeq domainRef;
    // topic_ref is required in the same way and can still be null on an object built in code.
    @XmlElement(name = "topic_ref", required = true)
    protected StringSeq topicRef;
    // This uses the Child subclass of the subscriber profile. It is null when no subscriber_qos
    // element is given.
    @XmlElement(name = "subscriber_qos")
    protected SubscriberQosProfileChild subscriberQos;
    // This is optional and null when the element is absent.
    @XmlElement(name = "user_topic_metadata_fields")
    protected FieldCollection userTopicMetadataFields;
    // The collapsed-string adapter trims the value and reduces runs of whitespace to single spaces
    // when reading. For example, the text "  a   b " becomes "a b". The schema limits the name to
    // an NCName.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * Gets the value of the domainRef property.
     * 
     * @return
     *     possible object is
     *     {@link StringSeq }
     *     
     */
    public StringSeq getDomainRef() {
        return domainRef;
    }

    /**
     * Sets the value of the domainRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link StringSeq }
     *     
     */
    public void setDomainRef(StringSeq value) {
        this.domainRef = value;
    }

    /**
     * Gets the value of the topicRef property.
     * 
     * @return
     *     possible object is
     *     {@link StringSeq }
     *     
     */
    public StringSeq getTopicRef() {
        return topicRef;
    }

    /**
     * Sets the value of the topicRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link StringSeq }
     *     
     */
    public void setTopicRef(StringSeq value) {
        this.topicRef = value;
    }

    /**
     * Gets the value of the subscriberQos property.
     * 
     * @return
     *     possible object is
     *     {@link SubscriberQosProfileChild }
     *     
     */
    public SubscriberQosProfileChild getSubscriberQos() {
        return subscriberQos;
    }

    /**
     * Sets the value of the subscriberQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubscriberQosProfileChild }
     *     
     */
    public void setSubscriberQos(SubscriberQosProfileChild value) {
        this.subscriberQos = value;
    }

    /**
     * Gets the value of the userTopicMetadataFields property.
     * 
     * @return
     *     possible object is
     *     {@link FieldCollection }
     *     
     */
    public FieldCollection getUserTopicMetadataFields() {
        return userTopicMetadataFields;
    }

    /**
     * Sets the value of the userTopicMetadataFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link FieldCollection }
     *     
     */
    public void setUserTopicMetadataFields(FieldCollection value) {
        this.userTopicMetadataFields = value;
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

}
