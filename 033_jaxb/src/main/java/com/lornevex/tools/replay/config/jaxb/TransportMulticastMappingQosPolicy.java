/*
 * Wraps a TransportMulticastMappingSeq as one child element named value, bound directly through
 * the field.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMappingQosPolicy", propOrder = {})
public class TransportMulticastMappingQosPolicy {

	// Left null when the value element is absent; no default is created.
	protected TransportMulticastMappingSeq value;

	public TransportMulticastMappingSeq getValue() {
		return value;
	}

	public void setValue(TransportMulticastMappingSeq value) {
		this.value = value;
	}

}
