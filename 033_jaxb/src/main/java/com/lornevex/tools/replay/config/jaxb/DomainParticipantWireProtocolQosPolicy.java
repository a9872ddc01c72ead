/*
 * Holds a participant's wire_protocol settings as a JAXB bean bound straight to its fields: each
 * field maps to the child element named in its annotation, and the empty propOrder lets those
 * children appear in any order. Any element missing from the XML leaves its field null, and the
 * accessors read or replace the stored reference without checks.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "domainParticipantWireProtocolQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainParticipantWireProtocolQosPolicy", propOrder = {
    
})
public class DomainParticipantWireProtocolQosPolicy {

    // Kept as BigInteger, so any integer text fits without overflow; the setter adds no range
    // check.
    @XmlElement(name = "participant_id")
    protected BigInteger participantId;
    // Declared with schema type string, so the generated schema shows this element as plain text
    // instead of a restricted list of enum names.
    @XmlElement(name = "rtps_auto_id_kind")
    @XmlSchemaType(name = "string")
    protected WireProtocolQosPolicyAutoKind rtpsAutoIdKind;
    // The three id fields are stored as raw text; nothing here parses or checks them, so any
    // conversion happens wherever they are read.
    @XmlElement(name = "rtps_host_id")
    protected String rtpsHostId;
    @XmlElement(name = "rtps_app_id")
    protected String rtpsAppId;
    @XmlElement(name = "rtps_instance_id")
    protected String rtpsInstanceId;
    @XmlElement(name = "rtps_well_known_ports")
    protected RtpsWellKnownPorts rtpsWellKnownPorts;
    // Like the auto id kind, this enum appears as a plain string type in the schema.
    @XmlElement(name = "rtps_reserved_port_mask")
    @XmlSchemaType(name = "string")
    protected RtpsReservedPortKindMask rtpsReservedPortMask;
    // Boolean wrappers keep three states: true, false, and null when the element is missing.
    @XmlElement(name = "compute_crc")
    protected Boolean computeCrc;
    @XmlElement(name = "check_crc")
    protected Boolean checkCrc;

    public BigInteger getParticipantId() {
        return participantId;
    }

    public void setParticipantId(BigInteger value) {
        this.participantId = value;
    }

    public WireProtocolQosPolicyAutoKind getRtpsAutoIdKind() {
        return rtpsAutoIdKind;
    }

    public void setRtpsAutoIdKind(WireProtocolQosPolicyAutoKind value) {
        this.rtpsAutoIdKind = value;
    }

    public String getRtpsHostId() {
        return rtpsHostId;
    }

    public void setRtpsHostId(String value) {
        this.rtpsHostId = value;
    }

    public String getRtpsAppId() {
        return rtpsAppId;
    }

    public void setRtpsAppId(String value) {
        this.rtpsAppId = value;
    }

    public String getRtpsInstanceId() {
        return rtpsInstanceId;
    }

    public void setRtpsInstanceId(String value) {
        this.rtpsInstanceId = value;
    }

    public RtpsWellKnownPorts getRtpsWellKnownPorts() {
        return rtpsWellKnownPorts;
    }

    public void setRtpsWellKnownPorts(RtpsWellKnownPorts value) {
        this.rtpsWellKnownPorts = value;
    }

    public RtpsReservedPortKindMask getRtpsReservedPortMask() {
        return rtpsReservedPortMask;
    }

    public void setRtpsReservedPortMask(RtpsReservedPortKindMask value) {
        this.rtpsReservedPortMask = value;
    }

    // Returns the wrapper as stored; unboxing it directly throws NullPointerException when
    // compute_crc was never given.
    public Boolean isComputeCrc() {
        return computeCrc;
    }

    public void setComputeCrc(Boolean value) {
        this.computeCrc = value;
    }

    public Boolean isCheckCrc() {
        return checkCrc;
    }

    public void setCheckCrc(Boolean value) {
        this.checkCrc = value;
    }

}
