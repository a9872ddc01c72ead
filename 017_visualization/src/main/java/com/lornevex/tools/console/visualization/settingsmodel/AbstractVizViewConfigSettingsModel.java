package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.List;

/**
 * The super class of all VizView configuration class.
 */
public abstract class AbstractVizViewConfigSettingsModel extends AbstractSettingsModel {

	/**
	 * Check if the input infoProviders are acceptable and add them into the
	 * configuration.
	 * 
	 * @param infoProviders
	 *            the input infoProviders.
	 * @return true if ALL the input infoProviders are accepted. false if any of
	 *         them is not accepted.
	 */
	public abstract boolean addVizInfoProviders(final IVizInfoProvider[] infoProviders);

	/**
	 * check if the view configuration can accept the info provider.
	 * 
	 * @param infoProvider
	 *            the info provider to check for.
	 * @return true if the info provider can be used by the view, otherwise,
	 *         returns false.
	 */
	public abstract boolean acceptVizInfoProvider(final IVizInfoProvider infoProvider);

	/**
	 * check if this config already contains the same entity that this
	 * infoProvider has.
	 * 
	 * @param infoProvider
	 *            the info provider to check for.
	 * @return true if the viz view already contains the same entity the info
	 *         provider has, otherwise, returns false.
	 */
	public abstract boolean containsSameEntity(final IVizInfoProvider infoProvider);

	/**
	 * The info providers the last {@link #addVizInfoProviders} could not complete on its own (they
	 * need the user to pick signals).
	 * 
	 * @return those info providers, or null if there are none.
	 */
	public List<IVizInfoProvider> getUnCompletedVizInfoProviders() {
		return null;
	}
}
