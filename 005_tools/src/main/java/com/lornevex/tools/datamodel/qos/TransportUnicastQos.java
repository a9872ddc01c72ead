/*
 * Immutable policy whose one field holds a sequence of unicast transport settings. The value
 * constructor stores its argument after create() builds the field, without checking its type, and
 * then registers this policy as the field's parent.
 */
package com.lornevex.tools.datamodel.qos;

public class TransportUnicastQos
extends Qos{
	
	public static final int VALUE                     = 0;
	public static final int LASTQOS                   = 1;	
	
	public void create(){		
		_field = new QosField[LASTQOS];
		_field[VALUE] = new TransportUnicastSettingsSeqField();
	}
	
	public TransportUnicastQos() {
		super();
		create();
		setQosFieldParent();
	}
	
	public TransportUnicastQos(Object value) {
		super();
		create();
		_field[VALUE].setValue(value);
		setQosFieldParent();
	}	
	
	public String getName() {
		return "TransportUnicastQos";	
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
