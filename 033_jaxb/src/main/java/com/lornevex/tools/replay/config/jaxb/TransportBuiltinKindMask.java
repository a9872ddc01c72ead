/*
 * Maps transport mask strings of the XML configuration to constants, with each listed combination
 * of UDPv4, UDPv6 and SHMEM spelled out as one string. Names such as UD_PV_4 differ from their XML
 * text, so value() returns the stored string, not name().
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "transportBuiltinKindMask")
@XmlEnum
public enum TransportBuiltinKindMask {

	MASK_DEFAULT("MASK_DEFAULT"),
	MASK_NONE("MASK_NONE"),
	MASK_ALL("MASK_ALL"),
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
	 * Uses an exact string match, so "SHMEM | UDPv4", "udpv4" or null is rejected with
	 * IllegalArgumentException.
	 */
	public static TransportBuiltinKindMask fromValue(String v) {
		for (TransportBuiltinKindMask c : TransportBuiltinKindMask.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
