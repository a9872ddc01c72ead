package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FilterLevelType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="FilterLevelType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SILENT"/>
 *     &lt;enumeration value="FATAL"/>
 *     &lt;enumeration value="SEVERE"/>
 *     &lt;enumeration value="ERROR"/>
 *     &lt;enumeration value="WARNING"/>
 *     &lt;enumeration value="NOTICE"/>
 *     &lt;enumeration value="INFO"/>
 *     &lt;enumeration value="DEBUG"/>
 *     &lt;enumeration value="TRACE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "FilterLevelType")
@XmlEnum
public enum FilterLevelType {

    /**
     * JAXB maps each constant by its exact name, so renaming or reordering constants changes which
     * XML strings are accepted and how ordinals compare.
     */
    SILENT,
    FATAL,
    SEVERE,
    ERROR,
    WARNING,
    NOTICE,
    INFO,
    DEBUG,
    TRACE;

    public String value() {
        return name();
    }

    /**
     * valueOf is case sensitive and throws IllegalArgumentException for an unknown string, and
     * NullPointerException for null.
     */
    public static FilterLevelType fromValue(String v) {
        return valueOf(v);
    }

}
