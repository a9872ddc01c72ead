package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscriberPresentationAccessScopeKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="subscriberPresentationAccessScopeKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INSTANCE_PRESENTATION_QOS"/>
 *     &lt;enumeration value="TOPIC_PRESENTATION_QOS"/>
 *     &lt;enumeration value="GROUP_PRESENTATION_QOS"/>
 *     &lt;enumeration value="HIGHEST_OFFERED_PRESENTATION_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "subscriberPresentationAccessScopeKind")
@XmlEnum
public enum SubscriberPresentationAccessScopeKind {

    /**
     * Constant names are the exact XML text, through name() and valueOf.
     */
    INSTANCE_PRESENTATION_QOS,
    TOPIC_PRESENTATION_QOS,
    GROUP_PRESENTATION_QOS,
    HIGHEST_OFFERED_PRESENTATION_QOS;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static SubscriberPresentationAccessScopeKind fromValue(String v) {
        return valueOf(v);
    }

}
