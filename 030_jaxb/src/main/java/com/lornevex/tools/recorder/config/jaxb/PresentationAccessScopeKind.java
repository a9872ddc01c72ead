package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for presentationAccessScopeKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="presentationAccessScopeKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INSTANCE_PRESENTATION_QOS"/>
 *     &lt;enumeration value="TOPIC_PRESENTATION_QOS"/>
 *     &lt;enumeration value="GROUP_PRESENTATION_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "presentationAccessScopeKind")
@XmlEnum
public enum PresentationAccessScopeKind {

    /**
     * Constant names are the literal XML values; renaming one breaks parsing of existing
     * configuration files.
     */
    INSTANCE_PRESENTATION_QOS, TOPIC_PRESENTATION_QOS, GROUP_PRESENTATION_QOS;

    public String value() {
        return name();
    }

    public static PresentationAccessScopeKind fromValue(final String v) {
        // An unrecognised or null string throws instead of returning null, so callers must
        // validate their input or catch the exception.
        return valueOf(v);
    }

}
