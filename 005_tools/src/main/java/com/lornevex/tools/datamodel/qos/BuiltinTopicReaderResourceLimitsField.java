/*
 * QosField that holds a BuiltinTopicReaderResourceLimits, typed as Object, under a name, with
 * slots for the current, pending and previous values; getRange returns null.
 */
package com.lornevex.tools.datamodel.qos;

public class BuiltinTopicReaderResourceLimitsField extends QosField {

	/**
	 * getName reads this package-private field, not the inherited name that the other field
	 * classes set.
	 */
	String _name;

	public BuiltinTopicReaderResourceLimitsField(String name) {

		_name = name;

	}

	public BuiltinTopicReaderResourceLimitsField(String name, Object value) {

		_name = name;
		_current_value = value;
	}
	public void clearNewValue() {
		this._new_value = null;
	}

	public void clearPrevValue() {
		this._prev_value = null;
	}

	public String getName() {
		return this._name;
	}

	public Object getNewValue() {
		return this._new_value;
	}

	public Qos getParent() {
		return this.parent;
	}

	public Object getPrevValue() {
		return this._prev_value;
	}

	public Range getRange() {
		return null;
	}

	public Object getValue() {
		return _current_value;
	}

	public void setNewValue(Object value) {
		this._new_value = value;
	}

	public void setParent(Qos parent) {
		this.parent = parent;
	}

	/**
	 * Copies only the reference, so a later setValue does not change the saved previous value.
	 */
	public void setPrevValue() {
		this._prev_value = this._current_value;
	}

	public void setValue(Object value) {
		_current_value = value;
	}
}
