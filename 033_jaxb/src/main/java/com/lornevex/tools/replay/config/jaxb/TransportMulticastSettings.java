/*
 * Binds one multicast settings entry: a transports StringSeq, a receive_address string and a
 * receive_port number, with elements in any order.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastSettings", propOrder = {})
public class TransportMulticastSettings {

	// The element name transports is taken from the field.
	protected StringSeq transports;
	@XmlElement(name = "receive_address")
	protected String receiveAddress;
	// Declared as xs:nonNegativeInteger and held as a BigInteger, so large values do not overflow
	// an int; the setter stores any value as given.
	@XmlElement(name = "receive_port")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger receivePort;

	public StringSeq getTransports() {
		return transports;
	}

	public void setTransports(StringSeq value) {
		this.transports = value;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String value) {
		this.receiveAddress = value;
	}

	public BigInteger getReceivePort() {
		return receivePort;
	}

	public void setReceivePort(BigInteger value) {
		this.receivePort = value;
	}

}
