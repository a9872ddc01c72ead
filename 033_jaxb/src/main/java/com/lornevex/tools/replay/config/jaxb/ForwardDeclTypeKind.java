package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für forwardDeclTypeKind.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="forwardDeclTypeKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="enum"/>
 *     &lt;enumeration value="struct"/>
 *     &lt;enumeration value="union"/>
 *     &lt;enumeration value="bitset"/>
 *     &lt;enumeration value="eventtype"/>
 *     &lt;enumeration value="interface"/>
 *     &lt;enumeration value="component"/>
 *     &lt;enumeration value="valuetype"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "forwardDeclTypeKind")
@XmlEnum
public enum ForwardDeclTypeKind {

    /**
     * The XML strings are lower case while the constants are upper case, so every constant needs
     * its own XmlEnumValue.
     */
    @XmlEnumValue("enum")
    ENUM("enum"),
    @XmlEnumValue("struct")
    STRUCT("struct"),
    @XmlEnumValue("union")
    UNION("union"),
    @XmlEnumValue("bitset")
    BITSET("bitset"),
    @XmlEnumValue("eventtype")
    EVENTTYPE("eventtype"),
    @XmlEnumValue("interface")
    INTERFACE("interface"),
    @XmlEnumValue("component")
    COMPONENT("component"),
    @XmlEnumValue("valuetype")
    VALUETYPE("valuetype");
    private final String value;

    ForwardDeclTypeKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive linear scan. "Struct" or null throws IllegalArgumentException rather than
     * returning null.
     */
    public static ForwardDeclTypeKind fromValue(String v) {
        for (ForwardDeclTypeKind c: ForwardDeclTypeKind.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
