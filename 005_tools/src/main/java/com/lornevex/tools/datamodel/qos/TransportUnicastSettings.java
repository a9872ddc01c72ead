/*
 * Holder for one unicast entry: a sequence of transport names and a receive port. The Collection
 * constructor wraps the names in a new StringSeq.
 */
package com.lornevex.tools.datamodel.qos;

import java.util.Collection;

public class TransportUnicastSettings {

	public StringSeq transports;
	public int receive_port;
	
	public TransportUnicastSettings() {}
	
	public TransportUnicastSettings(Collection<String> c, int port) {
		StringSeq ss = new StringSeq(c);
		this.transports      = ss;
		this.receive_port    = port;
	}
	
	public TransportUnicastSettings(StringSeq seq, int port) {
		this.transports      = seq;
		this.receive_port    = port;
	}
}
