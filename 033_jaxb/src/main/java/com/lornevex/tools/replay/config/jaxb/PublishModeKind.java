/*
 * Maps publish mode XML text to enum constants; PublishModeQosPolicy defaults its kind to
 * SYNCHRONOUS_PUBLISH_MODE_QOS.
 */
package com.lornevex.tools.replay.config.jaxb;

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
     * valueOf is case-sensitive, so unknown or differently cased text throws.
     */
    public static PublishModeKind fromValue(String v) {
        return valueOf(v);
    }

}
