package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.visualization.settingproperties.StringProperty;

/**
 * The settings model used to store the data of a signal derived from other
 * signals and by applying operators and formulas on the original signals.
 */
public class DerivedSignalSettingsModel extends AbstractSignalSettingsModel {

	/** the name of the name property. */
	public static final String PROP_NAME = "name";
	/** the type id of the model class. */
	public static final String TYPE_ID = "com.lornevex.tools.console.visualization.settingsmodel.DerivedSignalSettingsModel";

	@Override
	protected void createProperties() {
		// name of the derived signal
		addProperty(new StringProperty(PROP_NAME, "", this, "Name", null));
	}

	/**
	 * Get the name of this derived signal.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return (String) getPropertyValue(PROP_NAME);
	}

	/**
	 * Set the name of the derived signal.
	 * 
	 * @param name
	 *            the name.
	 */
	public void setName(final String name) {
		setPropertyValue(PROP_NAME, name);
	}

	@Override
	public boolean isEmptyModel() {
		// The model is empty only when the name has length zero. A name of spaces counts as set.
		return getName().isEmpty();
	}

	@Override
	public String getSignalName() {
		// The signal name is the user-given name, so two derived signals with the same name share
		// a signal name.
		return getName();
	}

	@Override
	public String getTypeId() {
		return TYPE_ID;
	}
}
