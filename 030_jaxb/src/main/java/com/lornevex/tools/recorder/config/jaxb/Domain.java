package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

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
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "domain")
public class Domain {

    // The domain_id is optional and held as an unbounded BigInteger, so narrowing it to an int can
    // overflow. It stays null when absent.
    @XmlElement(name = "domain_id")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger domainId;
    @XmlElement(name = "participant_qos")
    protected DomainparticipantQosProfileChild participantQos;
    // Kept as free text with no enum check. Any string, or null, passes through unchanged.
    @XmlElement(name = "deserialize_mode")
    protected String deserializeMode;
    @XmlElement(name = "fast_serialized_mode")
    protected Boolean fastSerializedMode;
    @XmlElement(name = "memory_management")
    protected ParticipantMemoryManagement memoryManagement;
    // The required name is bound as an XML attribute. CollapsedStringAdapter trims the text and
    // collapses inner runs of whitespace to a single space, so "  a  b " reads as "a b".
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * Gets the value of the domainId property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getDomainId() {
        return domainId;
    }

    /**
     * Sets the value of the domainId property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setDomainId(BigInteger value) {
        this.domainId = value;
    }

    /**
     * Gets the value of the participantQos property.
     * 
     * @return possible object is {@link DomainparticipantQosProfileChild }
     * 
     */
    public DomainparticipantQosProfileChild getParticipantQos() {
        return participantQos;
    }

    /**
     * Sets the value of the participantQos property.
     * 
     * @param value
     *            allowed object is {@link DomainparticipantQosProfileChild }
     * 
     */
    public void setParticipantQos(DomainparticipantQosProfileChild value) {
        this.participantQos = value;
    }

    /**
     * Gets the value of the deserializeMode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeserializeMode() {
        return deserializeMode;
    }

    /**
     * Sets the value of the deserializeMode property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDeserializeMode(String value) {
        this.deserializeMode = value;
    }

    /**
     * Gets the value of the fastSerializedMode property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isFastSerializedMode() {
        return fastSerializedMode;
    }

    /**
     * Sets the value of the fastSerializedMode property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setFastSerializedMode(Boolean value) {
        this.fastSerializedMode = value;
    }

    /**
     * Gets the value of the memoryManagement property.
     * 
     * @return possible object is {@link ParticipantMemoryManagement }
     * 
     */
    public ParticipantMemoryManagement getMemoryManagement() {
        return memoryManagement;
    }

    /**
     * Sets the value of the memoryManagement property.
     * 
     * @param value
     *            allowed object is {@link ParticipantMemoryManagement }
     * 
     */
    public void setMemoryManagement(ParticipantMemoryManagement value) {
        this.memoryManagement = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

}
