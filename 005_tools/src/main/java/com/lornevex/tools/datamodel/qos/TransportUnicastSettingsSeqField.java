/*
 * Carries a unicast settings sequence through the QosField protocol of current, staged new and
 * saved previous values. The no-argument constructor, which TransportUnicastQos uses, leaves the
 * name null.
 */
package com.lornevex.tools.datamodel.qos;

public class TransportUnicastSettingsSeqField
extends QosField{

	String _name;
	
	public TransportUnicastSettingsSeqField() {
		super();
	}
	
	public TransportUnicastSettingsSeqField(String name){
		super();
		_name = name;
	}
	
	public TransportUnicastSettingsSeqField(String name, Object value){
		super();
		_name       = name;
		// Stored as a plain Object, so any type is accepted here.
		_current_value     = value;
	}
	
	public void clearNewValue() {
		_new_value = null;
	}
	
	public void clearPrevValue() {
		_prev_value = null;
	}
	
	public String getName() {
		return _name;
	}
	
	public Object getNewValue() {
		return _new_value;
	}
	
	public Qos getParent() {
		return this.parent;
	}
	
	public Object getPrevValue() {
		return null;
	}
	
	public Range getRange() {
		return null;
	}
	
	public Object getValue() {
		return _current_value;
	}
	
	public void setNewValue(Object value) {
		_new_value = value;
	}
	
	public void setParent(Qos parent) {
		this.parent = parent;
	}
	
	public void setPrevValue() {
		_prev_value = _current_value;
	}
	
	public void setValue(Object value) {
		_current_value = value;
	}
}
