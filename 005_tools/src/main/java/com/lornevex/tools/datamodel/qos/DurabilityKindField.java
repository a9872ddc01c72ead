/*
 * Holds a durability kind as one of four display strings, stored as a plain Object in the
 * inherited value slots. Static helpers convert between those strings and the int codes 0 to 3.
 * The values array serves as the lookup table: a code is an index into values, and kindToInt maps
 * back by exact string match.
 */
package com.lornevex.tools.datamodel.qos;

public class DurabilityKindField extends QosField {

	public static final int VOLATILE = 0;
	public static final int TRANSIENT_LOCAL = 1;
	public static final int TRANSIENT = 2;
	public static final int PERSISTENT = 3;

	/**
	 * Static, so all instances share one Range; each constructor replaces it with a new Range
	 * built from values.
	 */
	private static Range _range;

	public static String[] values = {"Volatile", "Transient Local", 
			"Transient", "Persistent"};

	public DurabilityKindField(Object value) {
		_current_value = value;
		_range = new Range(values);
	}

	public DurabilityKindField() {
		_current_value = "Volatile";
		_range = new Range(values);
	}

	
	public final String getName() {
		return "durability_kind";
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

	/**
	 * Both converters index values directly, so a code outside 0..3 throws
	 * ArrayIndexOutOfBoundsException. The long version casts to int first.
	 */
	public static final String longToObject(long i) {
		return new String(values[(int)i]);
	}
	
	public static final String intToObject(int i) {
		return new String(values[i]);
	}

	public static String intToKind(int kind) {
		return values[kind];
	}

	/**
	 * Compares obj.toString() against each display string exactly, so a lower-case "volatile" is
	 * rejected with IllegalArgumentException. A null obj throws NullPointerException.
	 */
	public static final int kindToInt(Object obj) {
		String val = obj.toString();

		if(val.equals(values[VOLATILE])) return VOLATILE;
		else if(val.equals(values[TRANSIENT_LOCAL])) return TRANSIENT_LOCAL;
		else if(val.equals(values[TRANSIENT])) return TRANSIENT;
		else if(val.equals(values[PERSISTENT])) return PERSISTENT;
		else throw new IllegalArgumentException("Invalid durability kind value");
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
