package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für historyKind.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
     * The names double as XML text, so they must stay spelled exactly as in the schema.
     */
    KEEP_LAST_HISTORY_QOS,
    KEEP_ALL_HISTORY_QOS;

    public String value() {
        return name();
    }

    /**
     * Throws for unknown text, and NullPointerException for null.
     */
    public static HistoryKind fromValue(String v) {
        return valueOf(v);
    }

}
