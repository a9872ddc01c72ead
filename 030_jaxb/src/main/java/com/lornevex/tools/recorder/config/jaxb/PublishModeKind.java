/*
 * Maps the publish mode kinds to and from their XML text, which is each constant's exact name.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "publishModeKind")
@XmlEnum
public enum PublishModeKind {

    SYNCHRONOUS_PUBLISH_MODE_QOS,
    ASYNCHRONOUS_PUBLISH_MODE_QOS;

    public String value() {
        return name();
    }

    /**
     * Matching is case-sensitive; an unknown name throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static PublishModeKind fromValue(String v) {
        return valueOf(v);
    }

}
