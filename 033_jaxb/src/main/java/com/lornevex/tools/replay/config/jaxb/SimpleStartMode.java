package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for simpleStartMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="simpleStartMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AUTOMATIC"/>
 *     &lt;enumeration value="MANUAL"/>
 *     &lt;enumeration value="LOOP"/>
 *     &lt;enumeration value="MATCHED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "simpleStartMode")
@XmlEnum
public enum SimpleStartMode {

    AUTOMATIC,
    MANUAL,
    LOOP,
    MATCHED;

    /**
     * Constant names are the XML text, so renaming a constant breaks existing documents.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static SimpleStartMode fromValue(String v) {
        return valueOf(v);
    }

}
