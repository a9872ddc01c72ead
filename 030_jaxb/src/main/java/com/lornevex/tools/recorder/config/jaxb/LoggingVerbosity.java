package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loggingVerbosity.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="loggingVerbosity">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SILENT"/>
 *     &lt;enumeration value="ERROR"/>
 *     &lt;enumeration value="WARNING"/>
 *     &lt;enumeration value="LOCAL"/>
 *     &lt;enumeration value="REMOTE"/>
 *     &lt;enumeration value="ALL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "loggingVerbosity")
@XmlEnum
public enum LoggingVerbosity {

    /**
     * XML values must match these names exactly.
     */
    SILENT,
    ERROR,
    WARNING,
    LOCAL,
    REMOTE,
    ALL;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for an unknown name and NullPointerException for null.
     */
    public static LoggingVerbosity fromValue(String v) {
        return valueOf(v);
    }

}
