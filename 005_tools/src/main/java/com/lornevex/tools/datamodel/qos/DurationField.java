/*
 * Wraps a Duration-valued setting under an alias given by the caller, which getName returns, while
 * getRealName always returns "duration".
 */
package com.lornevex.tools.datamodel.qos;

public class DurationField extends QosField {
	
	/**
	 * Static and shared by all instances. The alias-only constructor replaces it with a new Range
	 * with the same bounds, while the two-argument constructor leaves it as it is.
	 */
	private static Range _range = new Range(new Duration(0, 0), new Duration(-1, -1));
	private String _alias;

	public DurationField(String alias, Object value) {
		_current_value = value;
		_alias = alias;
	}

	public DurationField(String alias) {
		// The default value is Duration(-1, -1). Its toString prints "-1 sec", because the
		// negative remainders fail every greater-than-zero test.
		_current_value = new Duration(-1, -1);
		_alias = alias;
		_range = new Range(new Duration(0, 0), new Duration(-1, -1));
	}
	
	
	public final String getRealName() {
		return "duration";
	}

	
	public final String getName() {
		return _alias;
	}
	
	
	public final Object getValue() {
		return _current_value;
	}
	

	public void setValue(Object value) {
		_current_value = value;
	}


	public Range getRange() {
		return _range;
	}


	public void setParent(Qos parent) {
		this.parent = parent;
	}
	

	public Qos getParent() {
		return parent;
	}

	
	public final Object getNewValue() {
		return _new_value;
	}
	

	public void setNewValue(Object value) {
		_new_value = value; 
	}
	

	public void clearNewValue() {
		_new_value = null;
	}


	public final Object getPrevValue() {
		return _prev_value;
	}


	public void setPrevValue() {
		_prev_value = _current_value; 
	}


	public void clearPrevValue() {
		_prev_value = null;
	}
	
}
