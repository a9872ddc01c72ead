/*
 * Maps the ownershipKind XML enumeration onto Java constants, whose exact names are also their XML
 * text values.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ownershipKind")
@XmlEnum
public enum OwnershipKind {

	SHARED_OWNERSHIP_QOS,
	EXCLUSIVE_OWNERSHIP_QOS;

	public String value() {
		return name();
	}

	public static OwnershipKind fromValue(String v) {
		// Unknown or differently cased text throws IllegalArgumentException instead of returning
		// null.
		return valueOf(v);
	}
}
