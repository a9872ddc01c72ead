/*
 * Maps the durabilityKind schema strings to the four durability constants, converting in both
 * directions by the exact constant name.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for durabilityKind.
 * 
 */
@XmlType(name = "durabilityKind")
@XmlEnum
public enum DurabilityKind {


    /**
     * 
     *                 Volatile
     *             
     * 
     */
    VOLATILE_DURABILITY_QOS,

    /**
     * 
     *                 Transient local
     *             
     * 
     */
    TRANSIENT_LOCAL_DURABILITY_QOS,

    /**
     * 
     *                 Transient
     *             
     * 
     */
    TRANSIENT_DURABILITY_QOS,

    /**
     * 
     *                 Persistent
     *             
     * 
     */
    PERSISTENT_DURABILITY_QOS;

    /**
     * The XML text is the constant's own identifier, e.g. TRANSIENT_DURABILITY_QOS.
     */
    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive: "PERSISTENT_DURABILITY_QOS" resolves, but "persistent"
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static DurabilityKind fromValue(String v) {
        return valueOf(v);
    }

}
