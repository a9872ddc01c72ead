package com.lornevex.tools.console.utils;

/**
 * Implemented by property related objects so that many different types of
 * objects can be used to show property values.  These named objects
 * allow a name and value to be treated in a similar manner!
 *
 */
public interface PropertyValueHolder extends NamedObject {
	
	/**
	 * @return The value of the property.
	 */
	String getPropertyValue();
}
