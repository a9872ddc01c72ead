package com.lornevex.tools.console.utils;

/**
 * Objects that implement this interface have a name.
 * 
 */
public interface NamedObject {

	/**
	 * Returns the name of this object. The name is mandatory.  
	 * Ideally this name would be unique in some way.
	 */
	String getName();
}
