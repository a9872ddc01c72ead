package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DecryptionModeType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="DecryptionModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DECRYPT_ON_STARTUP"/>
 *     &lt;enumeration value="DECRYPT_ON_THE_FLY"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DecryptionModeType")
@XmlEnum
public enum DecryptionModeType {

	/**
	 * The constant names are the XML values themselves, so renaming a constant changes the
	 * accepted text.
	 */
	DECRYPT_ON_STARTUP,
	DECRYPT_ON_THE_FLY;

	public String value() {
		return name();
	}

	/**
	 * valueOf is case sensitive and throws IllegalArgumentException for unknown text, or
	 * NullPointerException for null.
	 */
	public static DecryptionModeType fromValue(String v) {
		return valueOf(v);
	}

}
