package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für extensibilityKind.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="extensibilityKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="final"/>
 *     &lt;enumeration value="appendable"/>
 *     &lt;enumeration value="mutable"/>
 *     &lt;enumeration value="extensible"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "extensibilityKind")
@XmlEnum
public enum ExtensibilityKind {

    @XmlEnumValue("final")
    FINAL("final"),
    @XmlEnumValue("appendable")
    APPENDABLE("appendable"),
    @XmlEnumValue("mutable")
    MUTABLE("mutable"),
    @XmlEnumValue("extensible")
    EXTENSIBLE("extensible");
    private final String value;

    ExtensibilityKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Finds the constant whose XML text equals v exactly and case-sensitively, by a linear scan
     * over the four constants. Unknown text or null throws IllegalArgumentException.
     */
    public static ExtensibilityKind fromValue(String v) {
        for (ExtensibilityKind c: ExtensibilityKind.values()) {
            // c.value is never null, so a null v simply fails every comparison.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
