package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für FilterLevelType.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
     * The constant names equal the XML strings, so no XmlEnumValue mapping is needed. Renaming a
     * constant changes the accepted XML.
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
     * Enum.valueOf throws IllegalArgumentException for unknown text and NullPointerException for
     * null. Matching is case-sensitive.
     */
    public static FilterLevelType fromValue(String v) {
        return valueOf(v);
    }

}
