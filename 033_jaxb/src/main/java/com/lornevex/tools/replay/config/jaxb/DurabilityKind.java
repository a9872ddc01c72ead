/*
 * Lists the durability kinds the XML may name; the exact name of each constant is its XML text.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for durabilityKind.
 */
@XmlType(name = "durabilityKind")
@XmlEnum
public enum DurabilityKind {

    VOLATILE_DURABILITY_QOS,
    TRANSIENT_LOCAL_DURABILITY_QOS,
    TRANSIENT_DURABILITY_QOS,
    PERSISTENT_DURABILITY_QOS;

    public String value() {
        return name();
    }

    /**
     * Uses Enum.valueOf, so the text must match a constant name exactly; any other text throws
     * IllegalArgumentException.
     */
    public static DurabilityKind fromValue(String v) {
        return valueOf(v);
    }

}
