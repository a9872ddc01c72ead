/*
 * Wraps a ThreadSettings value in the QosField protocol of a current value, a staged new value and
 * a saved previous value. setNewValue stages a replacement, setPrevValue saves the current one,
 * and the clear methods reset the staged or saved value to null.
 */
package com.lornevex.tools.datamodel.qos;

public class ThreadSettingsField
extends QosField {

	private String _name;
	
	public ThreadSettingsField(String name) {
		// The name-only form starts from a ThreadSettings whose three numbers are all zero.
		_current_value  = new ThreadSettings();
		_name = name;
	}
	
	public ThreadSettingsField(String name, int mask, int priority, int stack_size) {
		_current_value  = new ThreadSettings(mask, priority, stack_size);
		_name = name;
	}
	
	@Override
	public void clearNewValue() {
		_new_value = null;		
	}

	@Override
	public void clearPrevValue() {
		_prev_value = null;		
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public Object getNewValue() {
		return _new_value;
	}

	@Override
	public Qos getParent() {
		return this.parent;
	}

	@Override
	public Object getPrevValue() {
		return _prev_value;
	}
	
	@Override
	public Range getRange() {
		return null;
	}

	@Override
	public Object getValue() {
		return _current_value;
	}

	@Override
	public void setNewValue(Object value) {
		_new_value = value;
	}

	@Override
	public void setParent(Qos parent) {
		this.parent = parent;
	}

	@Override
	public void setPrevValue() {
		// Saves the same object reference, so a later change made inside that object is seen
		// through both the previous and the current value.
		_prev_value = _current_value;
	}

	@Override
	public void setValue(Object value) {
		_current_value = value;
	}
}
