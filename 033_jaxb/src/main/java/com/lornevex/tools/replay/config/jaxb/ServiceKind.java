package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serviceKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="serviceKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NO_SERVICE_QOS"/>
 *     &lt;enumeration value="PERSISTENCE_SERVICE_QOS"/>
 *     &lt;enumeration value="QUEUING_SERVICE_QOS"/>
 *     &lt;enumeration value="ROUTING_SERVICE_QOS"/>
 *     &lt;enumeration value="RECORDING_SERVICE_QOS"/>
 *     &lt;enumeration value="REPLAY_SERVICE_QOS"/>
 *     &lt;enumeration value="DATABASE_INTEGRATION_SERVICE_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "serviceKind")
@XmlEnum
public enum ServiceKind {

    /**
     * Constant names double as the XML text, because value() and fromValue use name(). Renaming a
     * constant therefore changes the accepted XML.
     */
    NO_SERVICE_QOS,
    PERSISTENCE_SERVICE_QOS,
    QUEUING_SERVICE_QOS,
    ROUTING_SERVICE_QOS,
    RECORDING_SERVICE_QOS,
    REPLAY_SERVICE_QOS,
    DATABASE_INTEGRATION_SERVICE_QOS;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static ServiceKind fromValue(String v) {
        return valueOf(v);
    }

}
