package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.utils.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The service that handles registered settings model extensions.
 */
public enum SettingsModelService {

	/**
	 * Enum singleton: the extension registry is read once, when the enum is first used.
	 * Registrations added later are not seen.
	 */
	INSTANCE;

	/** map of all the registered settings model elements. */
	private Map<String, IConfigurationElement> modelElementsMap;

	/**
	 * Constructor.
	 */
	private SettingsModelService() {
		modelElementsMap = new HashMap<String, IConfigurationElement>();
		loadRegistrations();
	}

	/**
	 * Get the singleton instance of the service.
	 * 
	 * @return the singleton instance.
	 */
	public static SettingsModelService getInstance() {
		return INSTANCE;
	}

	/**
	 * Create the settings model from the extension point registration.
	 * 
	 * @param typeId
	 *            the type ID of the model.
	 * @return the new settings model instance.
	 */
	public AbstractSettingsModel createSettingsModel(final String typeId) {
		IConfigurationElement element = modelElementsMap.get(typeId);
		if (element == null) {
			return null;
		} else {
			try {
				// Each call builds a new instance from the extension's class attribute. A failure
				// is reported and gives null, as does an unknown typeId.
				return (AbstractSettingsModel) element.createExecutableExtension("class");
			} catch (CoreException e) {
				ErrorHandler.handleError(false, "Failed to create settings model from extention.",
						"Check the settings model extension definition for: " + typeId, e, getClass());
				return null;
			}
		}
	}

	/**
	 * Load all the settings model registrations from extension points.
	 */
	private void loadRegistrations() {
		IExtensionRegistry extReg = Platform.getExtensionRegistry();
		IConfigurationElement[] confElements = extReg
				.getConfigurationElementsFor("com.lornevex.tools.console.visualization.settingsModel");
		for (IConfigurationElement element : confElements) {
			String typeId = element.getAttribute("typeId");
			// Registrations without a typeId are skipped. If a typeId repeats, the last one read
			// wins.
			if (typeId != null) {
				modelElementsMap.put(typeId, element);
			}
		}
	}
}
