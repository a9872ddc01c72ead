/*
 * Plain holder for one multicast entry: transport names, a receive port and a receive address. The
 * Collection constructor wraps the names in a new StringSeq, while the StringSeq constructor
 * stores the given sequence as it is.
 */
package com.lornevex.tools.datamodel.qos;

import java.net.InetAddress;
import java.util.Collection;

public class TransportMulticastSettings {

	public StringSeq transports;
	public int receive_port;
	public InetAddress receive_address;

	public TransportMulticastSettings() {}
	
	public TransportMulticastSettings(Collection<String> c, int port, 
			InetAddress address) {
		StringSeq ss = new StringSeq(c);
		this.transports      = ss;
		this.receive_port    = port;
		this.receive_address = address;
	}
	
	public TransportMulticastSettings(StringSeq seq, int port, 
			InetAddress address) {
		this.transports      = seq;
		this.receive_port    = port;
		this.receive_address = address;
	}

}
