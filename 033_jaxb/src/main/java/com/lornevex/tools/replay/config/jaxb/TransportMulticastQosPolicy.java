/*
 * Binds a multicast policy made of a settings sequence under value and a kind enum, in any element
 * order.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastQosPolicy", propOrder = {})
public class TransportMulticastQosPolicy {

	// Null when absent; unlike the Seq getters, getValue does not create a default.
	protected TransportMulticastSettingsSeq value;
	// The kind is written as its enum text, such as UNICAST_ONLY_TRANSPORT_MULTICAST_QOS, and is
	// null when the kind element is absent.
	@XmlSchemaType(name = "string")
	protected TransportMulticastQosPolicyKind kind;

	public TransportMulticastSettingsSeq getValue() {
		return value;
	}

	public void setValue(TransportMulticastSettingsSeq value) {
		this.value = value;
	}

	public TransportMulticastQosPolicyKind getKind() {
		return kind;
	}

	public void setKind(TransportMulticastQosPolicyKind value) {
		this.kind = value;
	}

}
