/*
 * Enumerated QosField for the built-in discovery plugin kind that stores one of four strings from
 * values, "SPDP" by default, and maps them to the int codes SPDP 0 through EDS 3. It keeps only a
 * current value: the pending and previous methods do nothing, their getters return null, and
 * getRange returns null.
 */
package com.lornevex.tools.datamodel.qos;

public class DiscoveryConfigBuiltinPluginKindField extends com.lornevex.tools.datamodel.qos.QosField {

	public final static int SPDP = 0;
	public final static int SEDP = 1;
	public final static int SDP = 2;
	public final static int EDS = 3;

	public static final String[] values = { "SPDP", "SEDP", "SDP", "EDS" };

	public DiscoveryConfigBuiltinPluginKindField() {
		this._current_value = DiscoveryConfigBuiltinPluginKindField.values[0];
	}

	public DiscoveryConfigBuiltinPluginKindField(String value) {
		this._current_value = value;
	}

	public void clearNewValue() {
	}
	public void clearPrevValue() {
	}
	public String getName() {
		return "builtin_discovery_plugins";
	}
	public Object getNewValue() {
		return null;
	}
	public Qos getParent() {
		return null;
	}
	public Object getPrevValue() {		
		return null;
	}
	public Range getRange() {
		return null;
	}
	public Object getValue() {
		return this._current_value;
	}
	public void setNewValue(Object value) {
	}
	public void setParent(Qos parent) {
		this.parent = parent;
	}
	public void setPrevValue() {
	}
	/**
	 * Casts to String, so a value that is not a String throws ClassCastException, while null is
	 * stored.
	 */
	public void setValue(Object value) {
		this._current_value = (String) value;
	}


	/**
	 * Indexes values after a cast to int; for example, 2 gives "SDP", and codes outside 0 to 3
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static String longToKind(long kind) {
		return DiscoveryConfigBuiltinPluginKindField.values[(int) kind];
	}

	public static String intToKind(int kind) {
		return DiscoveryConfigBuiltinPluginKindField.values[kind];
	}

	/**
	 * Checks the four names in order with exact, case-sensitive equals, so "EDS" returns 3 but
	 * "eds" throws IllegalArgumentException; a null kind throws NullPointerException.
	 */
	public static int kindToInt(String kind) {
		if (kind.equals(DiscoveryConfigBuiltinPluginKindField.values[DiscoveryConfigBuiltinPluginKindField.SPDP])) {        	
			return DiscoveryConfigBuiltinPluginKindField.SPDP;
		} else if (kind.equals(DiscoveryConfigBuiltinPluginKindField.values[DiscoveryConfigBuiltinPluginKindField.SEDP])) {
			return DiscoveryConfigBuiltinPluginKindField.SEDP;
		} else if (kind.equals(DiscoveryConfigBuiltinPluginKindField.values[DiscoveryConfigBuiltinPluginKindField.SDP])) {
			return DiscoveryConfigBuiltinPluginKindField.SDP;
		} else if (kind.equals(DiscoveryConfigBuiltinPluginKindField.values[DiscoveryConfigBuiltinPluginKindField.EDS])) {
			return DiscoveryConfigBuiltinPluginKindField.EDS;
		} else {
			throw new IllegalArgumentException("Invalid DiscoveryConfigBuiltinPlugin kind");
		}
	}
}
