package com.lornevex.tools.datamodel.qos;

import java.util.Collection;
import java.util.Vector;

/**
 * Ordered list of unicast settings, held in a Vector.
 */
public class TransportUnicastSettingsSeq {

	public Vector<TransportUnicastSettings> seq;

	/**
	 * Used to construct an empty TransportUnicastSettingsSeq
	 */
	public TransportUnicastSettingsSeq() {
		this.seq = new Vector<TransportUnicastSettings>(); 
	}
	
	/**
	 * Used to construct a TransportUnicastSettingsSeq from 
	 * a collection of TransportUnicastSettings objects.
	 * @param c
	 */
	public TransportUnicastSettingsSeq(Collection<TransportUnicastSettings> c) {
		this.seq = new Vector<TransportUnicastSettings>(c);
	}
	
	public void add(TransportUnicastSettings settings) {
		this.seq.add(settings);
	}
	
	/*
	 * seq[ (transports, recv_port), 
	 * 		(transports, recv_port)
	 * ]
	 */
	public String serialize() {
		// Output has the form [(transports;port)(...)], one parenthesized entry per setting.
		StringBuffer buf = new StringBuffer();
		
		// All transports setting needs to go into an array
		TransportUnicastSettings settings[] = seq.toArray(
				new TransportUnicastSettings[seq.size()]);
		
			buf.append("[");
			for(int i=0; i<settings.length; i++) {
				buf.append("("); // starting 'TransportMulticastSettings'
				// start the 'StringSeq'
				buf.append(settings[i].transports.serialize());
				buf.append(";");
				buf.append(settings[i].receive_port);
				buf.append(")"); // ending 'TransportMulticastSettings'
			}
			buf.append("]");
		return buf.toString();
	}
	
	
	public static TransportUnicastSettingsSeq deserialize(String str){
		
		// Strings shorter than three characters, or null, give null rather than an empty sequence.
		if ((str==null)||(str.length()<3))
			return null;
		
		TransportUnicastSettingsSeq seq = new TransportUnicastSettingsSeq();
		
		int idx1;
		int idx2;
		
		idx1 = str.indexOf('[');
		idx2 = 0;
		// Each pass reads one entry and adds it; the loop ends when no further '(' is found.
		while(idx1!=-1) {
			idx1 = str.indexOf('(', idx1);
			
			idx2 = str.indexOf(';', idx1);
			StringSeq transports = StringSeq.deserialize(str.substring(idx1+1, idx2));			
			
			idx1 = str.indexOf(')', idx2+1);
			// The port is read up to the closing ')' of the entry, as in an entry like
			// (a,b;7400).
			int receive_port = Integer.parseInt(str.substring(idx2+1, idx1));
			
			seq.add(new TransportUnicastSettings(transports, receive_port));
			
			// points to the starting of next 'TransportMulticastSettings'
			idx1 = str.indexOf('(',idx2+1); 
		}
		return seq;
	}
	
}
