/*
 * Maps four type modifiers to lowercase XML text that differs from the constant names.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "typeModifierKind")
@XmlEnum
public enum TypeModifierKind {

	@XmlEnumValue("custom")
	CUSTOM("custom"),
	@XmlEnumValue("abstract")
	ABSTRACT("abstract"),
	@XmlEnumValue("truncatable")
	TRUNCATABLE("truncatable"),
	@XmlEnumValue("none")
	NONE("none");
	/**
	 * Holds the XML text; value() returns it and fromValue matches against it.
	 */
	private final String value;

	TypeModifierKind(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * A linear scan of the four constants. For example, "none" yields NONE, while any other text,
	 * or null, throws IllegalArgumentException carrying the input.
	 */
	public static TypeModifierKind fromValue(String v) {
		for (TypeModifierKind c : TypeModifierKind.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
