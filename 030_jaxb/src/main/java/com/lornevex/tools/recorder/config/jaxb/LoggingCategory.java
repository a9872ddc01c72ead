package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loggingCategory.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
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
     * XML values must match these names exactly, case included.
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
     * Throws IllegalArgumentException when the string matches no constant.
     */
    public static LoggingCategory fromValue(String v) {
        return valueOf(v);
    }

}
