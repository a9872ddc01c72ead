package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for WireProtocolQosPolicyAutoKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p> <pre> &lt;simpleType name="WireProtocolQosPolicyAutoKind">
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 * &lt;enumeration value="RTPS_AUTO_ID_FROM_IP"/>
 * &lt;enumeration value="RTPS_AUTO_ID_FROM_MAC"/>
 * &lt;enumeration value="RTPS_AUTO_ID_FROM_UUID"/>
 * &lt;/restriction>
 * &lt;/simpleType> </pre>
 * 
 * 
 */
@XmlType(name = "WireProtocolQosPolicyAutoKind")
@XmlEnum
public enum WireProtocolQosPolicyAutoKind {

    RTPS_AUTO_ID_FROM_IP,
    RTPS_AUTO_ID_FROM_MAC,
    RTPS_AUTO_ID_FROM_UUID;

    /**
     * The constant names are the XML values, so no separate value field is kept.
     */
    public String value() {
        return name();
    }

    public static WireProtocolQosPolicyAutoKind fromValue(String v) {
        // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
        return valueOf(v);
    }

}
