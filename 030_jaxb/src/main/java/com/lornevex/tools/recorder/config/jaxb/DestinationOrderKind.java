package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Data Distribution Service Data Type
 * 
 * <p>
 * Java class for destinationOrderKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="destinationOrderKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS"/>
 *     &lt;enumeration value="BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "destinationOrderKind")
@XmlEnum
public enum DestinationOrderKind {

	/**
	 * The XML text is exactly the constant name, so renaming a constant breaks existing documents.
	 */
	BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS,
	BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS;

	public String value() {
		return name();
	}

	/**
	 * Unknown text throws IllegalArgumentException and null throws NullPointerException, both from
	 * Enum.valueOf.
	 */
	public static DestinationOrderKind fromValue(String v) {
		return valueOf(v);
	}

}
