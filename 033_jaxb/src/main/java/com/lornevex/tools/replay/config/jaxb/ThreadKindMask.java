/*
 * Maps the thread mask strings of the XML configuration to constants. Every combination of two or
 * more of the four flags is spelled out as its own constant rather than built from bits. JAXB
 * reads and writes the @XmlEnumValue text where one is given, otherwise the constant name.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "threadKindMask")
@XmlEnum
public enum ThreadKindMask {

	MASK_DEFAULT("MASK_DEFAULT"),
	STDIO("STDIO"),
	FLOATING_POINT("FLOATING_POINT"),
	REALTIME_PRIORITY("REALTIME_PRIORITY"),
	PRIORITY_ENFORCE("PRIORITY_ENFORCE"),
	/**
	 * Combined values list their flags in the order STDIO, FLOATING_POINT, REALTIME_PRIORITY,
	 * PRIORITY_ENFORCE, joined by " | ". A new entry must keep that order and spacing to match.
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
	 * Finds the constant by exact string match, so "FLOATING_POINT | STDIO" or
	 * "STDIO|FLOATING_POINT" matches nothing and throws. A null argument also ends in the
	 * exception.
	 */
	public static ThreadKindMask fromValue(String v) {
		for (ThreadKindMask c : ThreadKindMask.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
