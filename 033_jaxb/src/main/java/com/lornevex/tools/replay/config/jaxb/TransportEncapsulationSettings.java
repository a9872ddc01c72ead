/*
 * Binds one entry that pairs a StringSeq of transports with an EncapsulationIdSeq. Because
 * propOrder is empty, the two child elements may appear in any order.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationSettings", propOrder = {})
public class TransportEncapsulationSettings {

	// Element names follow the field names, transports and encapsulations. Either field stays null
	// when its element is missing.
	protected StringSeq transports;
	protected EncapsulationIdSeq encapsulations;

	public StringSeq getTransports() {
		return transports;
	}

	public void setTransports(StringSeq value) {
		this.transports = value;
	}

	public EncapsulationIdSeq getEncapsulations() {
		return encapsulations;
	}

	public void setEncapsulations(EncapsulationIdSeq value) {
		this.encapsulations = value;
	}

}
