/*
 * Immutable policy whose one field holds a sequence of multicast transport settings. The value
 * constructor stores its argument after create() builds the field, with no type check, and then
 * registers this policy as the field's parent.
 */
package com.lornevex.tools.datamodel.qos;

public class TransportMulticastQos
extends Qos{
	
	public static final int VALUE                     = 0;
	public static final int LASTQOS                   = 1;	
	
	public void create(){		
		_field = new QosField[LASTQOS];
		_field[VALUE] = new TransportMulticastSettingsSeqField();
	}
	
	public TransportMulticastQos() {
		super();
		create();
		setQosFieldParent();
	}
	
	public TransportMulticastQos(Object value) {		
		super();
		create();
		_field[VALUE].setValue(value);
		setQosFieldParent();
	}	
	
	public String getName() {
		return "TransportMulticastQos";	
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
