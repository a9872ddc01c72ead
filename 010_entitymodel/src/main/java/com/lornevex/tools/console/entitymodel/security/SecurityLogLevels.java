/*
 * Lists security log verbosity levels, each with a capitalized display name; the value written as
 * a property is the constant's own name.
 */
package com.lornevex.tools.console.entitymodel.security;

import com.lornevex.tools.console.utils.PropertyValueHolder;

/**
 * Based on syslog levels, with capitalized display names.
 *
 */
public enum SecurityLogLevels implements PropertyValueHolder{

	
	SILENT ("Silent"),
	DEBUG ("Debug"),
	INFORMATIONAL ("Informational"),
	NOTICE ("Notice"),
	WARNING ("Warning"),
	ERROR ("Error"),
	CRITICAL ("Critical"),
	ALERT ("Alert"),
	EMERGENCY ("Emergency"),
	;
	
	private final String name;
	
	private SecurityLogLevels(final String name) {
		this.name = name;
	}
	
	@Override
	public String getPropertyValue() {
		// Uses the enum constant name, so WARNING writes "WARNING" while getName gives "Warning".
		return name();
	}

	public String getName() {
		return name;
	}

}
