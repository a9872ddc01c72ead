package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeConsistencyKind.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="typeConsistencyKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DISALLOW_TYPE_COERCION"/>
 *     &lt;enumeration value="ALLOW_TYPE_COERCION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "typeConsistencyKind")
@XmlEnum
public enum TypeConsistencyKind {

    /**
     * Constant names must match the XML enumeration text exactly.
     */
    DISALLOW_TYPE_COERCION,
    ALLOW_TYPE_COERCION;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException on unknown text and NullPointerException on null.
     * Matching is case-sensitive.
     */
    public static TypeConsistencyKind fromValue(String v) {
        return valueOf(v);
    }

}
