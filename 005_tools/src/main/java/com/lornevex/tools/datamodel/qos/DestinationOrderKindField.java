/*
 * Enumerated QosField for destination order that stores the kind as one of two display strings and
 * converts between those strings and their int codes 0 and 1. The static values array serves as
 * both the display list and the lookup table, so its order must match BYRECEPTION and BYSOURCE.
 */
package com.lornevex.tools.datamodel.qos;

public class DestinationOrderKindField extends QosField {

	public final static int BYRECEPTION = 0;
	public final static int BYSOURCE = 1;
	/**
	 * Static and shared, and every constructor rebuilds it from values, replacing the Range that
	 * any earlier instance created.
	 */
	private static Range _range;    
	public static String[] values = {"By Reception Timestamp", "By Source Timestamp"};

	public DestinationOrderKindField(Object value) {
		this._current_value = value;
		DestinationOrderKindField._range = new Range(DestinationOrderKindField.values);
	}

	public DestinationOrderKindField() {
		this._current_value = DestinationOrderKindField.values[0];
		DestinationOrderKindField._range = new Range(DestinationOrderKindField.values);
	}

	public final String getName() {
		return "destination_order_kind";
	}

	public final Object getValue() {
		return this._current_value;
	}
	public void setValue(Object value) {
		this._current_value = value;
	}

	public Range getRange() {
		return DestinationOrderKindField._range;
	}

	/**
	 * Casts to int and indexes values; for example, 1 gives "By Source Timestamp", and anything
	 * outside 0 to 1 throws ArrayIndexOutOfBoundsException.
	 */
	public static String longToKind(long kind) {
		return DestinationOrderKindField.values[(int) kind];
	}

	public static String intToKind(int kind) {
		return DestinationOrderKindField.values[kind];
	}

	/**
	 * Compares obj.toString() with each display string, case-sensitively, so "By Reception
	 * Timestamp" yields 0. Unmatched text throws IllegalArgumentException, and a null obj throws
	 * NullPointerException.
	 */
	public static int kindToInt(Object obj) {

		String val = obj.toString();
		if (val.equals(DestinationOrderKindField.values[DestinationOrderKindField.BYRECEPTION])) {        	
			return DestinationOrderKindField.BYRECEPTION;
		}

		if (val.equals(DestinationOrderKindField.values[DestinationOrderKindField.BYSOURCE])) {	
			return DestinationOrderKindField.BYSOURCE;
		}

		throw new IllegalArgumentException("Invalid destination order kind");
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
	public void setNewValue(Object value) {
		this._new_value = value;
	}
	public void clearNewValue() {
		this._new_value = null;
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
