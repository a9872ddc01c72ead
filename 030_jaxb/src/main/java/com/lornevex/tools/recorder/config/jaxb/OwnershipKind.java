package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ownershipKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ownershipKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SHARED_OWNERSHIP_QOS"/>
 *     &lt;enumeration value="EXCLUSIVE_OWNERSHIP_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ownershipKind")
@XmlEnum
public enum OwnershipKind {

    /**
     * The constant names must match the schema enumeration strings exactly, because value and
     * fromValue map them by name with no translation.
     */
    SHARED_OWNERSHIP_QOS, EXCLUSIVE_OWNERSHIP_QOS;

    public String value() {
        return name();
    }

    public static OwnershipKind fromValue(final String v) {
        // valueOf is case sensitive and throws IllegalArgumentException for an unknown string and
        // NullPointerException for null.
        return valueOf(v);
    }

}
