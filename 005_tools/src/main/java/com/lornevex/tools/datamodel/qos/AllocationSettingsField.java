/*
 * Wraps an AllocationSettings value as a QosField under a name given by the caller, with slots for
 * the current, pending and previous values. setPrevValue copies the current value into the
 * previous slot and setNewValue stores a pending value. Neither changes the current value, which
 * only setValue or a constructor replaces. getRange returns null, so this field offers no range.
 */
package com.lornevex.tools.datamodel.qos;

public class AllocationSettingsField extends QosField {
	public AllocationSettingsField(String name) {
		this.name = name;
	}
	public AllocationSettingsField(String name, AllocationSettings settings) {
		_current_value = settings;
		this.name = name;
	}
	public AllocationSettingsField(String name, int initial, int max, int increment) {
		_current_value = new AllocationSettings(initial, max, increment);
		this.name = name;
	}
	public void clearNewValue() {
		_new_value = null;
	}
	public void clearPrevValue() {
		_prev_value = null;
	}
	public String getName() {
		return this.name;
	}
	public Object getNewValue() {
		return _new_value;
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
