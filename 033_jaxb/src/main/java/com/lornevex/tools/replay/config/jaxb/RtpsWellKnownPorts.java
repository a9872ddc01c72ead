package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rtpsWellKnownPorts complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="rtpsWellKnownPorts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="port_base" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="domain_id_gain" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="participant_id_gain" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="builtin_multicast_port_offset" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="builtin_unicast_port_offset" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="user_multicast_port_offset" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="user_unicast_port_offset" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsWellKnownPorts", propOrder = {

})
public class RtpsWellKnownPorts {

    // All seven elements are optional, so any getter here may return null when the element was
    // absent. BigInteger is used because the schema integer types have no fixed width. Callers
    // that narrow to int must check the range themselves.
    @XmlElement(name = "port_base")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger portBase;
    // Under the schema the gains must be at least 1. Nothing in this class enforces that, so a
    // value set through code is stored as given.
    @XmlElement(name = "domain_id_gain")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger domainIdGain;
    @XmlElement(name = "participant_id_gain")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger participantIdGain;
    // Under the schema the port offsets may be 0, unlike the base and the gains, which must be
    // positive. The setters accept null, which leaves the element out when the object is written.
    @XmlElement(name = "builtin_multicast_port_offset")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger builtinMulticastPortOffset;
    @XmlElement(name = "builtin_unicast_port_offset")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger builtinUnicastPortOffset;
    @XmlElement(name = "user_multicast_port_offset")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger userMulticastPortOffset;
    @XmlElement(name = "user_unicast_port_offset")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger userUnicastPortOffset;

    /**
     * Gets the value of the portBase property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPortBase() {
        return portBase;
    }

    /**
     * Sets the value of the portBase property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPortBase(BigInteger value) {
        this.portBase = value;
    }

    /**
     * Gets the value of the domainIdGain property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDomainIdGain() {
        return domainIdGain;
    }

    /**
     * Sets the value of the domainIdGain property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDomainIdGain(BigInteger value) {
        this.domainIdGain = value;
    }

    /**
     * Gets the value of the participantIdGain property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getParticipantIdGain() {
        return participantIdGain;
    }

    /**
     * Sets the value of the participantIdGain property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setParticipantIdGain(BigInteger value) {
        this.participantIdGain = value;
    }

    /**
     * Gets the value of the builtinMulticastPortOffset property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBuiltinMulticastPortOffset() {
        return builtinMulticastPortOffset;
    }

    /**
     * Sets the value of the builtinMulticastPortOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBuiltinMulticastPortOffset(BigInteger value) {
        this.builtinMulticastPortOffset = value;
    }

    /**
     * Gets the value of the builtinUnicastPortOffset property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBuiltinUnicastPortOffset() {
        return builtinUnicastPortOffset;
    }

    /**
     * Sets the value of the builtinUnicastPortOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBuiltinUnicastPortOffset(BigInteger value) {
        this.builtinUnicastPortOffset = value;
    }

    /**
     * Gets the value of the userMulticastPortOffset property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUserMulticastPortOffset() {
        return userMulticastPortOffset;
    }

    /**
     * Sets the value of the userMulticastPortOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUserMulticastPortOffset(BigInteger value) {
        this.userMulticastPortOffset = value;
    }

    /**
     * Gets the value of the userUnicastPortOffset property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUserUnicastPortOffset() {
        return userUnicastPortOffset;
    }

    /**
     * Sets the value of the userUnicastPortOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUserUnicastPortOffset(BigInteger value) {
        this.userUnicastPortOffset = value;
    }

}
