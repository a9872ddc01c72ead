package com.lornevex.tools.console.entitymodel.util;

import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * <p/>
 * Responsible for storing/restoring domain data to/from the preferences store.
 */
public interface PreferencesStorable<T> {

	/**
	 * Writes the domain data to the specified {@code parentNode} in the
	 * preferences hierarchy. 
	 * 
	 * @param domainData  the data to be written
	 * @param parentNode  the parent of all preferences to be written
	 * @param overwriteData  {@code true} will overwrite the existing preferences store
	 */
	public void store(T domainData, Preferences parentNode, boolean overwriteData) throws BackingStoreException;
	
	/**
	 * Reads the preferences hierarchy and translates it to the correct domain data type.
	 * 
	 * @param parentNode  the parent of all preferences to be read
	 * @return the restored domain data
	 */
	public T restore(Preferences parentNode);
}
