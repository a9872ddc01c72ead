package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for livelinessKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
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
     * The constant names are the exact XML strings; renaming one breaks existing files.
     */
    AUTOMATIC_LIVELINESS_QOS,
    MANUAL_BY_PARTICIPANT_LIVELINESS_QOS,
    MANUAL_BY_TOPIC_LIVELINESS_QOS;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for an unknown name and NullPointerException for null.
     */
    public static LivelinessKind fromValue(String v) {
        return valueOf(v);
    }

}
