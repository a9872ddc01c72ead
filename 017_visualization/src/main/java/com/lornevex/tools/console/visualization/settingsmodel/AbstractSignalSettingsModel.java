package com.lornevex.tools.console.visualization.settingsmodel;

/**
 * the super class of the settings model used when defining a signal in a
 * track/plot.
 */
public abstract class AbstractSignalSettingsModel extends AbstractSettingsModel {

	/**
	 * Check if this model is empty(newly created and user didn't touch it).
	 * 
	 * @return true if this model is empty, otherwise, returns false.
	 */
	public abstract boolean isEmptyModel();

	/**
	 * Get a unique name uniquely identifying the signal based on the meta-data
	 * of this settings model.
	 * 
	 * @return the unique signal name.
	 */
	public abstract String getSignalName();

	@Override
	public boolean isUsedWithJfaceDataBinding() {
		// Signal models therefore compare by property values in equals, not by identity.
		return false;
	}
}
