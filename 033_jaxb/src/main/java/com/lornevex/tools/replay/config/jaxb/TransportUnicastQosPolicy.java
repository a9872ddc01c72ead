/*
 * Wraps a TransportUnicastSettingsSeq as one child element named value.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastQosPolicy", propOrder = {})
public class TransportUnicastQosPolicy {

	// Null when the value element is missing, because getValue never substitutes a default.
	protected TransportUnicastSettingsSeq value;

	public TransportUnicastSettingsSeq getValue() {
		return value;
	}

	public void setValue(TransportUnicastSettingsSeq value) {
		this.value = value;
	}

}
