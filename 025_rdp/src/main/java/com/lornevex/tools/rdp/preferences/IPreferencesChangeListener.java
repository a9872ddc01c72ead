package com.lornevex.tools.rdp.preferences;

/**
 * This interface should be implemented by clients needing to be notified when data changes and
 * thus indicating that preferences need to be updated.
 */
public interface IPreferencesChangeListener {
	/**
	 * Notify a listener that something in the preferences has changed
	 * 
	 * @param newEventName
	 *            String identifying what has changed in the preferences that
	 *            anyone one looking should auto select
	 */
	public void preferenceConfigurationChanged(String newEventName);
}
