/*
 * Static access to the visualization plugin's preferences, keyed by the constants that
 * MainPreferencePage also uses. Reads go through the platform preferences service and fall back to
 * a built-in default when a key is unset. Writes go to the instance-scope node and are flushed
 * immediately, so a change is saved as soon as it is set.
 */
package com.lornevex.tools.console.visualization.preference;

import com.lornevex.tools.console.data.DataLayerPreference;
import com.lornevex.tools.console.utils.ErrorHandler;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class DataVizPreferences {
    
    public static final String ENABLE_CACHING = "enable_caching";
    
    public static final String AUTO_SUBSCRIBE_ON_RESTORE = "auto_subscribe_on_restore";
    
    public static final String SWITCH_TO_DATAVIZ_PERSPECTIVE = "switch_to_dataviz_perspective";
    
    public static final String MAX_UI_UPDATE_RATE = "max_ui_update_rate";
    
    public static final String MAX_KEYS = "max_keys";

    public static boolean isCachingEnabled() {
        return getBoolean(ENABLE_CACHING, true);
    }

    public static boolean isAutoSubscribeOnRestore() {
        return getBoolean(AUTO_SUBSCRIBE_ON_RESTORE, true);
    }
    
    public static int getMaxKeys() {
    	return getInt(MAX_KEYS, 16);
    }
    
    public static void setCachingEnabled(boolean enabled) {
    	putBoolean(ENABLE_CACHING, enabled);
    }
    
    public static void setAutoSubscribeOnRestore(boolean autoSubscribe) {
    	putBoolean(AUTO_SUBSCRIBE_ON_RESTORE, autoSubscribe);
    }

	public static String getSwitchToDataVizPerspective() {
		return getString(SWITCH_TO_DATAVIZ_PERSPECTIVE, "prompt");
	}

	public static void setSwitchToDataVizPerspective(String value) {
		putString(SWITCH_TO_DATAVIZ_PERSPECTIVE, value);
	}
	
	/**
	 * Clamps the stored rate to 1..50 Hz and returns the interval between updates in milliseconds.
	 * The default of 25 gives 40, zero or a negative value gives 1000, and 100 is capped to 50,
	 * which gives 20.
	 */
	public static int getMaxUIUpdateRateInHz() {
		int hz = getInt(MAX_UI_UPDATE_RATE, 25);
		if (hz <= 0) {
			hz = 1;
		} else if (hz > 50) {
			hz = 50;
		}
		
		return 1000 / hz;
	}
    
    private static boolean getBoolean(String name, boolean defaultValue) {
    	// Passing null for the scopes makes the service use its default lookup order.
    	return Platform.getPreferencesService().getBoolean("com.lornevex.tools.console.visualization", name, defaultValue, null);
    }

    private static int getInt(String name, int defaultValue) {
    	return Platform.getPreferencesService().getInt("com.lornevex.tools.console.visualization", name, defaultValue, null);
    }

	private static String getString(String name, String defaultValue) {
		return Platform.getPreferencesService().getString("com.lornevex.tools.console.visualization", name, defaultValue, null);
	}

	private static void putBoolean(String name, boolean enabled) {
		// Put updates the node at once, and flushNode then writes it to the backing store.
		IEclipsePreferences node = InstanceScope.INSTANCE.getNode("com.lornevex.tools.console.visualization");
    	node.putBoolean(name, enabled);
    	flushNode(name, node);
    }

	private static void putString(String name, String value) {
		IEclipsePreferences node = InstanceScope.INSTANCE.getNode("com.lornevex.tools.console.visualization");
		node.put(name, value);
		flushNode(name, node);
	}

	
	/**
	 * A failed flush is passed to ErrorHandler and is not thrown, so callers go on as if the write
	 * had succeeded.
	 */
	private static void flushNode(String name, IEclipsePreferences node) {
		try {
			// Force to persist.
			node.flush();
		} catch (BackingStoreException e1) {
			ErrorHandler.handleError(false, 
					"Failed to store preference: " + name, 
					"Unknown", 
					e1, 
					DataLayerPreference.class);
    	}
	}
}
