package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainParticipantWireProtocolQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainParticipantWireProtocolQosPolicy", propOrder = {

})
public class DomainParticipantWireProtocolQosPolicy {

    // An empty propOrder makes this an xs:all type, so child elements may appear in any order.
    // Every field is a wrapper type, so null means the element was absent and the runtime default
    // applies.
    @XmlElement(name = "participant_id")
    protected BigInteger participantId;
    // Bound as the enum constant name; an unknown string fails to map and leaves the field unset
    // rather than holding raw text.
    @XmlElement(name = "rtps_auto_id_kind")
    @XmlSchemaType(name = "string")
    protected WireProtocolQosPolicyAutoKind rtpsAutoIdKind;
    // Host, app and instance ids are kept as raw strings, so no numeric range or format is checked
    // when the XML is read.
    @XmlElement(name = "rtps_host_id")
    protected String rtpsHostId;
    @XmlElement(name = "rtps_app_id")
    protected String rtpsAppId;
    @XmlElement(name = "rtps_instance_id")
    protected String rtpsInstanceId;
    @XmlElement(name = "rtps_well_known_ports")
    protected RtpsWellKnownPorts rtpsWellKnownPorts;
    // Mapped from a single string value, not a list of flags.
    @XmlElement(name = "rtps_reserved_port_mask")
    @XmlSchemaType(name = "string")
    protected RtpsReservedPortKindMask rtpsReservedPortMask;
    // Boolean wrappers keep three states: true, false, or not configured (null).
    @XmlElement(name = "compute_crc")
    protected Boolean computeCrc;
    @XmlElement(name = "check_crc")
    protected Boolean checkCrc;

    /**
     * Gets the value of the participantId property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getParticipantId() {
        // Null when participant_id was absent; BigInteger places no upper bound, so a range check
        // falls to whoever consumes the value.
        return participantId;
    }

    /**
     * Sets the value of the participantId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setParticipantId(BigInteger value) {
        this.participantId = value;
    }

    /**
     * Gets the value of the rtpsAutoIdKind property.
     * 
     * @return
     *     possible object is
     *     {@link WireProtocolQosPolicyAutoKind }
     *     
     */
    public WireProtocolQosPolicyAutoKind getRtpsAutoIdKind() {
        return rtpsAutoIdKind;
    }

    /**
     * Sets the value of the rtpsAutoIdKind property.
     * 
     * @param value
     *     allowed object is
     *     {@link WireProtocolQosPolicyAutoKind }
     *     
     */
    public void setRtpsAutoIdKind(WireProtocolQosPolicyAutoKind value) {
        this.rtpsAutoIdKind = value;
    }

    /**
     * Gets the value of the rtpsHostId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRtpsHostId() {
        return rtpsHostId;
    }

    /**
     * Sets the value of the rtpsHostId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRtpsHostId(String value) {
        this.rtpsHostId = value;
    }

    /**
     * Gets the value of the rtpsAppId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRtpsAppId() {
        return rtpsAppId;
    }

    /**
     * Sets the value of the rtpsAppId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRtpsAppId(String value) {
        this.rtpsAppId = value;
    }

    /**
     * Gets the value of the rtpsInstanceId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRtpsInstanceId() {
        return rtpsInstanceId;
    }

    /**
     * Sets the value of the rtpsInstanceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRtpsInstanceId(String value) {
        this.rtpsInstanceId = value;
    }

    /**
     * Gets the value of the rtpsWellKnownPorts property.
     * 
     * @return
     *     possible object is
     *     {@link RtpsWellKnownPorts }
     *     
     */
    public RtpsWellKnownPorts getRtpsWellKnownPorts() {
        return rtpsWellKnownPorts;
    }

    /**
     * Sets the value of the rtpsWellKnownPorts property.
     * 
     * @param value
     *     allowed object is
     *     {@link RtpsWellKnownPorts }
     *     
     */
    public void setRtpsWellKnownPorts(RtpsWellKnownPorts value) {
        this.rtpsWellKnownPorts = value;
    }

    /**
     * Gets the value of the rtpsReservedPortMask property.
     * 
     * @return
     *     possible object is
     *     {@link RtpsReservedPortKindMask }
     *     
     */
    public RtpsReservedPortKindMask getRtpsReservedPortMask() {
        return rtpsReservedPortMask;
    }

    /**
     * Sets the value of the rtpsReservedPortMask property.
     * 
     * @param value
     *     allowed object is
     *     {@link RtpsReservedPortKindMask }
     *     
     */
    public void setRtpsReservedPortMask(RtpsReservedPortKindMask value) {
        this.rtpsReservedPortMask = value;
    }

    /**
     * Gets the value of the computeCrc property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isComputeCrc() {
        // Named with the is prefix but returns a Boolean wrapper, so callers unboxing it must
        // handle null.
        return computeCrc;
    }

    /**
     * Sets the value of the computeCrc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setComputeCrc(Boolean value) {
        this.computeCrc = value;
    }

    /**
     * Gets the value of the checkCrc property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCheckCrc() {
        return checkCrc;
    }

    /**
     * Sets the value of the checkCrc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCheckCrc(Boolean value) {
        this.checkCrc = value;
    }

}
