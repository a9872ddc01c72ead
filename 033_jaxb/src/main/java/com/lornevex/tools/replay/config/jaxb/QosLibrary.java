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
 * A named library holding a mixed list of profiles in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "qosLibrary", propOrder = {
    "qosProfileOrDatareaderQosOrDatawriterQos"
})
public class QosLibrary {

    // Each element name maps to its own class, and the list keeps the order the elements came in.
    @XmlElements({
        // The list is untyped, so callers must test each entry with instanceof; adding an object
        // of a type not listed here fails when marshalling.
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
    // Required, but not checked on unmarshal.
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
        // Created lazily so callers can add entries directly.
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
