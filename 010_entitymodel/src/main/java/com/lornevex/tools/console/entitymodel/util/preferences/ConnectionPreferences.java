/*
 * Keeps the user's connection settings under an instance-scope node named after this class: an
 * application mode that defaults to online, a remote server URI that defaults to DEFAULT_URI, and
 * a discovery file with no default. Each preference is created and registered with the base class,
 * then all are loaded together at the end of the constructor, and the getters hand out the
 * registered preference objects.
 */
package com.lornevex.tools.console.entitymodel.util.preferences;

import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.utils.preferences.EnumeratedPreference;
import com.lornevex.tools.console.utils.preferences.FilePreference;
import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringPreference;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Preferences class for user desired connection configuration settings.
 */
public class ConnectionPreferences extends Preferences {
	// ===========================================================================
	// Static Fields
	// ===========================================================================
	private static final Logger logger = Logger.getLogger(ConnectionPreferences.class);
	
	/**
	 * Default for the preference stored under the key remoteServerUri. The field is named
	 * serverUri but the key differs, so any lookup by key must use remoteServerUri.
	 */
	public static final String DEFAULT_URI = "ws://localhost:19098/rti/collector_service/v1/observables";
	
	// ===========================================================================
	// Private Preference Fields
	// ===========================================================================
	private final EnumeratedPreference mode = 
	        new EnumeratedPreference("mode", ApplicationMode.ONLINE);
    private final StringPreference serverUri;
    private final FilePreference discoveryFile;

	// ===========================================================================
	// Constructors
	// ===========================================================================
	public ConnectionPreferences() {
		super(InstanceScope.INSTANCE, ConnectionPreferences.class.getName());
		
		addPreference(this.mode);
		this.serverUri = new StringPreference("remoteServerUri", DEFAULT_URI);
		addPreference(this.serverUri);
		// The default file is null, so this preference holds no file unless a stored value is
		// loaded.
		this.discoveryFile = new FilePreference("discoveryFile", null, true);
		addPreference(this.discoveryFile);
		
		// Loading happens only after all three preferences are registered, and a failure is logged
		// while construction still completes.
		boolean success = loadValues();
		if (!success) {
			// Don't want to break app on failure.
			logger.error("Failed to load preferences from persistent storage.");
		}
	}
	
	// ===========================================================================
	// Public Instance Methods
	// ===========================================================================
	public EnumeratedPreference getMode() {
        return this.mode;
    }
    
    public StringPreference getServerUri() {
        return this.serverUri;
    }
    
    public FilePreference getDiscoveryFile() {
        return this.discoveryFile;
    }
	// ===========================================================================
}
