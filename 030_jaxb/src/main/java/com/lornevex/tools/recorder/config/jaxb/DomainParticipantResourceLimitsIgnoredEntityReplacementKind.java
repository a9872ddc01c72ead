/*
 * Enumerates two kinds of ignored-entity replacement as a JAXB-bound XML enumeration, whose XML
 * text for each constant is its exact Java name.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "domainParticipantResourceLimitsIgnoredEntityReplacementKind")
@XmlEnum
public enum DomainParticipantResourceLimitsIgnoredEntityReplacementKind {

    NO_REPLACEMENT_IGNORED_ENTITY_REPLACEMENT,
    NOT_ALIVE_FIRST_IGNORED_ENTITY_REPLACEMENT;

    public String value() {
        return name();
    }

    public static DomainParticipantResourceLimitsIgnoredEntityReplacementKind fromValue(String v) {
        // Text that is not an exact constant name makes valueOf throw IllegalArgumentException,
        // and null throws NullPointerException.
        return valueOf(v);
    }

}
