package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for reliabilityKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="reliabilityKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="BEST_EFFORT_RELIABILITY_QOS"/>
 *     &lt;enumeration value="RELIABLE_RELIABILITY_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "reliabilityKind")
@XmlEnum
public enum ReliabilityKind {

    /**
     * XML values match these names exactly, so the names cannot change without changing the
     * accepted configuration text.
     */
    BEST_EFFORT_RELIABILITY_QOS, RELIABLE_RELIABILITY_QOS;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for strings other than the two constant names, and
     * NullPointerException for null.
     */
    public static ReliabilityKind fromValue(String v) {
        return valueOf(v);
    }

}
