package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für livelinessKind.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="livelinessKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AUTOMATIC_LIVELINESS_QOS"/>
 *     &lt;enumeration value="MANUAL_BY_PARTICIPANT_LIVELINESS_QOS"/>
 *     &lt;enumeration value="MANUAL_BY_TOPIC_LIVELINESS_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "livelinessKind")
@XmlEnum
public enum LivelinessKind {

    /**
     * The names match the XML text exactly. Changing them breaks existing configuration files.
     */
    AUTOMATIC_LIVELINESS_QOS,
    MANUAL_BY_PARTICIPANT_LIVELINESS_QOS,
    MANUAL_BY_TOPIC_LIVELINESS_QOS;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf semantics apply: unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static LivelinessKind fromValue(String v) {
        return valueOf(v);
    }

}
