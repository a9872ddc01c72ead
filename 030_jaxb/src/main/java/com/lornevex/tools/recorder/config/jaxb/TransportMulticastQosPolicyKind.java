package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastQosPolicyKind.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="transportMulticastQosPolicyKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AUTOMATIC_TRANSPORT_MULTICAST_QOS"/>
 *     &lt;enumeration value="UNICAST_ONLY_TRANSPORT_MULTICAST_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "transportMulticastQosPolicyKind")
@XmlEnum
public enum TransportMulticastQosPolicyKind {

    /**
     * The constant names must match the XML enumeration values exactly. Renaming a constant
     * changes which XML text is accepted.
     */
    AUTOMATIC_TRANSPORT_MULTICAST_QOS,
    UNICAST_ONLY_TRANSPORT_MULTICAST_QOS;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any other text, and NullPointerException for
     * null. Matching is case-sensitive.
     */
    public static TransportMulticastQosPolicyKind fromValue(String v) {
        return valueOf(v);
    }

}
