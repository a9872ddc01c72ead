/*
 * Severity levels for entity status, in rising order; merging compares ordinals, so declaration
 * order matters. Each has a name, which toString also returns, and a display description.
 */
package com.lornevex.tools.ddsinterface.status;

public enum EntityState {
	NORMAL ("NORMAL", "Normal"),
	WARNING ("WARNING", "Warning"),
	ERROR ("ERROR", "Error");
	
	private final String name;
	private final String displayDescription;
	
	private EntityState(String name, String displayDescription) {
		this.name = name;
		this.displayDescription = displayDescription;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getDisplayDescription() {
		return this.displayDescription;
	}
	
	@Override 
	public String toString() {
		return this.name;
	}
}
