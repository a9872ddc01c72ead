/*
 * Maps presentation access scope XML text to three constants; PresentationQosPolicy falls back to
 * INSTANCE_PRESENTATION_QOS when access_scope is absent.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "presentationAccessScopeKind")
@XmlEnum
public enum PresentationAccessScopeKind {

    INSTANCE_PRESENTATION_QOS,
    TOPIC_PRESENTATION_QOS,
    GROUP_PRESENTATION_QOS;

    public String value() {
        return name();
    }

    /**
     * Unknown text makes valueOf throw IllegalArgumentException.
     */
    public static PresentationAccessScopeKind fromValue(String v) {
        return valueOf(v);
    }

}
