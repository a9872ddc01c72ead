package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportBuiltinKindMask.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="transportBuiltinKindMask">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MASK_DEFAULT"/>
 *     &lt;enumeration value="MASK_NONE"/>
 *     &lt;enumeration value="MASK_ALL"/>
 *     &lt;enumeration value="UDPv4 | SHMEM"/>
 *     &lt;enumeration value="UDPv4"/>
 *     &lt;enumeration value="UDPv6"/>
 *     &lt;enumeration value="SHMEM"/>
 *     &lt;enumeration value="UDPv6 | SHMEM"/>
 *     &lt;enumeration value="UDPv4 | UDPv6"/>
 *     &lt;enumeration value="UDPv4 | UDPv6 | SHMEM"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "transportBuiltinKindMask")
@XmlEnum
public enum TransportBuiltinKindMask {

    MASK_DEFAULT("MASK_DEFAULT"),
    MASK_NONE("MASK_NONE"),
    MASK_ALL("MASK_ALL"),
    /**
     * Constant names are mangled forms of the literals; the XmlEnumValue string is what must
     * appear in the file, with exact case and spacing.
     */
    @XmlEnumValue("UDPv4 | SHMEM")
    UD_PV_4_SHMEM("UDPv4 | SHMEM"),
    @XmlEnumValue("UDPv4")
    UD_PV_4("UDPv4"),
    @XmlEnumValue("UDPv6")
    UD_PV_6("UDPv6"),
    SHMEM("SHMEM"),
    @XmlEnumValue("UDPv6 | SHMEM")
    UD_PV_6_SHMEM("UDPv6 | SHMEM"),
    @XmlEnumValue("UDPv4 | UDPv6")
    UD_PV_4_UD_PV_6("UDPv4 | UDPv6"),
    @XmlEnumValue("UDPv4 | UDPv6 | SHMEM")
    UD_PV_4_UD_PV_6_SHMEM("UDPv4 | UDPv6 | SHMEM");
    private final String value;

    TransportBuiltinKindMask(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants; an unknown or null value ends in
     * IllegalArgumentException.
     */
    public static TransportBuiltinKindMask fromValue(String v) {
        for (TransportBuiltinKindMask c: TransportBuiltinKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
