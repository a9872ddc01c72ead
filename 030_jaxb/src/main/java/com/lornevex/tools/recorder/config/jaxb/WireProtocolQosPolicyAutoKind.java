package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WireProtocolQosPolicyAutoKind.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="WireProtocolQosPolicyAutoKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="RTPS_AUTO_ID_FROM_IP"/>
 *     &lt;enumeration value="RTPS_AUTO_ID_FROM_MAC"/>
 *     &lt;enumeration value="RTPS_AUTO_ID_FROM_UUID"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "WireProtocolQosPolicyAutoKind")
@XmlEnum
public enum WireProtocolQosPolicyAutoKind {

    /**
     * Constant names must equal the XML enumeration text exactly. Renaming one breaks reading
     * existing files.
     */
    RTPS_AUTO_ID_FROM_IP,
    RTPS_AUTO_ID_FROM_MAC,
    RTPS_AUTO_ID_FROM_UUID;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException on unknown text and NullPointerException on null.
     */
    public static WireProtocolQosPolicyAutoKind fromValue(String v) {
        return valueOf(v);
    }

}
