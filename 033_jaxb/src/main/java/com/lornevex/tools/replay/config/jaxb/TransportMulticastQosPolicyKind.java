/*
 * Lists the two multicast kinds; their XML text equals the constant names.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "transportMulticastQosPolicyKind")
@XmlEnum
public enum TransportMulticastQosPolicyKind {

	AUTOMATIC_TRANSPORT_MULTICAST_QOS,
	UNICAST_ONLY_TRANSPORT_MULTICAST_QOS;

	public String value() {
		return name();
	}

	/**
	 * Uses valueOf, so unknown text throws IllegalArgumentException and null throws
	 * NullPointerException.
	 */
	public static TransportMulticastQosPolicyKind fromValue(String v) {
		return valueOf(v);
	}

}
