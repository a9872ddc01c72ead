package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for threadKindMask.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="threadKindMask">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MASK_DEFAULT"/>
 *     &lt;enumeration value="STDIO"/>
 *     &lt;enumeration value="FLOATING_POINT"/>
 *     &lt;enumeration value="REALTIME_PRIORITY"/>
 *     &lt;enumeration value="PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="STDIO | FLOATING_POINT"/>
 *     &lt;enumeration value="STDIO | REALTIME_PRIORITY"/>
 *     &lt;enumeration value="STDIO | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="FLOATING_POINT | REALTIME_PRIORITY"/>
 *     &lt;enumeration value="FLOATING_POINT | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="REALTIME_PRIORITY | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="STDIO | FLOATING_POINT | REALTIME_PRIORITY"/>
 *     &lt;enumeration value="STDIO | FLOATING_POINT | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="STDIO | REALTIME_PRIORITY | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE"/>
 *     &lt;enumeration value="STDIO | FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "threadKindMask")
@XmlEnum
public enum ThreadKindMask {

    /**
     * The enum constant names are used in code, but the XML carries the string in value, so
     * renaming a constant is safe while changing a string is not.
     */
    MASK_DEFAULT("MASK_DEFAULT"),
    STDIO("STDIO"),
    FLOATING_POINT("FLOATING_POINT"),
    REALTIME_PRIORITY("REALTIME_PRIORITY"),
    PRIORITY_ENFORCE("PRIORITY_ENFORCE"),
    /**
     * The schema lists every combination as a separate literal, so a mask such as "STDIO |
     * FLOATING_POINT" is one string that must match exactly, spaces and order included;
     * "FLOATING_POINT | STDIO" is rejected.
     */
    @XmlEnumValue("STDIO | FLOATING_POINT")
    STDIO_FLOATING_POINT("STDIO | FLOATING_POINT"),
    @XmlEnumValue("STDIO | REALTIME_PRIORITY")
    STDIO_REALTIME_PRIORITY("STDIO | REALTIME_PRIORITY"),
    @XmlEnumValue("STDIO | PRIORITY_ENFORCE")
    STDIO_PRIORITY_ENFORCE("STDIO | PRIORITY_ENFORCE"),
    @XmlEnumValue("FLOATING_POINT | REALTIME_PRIORITY")
    FLOATING_POINT_REALTIME_PRIORITY("FLOATING_POINT | REALTIME_PRIORITY"),
    @XmlEnumValue("FLOATING_POINT | PRIORITY_ENFORCE")
    FLOATING_POINT_PRIORITY_ENFORCE("FLOATING_POINT | PRIORITY_ENFORCE"),
    @XmlEnumValue("REALTIME_PRIORITY | PRIORITY_ENFORCE")
    REALTIME_PRIORITY_PRIORITY_ENFORCE("REALTIME_PRIORITY | PRIORITY_ENFORCE"),
    @XmlEnumValue("STDIO | FLOATING_POINT | REALTIME_PRIORITY")
    STDIO_FLOATING_POINT_REALTIME_PRIORITY("STDIO | FLOATING_POINT | REALTIME_PRIORITY"),
    @XmlEnumValue("STDIO | FLOATING_POINT | PRIORITY_ENFORCE")
    STDIO_FLOATING_POINT_PRIORITY_ENFORCE("STDIO | FLOATING_POINT | PRIORITY_ENFORCE"),
    @XmlEnumValue("STDIO | REALTIME_PRIORITY | PRIORITY_ENFORCE")
    STDIO_REALTIME_PRIORITY_PRIORITY_ENFORCE("STDIO | REALTIME_PRIORITY | PRIORITY_ENFORCE"),
    @XmlEnumValue("FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE")
    FLOATING_POINT_REALTIME_PRIORITY_PRIORITY_ENFORCE("FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE"),
    @XmlEnumValue("STDIO | FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE")
    STDIO_FLOATING_POINT_REALTIME_PRIORITY_PRIORITY_ENFORCE("STDIO | FLOATING_POINT | REALTIME_PRIORITY | PRIORITY_ENFORCE");
    private final String value;

    ThreadKindMask(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the sixteen constants; matching is exact and case sensitive, and a null
     * argument never matches and ends in the exception.
     */
    public static ThreadKindMask fromValue(String v) {
        for (ThreadKindMask c: ThreadKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is only the rejected string, so a caller sees the bad input but not the
        // allowed list.
        throw new IllegalArgumentException(v);
    }

}
