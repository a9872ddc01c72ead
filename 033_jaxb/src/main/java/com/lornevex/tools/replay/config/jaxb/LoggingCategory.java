package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für loggingCategory.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="loggingCategory">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PLATFORM"/>
 *     &lt;enumeration value="COMMUNICATION"/>
 *     &lt;enumeration value="DATABASE"/>
 *     &lt;enumeration value="ENTITIES"/>
 *     &lt;enumeration value="API"/>
 *     &lt;enumeration value="ALL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "loggingCategory")
@XmlEnum
public enum LoggingCategory {

    /**
     * The constant names are the XML literals themselves.
     */
    PLATFORM,
    COMMUNICATION,
    DATABASE,
    ENTITIES,
    API,
    ALL;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive. Throws IllegalArgumentException for unknown text and NullPointerException
     * for null.
     */
    public static LoggingCategory fromValue(String v) {
        return valueOf(v);
    }

}
