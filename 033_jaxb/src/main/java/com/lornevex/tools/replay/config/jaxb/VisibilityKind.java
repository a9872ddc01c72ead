package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for visibilityKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p> <pre> &lt;simpleType name="visibilityKind">
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 * &lt;enumeration value="public"/>
 * &lt;enumeration value="private"/>
 * &lt;/restriction>
 * &lt;/simpleType> </pre>
 * 
 * 
 */
@XmlType(name = "visibilityKind")
@XmlEnum
public enum VisibilityKind {

    @XmlEnumValue("public")
    PUBLIC("public"),
    @XmlEnumValue("private")
    PRIVATE("private");
    private final String value;

    VisibilityKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static VisibilityKind fromValue(String v) {
        for (VisibilityKind c: VisibilityKind.values()) {
            // Case sensitive: "Public" does not match and ends in the exception below; a null
            // argument also throws here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is just the rejected text.
        throw new IllegalArgumentException(v);
    }

}
