package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the participant element of the configuration XML; fields map directly, so domain_id must
 * come before participant_qos when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "participant", propOrder = {
        "domainId",
        "participantQos"
})
public class Participant {

    // Required by the schema, yet nothing here checks it; a missing element leaves the field null,
    // and unmarshalling also accepts values the nonNegativeInteger type would reject unless schema
    // validation is turned on.
    @XmlElement(name = "domain_id", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger domainId;
    // Optional, so null means no QoS was given for this participant.
    @XmlElement(name = "participant_qos")
    protected DomainparticipantQosProfileChild participantQos;

    /**
     * Gets the value of the domainId property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDomainId() {
        return domainId;
    }

    /**
     * Sets the value of the domainId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDomainId(BigInteger value) {
        this.domainId = value;
    }

    /**
     * Gets the value of the participantQos property.
     * 
     * @return
     *     possible object is
     *     {@link DomainparticipantQosProfileChild }
     *     
     */
    public DomainparticipantQosProfileChild getParticipantQos() {
        return participantQos;
    }

    /**
     * Sets the value of the participantQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainparticipantQosProfileChild }
     *     
     */
    public void setParticipantQos(DomainparticipantQosProfileChild value) {
        this.participantQos = value;
    }

}
