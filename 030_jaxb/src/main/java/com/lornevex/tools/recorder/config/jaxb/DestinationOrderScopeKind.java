package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Data Distribution Service Data Type
 * 
 * <p>
 * Java class for destinationOrderScopeKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="destinationOrderScopeKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INSTANCE_SCOPE_DESTINATIONORDER_QOS"/>
 *     &lt;enumeration value="TOPIC_SCOPE_DESTINATIONORDER_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "destinationOrderScopeKind")
@XmlEnum
public enum DestinationOrderScopeKind {

	/**
	 * The XML text equals the constant name, so the names must stay unchanged.
	 */
	INSTANCE_SCOPE_DESTINATIONORDER_QOS,
	TOPIC_SCOPE_DESTINATIONORDER_QOS;

	public String value() {
		return name();
	}

	/**
	 * Unknown text throws IllegalArgumentException and null throws NullPointerException.
	 */
	public static DestinationOrderScopeKind fromValue(String v) {
		return valueOf(v);
	}

}
