/*
 * Immutable policy whose single field holds the enabled transport names. create() allocates that
 * field before any value is stored, and setQosFieldParent links it to this policy last.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * Qos holding the enabled transports.
 * 
 */
public class TransportSelectionQos
extends Qos {
	
	public static final int ENABLED_TRANSPORTS	= 0;
	private static final int LASTQOS     = 1;

	private void create(){
		_field = new QosField[LASTQOS];
		_field[ENABLED_TRANSPORTS] = new StringSeqField("enabled_transports");
	}
	
	/**
	 * The parameter is the fully qualified infrastructure StringSeq, a different type from the
	 * StringSeq in this package.
	 */
	public TransportSelectionQos(com.lornevex.dds.infrastructure.StringSeq enabled_transports) {
		super();
		create();
		_field[ENABLED_TRANSPORTS].setValue(enabled_transports);
		setQosFieldParent();
	}
	
	public TransportSelectionQos() {
		super();
		create();
		setQosFieldParent();
	}
	
	public String getName() {
		return null;
	}
	
	public boolean isMutable() {
		return false;
	}
	
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
}
