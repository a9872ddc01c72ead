package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für loggingVerbosity.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
     * The names double as XML text. SILENT and ERROR share spelling with FilterLevelType but are a
     * separate type.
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
     * Throws IllegalArgumentException for unknown text and NullPointerException for null.
     */
    public static LoggingVerbosity fromValue(String v) {
        return valueOf(v);
    }

}
