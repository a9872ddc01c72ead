/*
 * Boolean QoS field that stores a Boolean as its current value but reports it as the string
 * "False" or "True". It also keeps pending and previous values through setNewValue and
 * setPrevValue.
 */
package com.lornevex.tools.datamodel.qos;

public class BooleanField extends QosField {

	/**
	 * Static, so all BooleanField instances share one Range, and each constructor replaces it with
	 * a new one.
	 */
	private static Range _range;
	private String _alias;

	public BooleanField(String alias, Object value) {

		_current_value = value;
		_alias = alias;
		_range = new Range();
	}

	public BooleanField(String alias) {

		_current_value = new Boolean(false);
		_alias = alias;
		_range = new Range();
	}

	public final String getRealName() {
		return "Boolean";
	}

	public final String getName() {
		return _alias;
	}

	public final Object getValue() {

		// Requires the current value to be a Boolean; any other type makes this cast throw
		// ClassCastException.
		if (((Boolean) _current_value).booleanValue() == false) {
			return new String("False");
		} else {
			return "True";
		}				
	}

	public void setValue(Object value) {
		_current_value = value;
	}

	public Range getRange() {
		return _range;
	}

	/**
	 * Zero gives "False" and any other value, including a negative one, gives "True"; for example,
	 * 2 returns "True".
	 */
	public static String longToBoolean(long kind) {

		if (kind == 0) {
			return "False";
		} else {
			return "True";
		}
	}
	public void setParent(Qos parent) {
		this.parent = parent;
	}

	public Qos getParent() {
		return this.parent;
	}
	public final Object getNewValue() {
		return this._new_value;
	}

	public void clearNewValue() {
		this._new_value = null;
	}
	public void setNewValue(Object value) {
		this._new_value = value;
	}
	public final Object getPrevValue() {
		return this._prev_value;
	}

	public void setPrevValue() {
		this._prev_value = this._current_value;
	}
	public void clearPrevValue() {
		this._prev_value = null;
	}
	
}
