package com.lornevex.tools.datamodel.qos;

import java.util.Collection;
import java.util.Vector;

/**
 * Ordered list of multicast settings, held in a Vector.
 */
public class TransportMulticastSettingsSeq {

	public Vector<TransportMulticastSettings> seq;

	/**
	 * Used to construct an empty TransportMulticastSettingsSeq
	 */
	public TransportMulticastSettingsSeq() {
		this.seq = new Vector<TransportMulticastSettings>(); 
	}
	
	/**
	 * Used to construct a TransportMulticastSettingsSeq from 
	 * a collection of TransportMulticastSettings objects.
	 * @param c
	 */
	public TransportMulticastSettingsSeq(Collection<TransportMulticastSettings> c) {
		this.seq = new Vector<TransportMulticastSettings>(c);
	}
	
	public void add(TransportMulticastSettings settings) {
		this.seq.add(settings);
	}
	
	/*
	 * seq[ (transports, recv_port, recv_addr), 
	 * 		(transports, recv_port, recv_addr)
	 * ]
	 */
	public String serialize() {
		// Output has the form [(transports;port;address)(...)], with no separator between entries.
		StringBuffer buf = new StringBuffer();
		
		// All transports setting needs to go into an array
		TransportMulticastSettings settings[] = 
			seq.toArray(new TransportMulticastSettings[seq.size()]);
		
			buf.append("[");
			for(int i=0; i<settings.length; i++) {
				buf.append("("); // starting 'TransportMulticastSettings'
				// start the 'StringSeq'
				buf.append(settings[i].transports.serialize());
				buf.append(";");
				buf.append(settings[i].receive_port);
				buf.append(";");
				// The address is appended through its string form, which is whatever
				// InetAddress.toString returns.
				buf.append(settings[i].receive_address);
				buf.append(")"); // ending 'TransportMulticastSettings'
			}
			buf.append("]");
		return buf.toString();
	}
	
	
	/**
	 * Walks the serialized entries and parses the transports and the
	 * receive port of each; the returned sequence is left empty.
	 */
	public static TransportMulticastSettingsSeq deserialize(String str){
		
		// Strings shorter than three characters, or null, give null rather than an empty sequence.
		if ((str == null)||(str.length()<3)) {
			return null;
		}
		
		TransportMulticastSettingsSeq seq = 
			new TransportMulticastSettingsSeq();
		
		int idx1;
		int idx2;

		idx1 = str.indexOf('[');		
		idx2 = 0;
		// Each pass reads one entry; the loop ends when no further '(' follows the last ')'.
		while(idx1!=-1) {
			idx1 = str.indexOf('(', idx1);
			
			idx2 = str.indexOf(';', idx1);
			// Parsed values are discarded, so nothing is added to seq.
			StringSeq.deserialize(str.substring(idx1+1, idx2));			
			
			idx1 = str.indexOf(';', idx2+1);
			// Throws NumberFormatException when the text between the two ';' is not an integer.
			Integer.parseInt(str.substring(idx2+1, idx1));
			
			idx2 = str.indexOf(')', idx1+1);
			
			// points to the starting of next 'TransportMulticastSettings'
			idx1 = str.indexOf('(',idx2+1); 
		}
		return seq;
	}
	
}
