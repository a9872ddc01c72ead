package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rtpsWellKnownPorts complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsWellKnownPorts", propOrder = {

})
public class RtpsWellKnownPorts {

    // The fields hold the port arithmetic inputs as given in the XML. Nothing in this class
    // combines them into a port number.
    @XmlElement(name = "port_base")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger portBase;
    @XmlElement(name = "domain_id_gain")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger domainIdGain;
    @XmlElement(name = "participant_id_gain")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger participantIdGain;
    // The offsets are nonNegativeInteger, so zero is allowed here, unlike the base and gains.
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
        // This may be null when port_base is absent. Callers must supply their own fallback.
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
