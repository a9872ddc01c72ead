/*
 * Lists the two consistency kinds; their XML text is the constant name.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "typeConsistencyKind")
@XmlEnum
public enum TypeConsistencyKind {

	DISALLOW_TYPE_COERCION,
	ALLOW_TYPE_COERCION;

	public String value() {
		return name();
	}

	/**
	 * valueOf throws IllegalArgumentException on unknown text and NullPointerException on null.
	 */
	public static TypeConsistencyKind fromValue(String v) {
		return valueOf(v);
	}

}
