/*
 * Maps each string value of the rtpsReservedPortKindMask schema type to a Java constant, covering
 * single port kinds and several "|"-joined combinations. JAXB reads and writes each constant
 * through its string, and value() and fromValue convert between the two forms.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "rtpsReservedPortKindMask")
@XmlEnum
public enum RtpsReservedPortKindMask {

    MASK_DEFAULT("MASK_DEFAULT"),
    MASK_NONE("MASK_NONE"),
    MASK_ALL("MASK_ALL"),
    BUILTIN_UNICAST("BUILTIN_UNICAST"),
    BUILTIN_MULTICAST("BUILTIN_MULTICAST"),
    USER_UNICAST("USER_UNICAST"),
    USER_MULTICAST("USER_MULTICAST"),
    /**
     * The XmlEnumValue strings hold spaces and "|", which a constant name cannot, so the exact
     * text lives here. Spacing and order must match exactly, so "BUILTIN_MULTICAST |
     * BUILTIN_UNICAST" matches no constant.
     */
    @XmlEnumValue("BUILTIN_UNICAST | BUILTIN_MULTICAST")
    BUILTIN_UNICAST_BUILTIN_MULTICAST("BUILTIN_UNICAST | BUILTIN_MULTICAST"),
    @XmlEnumValue("BUILTIN_UNICAST | USER_UNICAST")
    BUILTIN_UNICAST_USER_UNICAST("BUILTIN_UNICAST | USER_UNICAST"),
    @XmlEnumValue("BUILTIN_UNICAST | USER_MULTICAST")
    BUILTIN_UNICAST_USER_MULTICAST("BUILTIN_UNICAST | USER_MULTICAST"),
    @XmlEnumValue("BUILTIN_MULTICAST | USER_UNICAST")
    BUILTIN_MULTICAST_USER_UNICAST("BUILTIN_MULTICAST | USER_UNICAST"),
    @XmlEnumValue("BUILTIN_MULTICAST | USER_MULTICAST")
    BUILTIN_MULTICAST_USER_MULTICAST("BUILTIN_MULTICAST | USER_MULTICAST"),
    @XmlEnumValue("USER_UNICAST | USER_MULTICAST")
    USER_UNICAST_USER_MULTICAST("USER_UNICAST | USER_MULTICAST"),
    @XmlEnumValue("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_UNICAST")
    BUILTIN_UNICAST_BUILTIN_MULTICAST_USER_UNICAST("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_UNICAST"),
    @XmlEnumValue("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST")
    BUILTIN_UNICAST_BUILTIN_MULTICAST_USER_MULTICAST("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST"),
    @XmlEnumValue("BUILTIN_MULTICAST | USER_UNICAST | USER_MULTICAST")
    BUILTIN_MULTICAST_USER_UNICAST_USER_MULTICAST("BUILTIN_MULTICAST | USER_UNICAST | USER_MULTICAST"),
    @XmlEnumValue("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST | USER_MULTICAST")
    BUILTIN_UNICAST_BUILTIN_MULTICAST_USER_MULTICAST_USER_MULTICAST("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST | USER_MULTICAST");
    /**
     * Holds the lexical string, set once per constant by the constructor.
     */
    private final String value;

    RtpsReservedPortKindMask(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose string equals v,
     * case-sensitively; for example, "MASK_ALL" returns MASK_ALL.
     */
    public static RtpsReservedPortKindMask fromValue(String v) {
        for (RtpsReservedPortKindMask c: RtpsReservedPortKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unmatched string ends here with the input as the message, and so does null, because
        // equals(null) is false for every constant.
        throw new IllegalArgumentException(v);
    }

}
