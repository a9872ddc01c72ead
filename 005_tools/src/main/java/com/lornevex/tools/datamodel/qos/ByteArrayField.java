/*
 * QosField that holds a byte array under a name, with pending and previous slots and no range.
 */
package com.lornevex.tools.datamodel.qos;

public class ByteArrayField extends QosField {

	public ByteArrayField() {
		super();
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getValue.
	 */
	public ByteArrayField(byte[] data, String name) {

		_current_value = data;

		this.name = name;
	}

	public void clearNewValue() {
		_new_value = null;
	}
	public void clearPrevValue() {
		_prev_value = null;
	}
	public String getName() {
		return name;
	}
	public Object getNewValue() {
		return _new_value;
	}
	public Qos getParent() {
		return parent;
	}
	public Object getPrevValue() {
		return _prev_value;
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
	/**
	 * Saves the same reference, so if the array is changed in place, the previous value changes
	 * with it.
	 */
	public void setPrevValue() {
		_prev_value = _current_value;
	}
	public void setValue(Object value) {
		_current_value = value;
	}
	
}
