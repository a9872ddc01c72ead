package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder lists one mixed list, so all the profile kinds share a single sequence and keep
 * their document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "qosLibrary", propOrder = {
    "qosProfileOrDatareaderQosOrDatawriterQos"
})
public class QosLibrary {

    // The element name selects the Java type. For example, a datawriter_qos element becomes a
    // DatawriterQosProfile, and a qos_profile element becomes a QosProfile. Entries are typed as
    // Object, so readers must check with instanceof.
    @XmlElements({
        @XmlElement(name = "qos_profile", type = QosProfile.class),
        @XmlElement(name = "datareader_qos", type = DatareaderQosProfile.class),
        @XmlElement(name = "datawriter_qos", type = DatawriterQosProfile.class),
        @XmlElement(name = "topic_qos", type = TopicQosProfile.class),
        @XmlElement(name = "participant_qos", type = DomainparticipantQosProfile.class),
        @XmlElement(name = "participant_factory_qos", type = DomainparticipantfactoryQosProfile.class),
        @XmlElement(name = "publisher_qos", type = PublisherQosProfile.class),
        @XmlElement(name = "subscriber_qos", type = SubscriberQosProfile.class)
    })
    protected List<Object> qosProfileOrDatareaderQosOrDatawriterQos;
    // The schema requires this attribute, but the setter accepts null. Only validation during
    // unmarshalling enforces it.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the qosProfileOrDatareaderQosOrDatawriterQos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the qosProfileOrDatareaderQosOrDatawriterQos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQosProfileOrDatareaderQosOrDatawriterQos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QosProfile }
     * {@link DatareaderQosProfile }
     * {@link DatawriterQosProfile }
     * {@link TopicQosProfile }
     * {@link DomainparticipantQosProfile }
     * {@link DomainparticipantfactoryQosProfile }
     * {@link PublisherQosProfile }
     * {@link SubscriberQosProfile }
     * 
     * 
     */
    public List<Object> getQosProfileOrDatareaderQosOrDatawriterQos() {
        // The list is created lazily, so the getter never returns null. Adding to the returned
        // list changes this library directly.
        if (qosProfileOrDatareaderQosOrDatawriterQos == null) {
            qosProfileOrDatareaderQosOrDatawriterQos = new ArrayList<Object>();
        }
        return this.qosProfileOrDatareaderQosOrDatawriterQos;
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
