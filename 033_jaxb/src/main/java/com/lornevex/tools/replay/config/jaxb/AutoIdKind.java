/*
 * Names the two ways an id can be generated automatically, hash and sequential, and maps each
 * constant to its lower-case XML text.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "autoIdKind")
@XmlEnum
public enum AutoIdKind {

    @XmlEnumValue("hash") HASH("hash"),
    @XmlEnumValue("sequential") SEQUENTIAL("sequential");
    private final String value;

    AutoIdKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact, case-sensitive XML text by scanning the constants. For example, "hash"
     * returns HASH, while "Hash" matches nothing.
     */
    public static AutoIdKind fromValue(String v) {
        for (AutoIdKind c: AutoIdKind.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception carries the unmatched text. A null argument also ends up here, because
        // equals(null) is false for both constants.
        throw new IllegalArgumentException(v);
    }

}
