package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for historyKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="historyKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="KEEP_LAST_HISTORY_QOS"/>
 *     &lt;enumeration value="KEEP_ALL_HISTORY_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "historyKind")
@XmlEnum
public enum HistoryKind {

    /**
     * The constant names are the XML values, so renaming one breaks existing configuration files.
     */
    KEEP_LAST_HISTORY_QOS,
    KEEP_ALL_HISTORY_QOS;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any string that is not an exact constant name.
     */
    public static HistoryKind fromValue(String v) {
        return valueOf(v);
    }

}
