package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für loggingPrintFormat.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="loggingPrintFormat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DEFAULT"/>
 *     &lt;enumeration value="TIMESTAMPED"/>
 *     &lt;enumeration value="VERBOSE"/>
 *     &lt;enumeration value="VERBOSE_TIMESTAMPED"/>
 *     &lt;enumeration value="DEBUG"/>
 *     &lt;enumeration value="MINIMAL"/>
 *     &lt;enumeration value="MAXIMAL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "loggingPrintFormat")
@XmlEnum
public enum LoggingPrintFormat {

    /**
     * The names must match the schema strings exactly, because no XmlEnumValue remapping exists.
     */
    DEFAULT,
    TIMESTAMPED,
    VERBOSE,
    VERBOSE_TIMESTAMPED,
    DEBUG,
    MINIMAL,
    MAXIMAL;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException and null throws NullPointerException.
     */
    public static LoggingPrintFormat fromValue(String v) {
        return valueOf(v);
    }

}
