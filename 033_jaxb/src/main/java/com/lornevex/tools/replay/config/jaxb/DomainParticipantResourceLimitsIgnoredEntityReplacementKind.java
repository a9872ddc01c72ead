/*
 * Lists the two ignored-entity replacement kinds allowed under participant resource limits; each
 * constant's name is also its XML text.
 */
package com.lornevex.tools.replay.config.jaxb;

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

    /**
     * valueOf throws IllegalArgumentException for unknown text and NullPointerException for null.
     */
    public static DomainParticipantResourceLimitsIgnoredEntityReplacementKind fromValue(String v) {
        return valueOf(v);
    }

}
