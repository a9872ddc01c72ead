/*
 * Binds the enabled_transports element as a StringSeq, the policy's only child.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportSelectionQosPolicy", propOrder = {})
public class TransportSelectionQosPolicy {

	// The explicit name maps the field to snake_case. Null means the element was absent, which is
	// not the same as an empty StringSeq.
	@XmlElement(name = "enabled_transports")
	protected StringSeq enabledTransports;

	public StringSeq getEnabledTransports() {
		return enabledTransports;
	}

	public void setEnabledTransports(StringSeq value) {
		this.enabledTransports = value;
	}

}
