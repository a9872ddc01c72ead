/*
 * Binds one unicast settings entry: a transports StringSeq and a receive_port. Unlike the
 * multicast settings, it has no receive address.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastSettings", propOrder = {})
public class TransportUnicastSettings {

	protected StringSeq transports;
	// A BigInteger backs the xs:nonNegativeInteger type, so any size fits; no range check is made
	// here.
	@XmlElement(name = "receive_port")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger receivePort;

	public StringSeq getTransports() {
		return transports;
	}

	public void setTransports(StringSeq value) {
		this.transports = value;
	}

	public BigInteger getReceivePort() {
		return receivePort;
	}

	public void setReceivePort(BigInteger value) {
		this.receivePort = value;
	}

}
