/*
 * Binds the reliability kind strings that ReliabilityQosPolicy.kind uses; value() and fromValue()
 * round-trip through the constant name.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "reliabilityKind")
@XmlEnum
public enum ReliabilityKind {

    BEST_EFFORT_RELIABILITY_QOS,
    RELIABLE_RELIABILITY_QOS;

    public String value() {
        return name();
    }

    public static ReliabilityKind fromValue(String v) {
        return valueOf(v);
    }

}
