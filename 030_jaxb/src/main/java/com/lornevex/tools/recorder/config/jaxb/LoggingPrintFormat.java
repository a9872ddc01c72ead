package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loggingPrintFormat.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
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
     * XML values must match these names exactly; DEBUG here is separate from the constant of the
     * same name in FilterLevelType.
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
     * Throws IllegalArgumentException for any string outside this set.
     */
    public static LoggingPrintFormat fromValue(String v) {
        return valueOf(v);
    }

}
