/*
 * Wraps a TransportEncapsulationSettingsSeq as the single child element named value. JAXB binds it
 * through the field rather than through the accessors.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationQosPolicy", propOrder = {})
public class TransportEncapsulationQosPolicy {

	// Null when the value element is absent from the XML, and marshalling then leaves it out.
	protected TransportEncapsulationSettingsSeq value;

	public TransportEncapsulationSettingsSeq getValue() {
		return value;
	}

	public void setValue(TransportEncapsulationSettingsSeq value) {
		this.value = value;
	}

}
