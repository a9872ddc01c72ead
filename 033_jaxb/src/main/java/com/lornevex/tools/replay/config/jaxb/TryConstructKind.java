/*
 * Maps the three try-construct choices to their XML text, which is lowercase and differs from the
 * constant names.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tryConstructKind")
@XmlEnum
public enum TryConstructKind {

	@XmlEnumValue("discard")
	DISCARD("discard"),
	@XmlEnumValue("use_default")
	USE_DEFAULT("use_default"),
	@XmlEnumValue("trim")
	TRIM("trim");
	private final String value;

	TryConstructKind(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Scans values() and compares the stored text. For example, fromValue("use_default") returns
	 * USE_DEFAULT, while "USE_DEFAULT" or null throws IllegalArgumentException.
	 */
	public static TryConstructKind fromValue(String v) {
		for (TryConstructKind c : TryConstructKind.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
