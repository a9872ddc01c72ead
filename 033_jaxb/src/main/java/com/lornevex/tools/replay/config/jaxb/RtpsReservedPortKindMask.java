package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rtpsReservedPortKindMask.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="rtpsReservedPortKindMask">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MASK_DEFAULT"/>
 *     &lt;enumeration value="MASK_NONE"/>
 *     &lt;enumeration value="MASK_ALL"/>
 *     &lt;enumeration value="BUILTIN_UNICAST"/>
 *     &lt;enumeration value="BUILTIN_MULTICAST"/>
 *     &lt;enumeration value="USER_UNICAST"/>
 *     &lt;enumeration value="USER_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | BUILTIN_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | USER_UNICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | USER_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_MULTICAST | USER_UNICAST"/>
 *     &lt;enumeration value="BUILTIN_MULTICAST | USER_MULTICAST"/>
 *     &lt;enumeration value="USER_UNICAST | USER_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_UNICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_MULTICAST | USER_UNICAST | USER_MULTICAST"/>
 *     &lt;enumeration value="BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST | USER_MULTICAST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "rtpsReservedPortKindMask")
@XmlEnum
public enum RtpsReservedPortKindMask {

    /**
     * Each constant carries the exact XML text it maps to, and fromValue looks that text up. The
     * XML form and the Java name must therefore stay in step.
     */
    MASK_DEFAULT("MASK_DEFAULT"),
    MASK_NONE("MASK_NONE"),
    MASK_ALL("MASK_ALL"),
    BUILTIN_UNICAST("BUILTIN_UNICAST"),
    BUILTIN_MULTICAST("BUILTIN_MULTICAST"),
    USER_UNICAST("USER_UNICAST"),
    USER_MULTICAST("USER_MULTICAST"),
    /**
     * Combined masks appear in XML as names joined by " | " with single spaces. The match is
     * exact, so spacing or order that differs from these strings fails to parse.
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
    /**
     * This entry lists USER_MULTICAST twice, both in the constant name and in its XML text. The
     * value is kept verbatim so that documents using this exact text still bind.
     */
    @XmlEnumValue("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST | USER_MULTICAST")
    BUILTIN_UNICAST_BUILTIN_MULTICAST_USER_MULTICAST_USER_MULTICAST("BUILTIN_UNICAST | BUILTIN_MULTICAST | USER_MULTICAST | USER_MULTICAST");
    private final String value;

    RtpsReservedPortKindMask(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is a linear, case-sensitive exact match on the XML text. A null or unknown string
     * throws IllegalArgumentException, and the message is the rejected text.
     */
    public static RtpsReservedPortKindMask fromValue(String v) {
        for (RtpsReservedPortKindMask c: RtpsReservedPortKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
