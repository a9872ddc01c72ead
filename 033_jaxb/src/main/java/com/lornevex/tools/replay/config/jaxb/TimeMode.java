/*
 * Lists four time modes. The XML text equals the constant name, and fromValue() throws
 * IllegalArgumentException for any other string.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "timeMode")
@XmlEnum
public enum TimeMode {

	TOPIC_RELATIVE,
	DATABASE_RELATIVE,
	SERVICE_RELATIVE,
	ABSOLUTE;

	public String value() {
		return name();
	}

	public static TimeMode fromValue(String v) {
		return valueOf(v);
	}

}
