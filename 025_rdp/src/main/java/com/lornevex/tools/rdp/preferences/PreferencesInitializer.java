package com.lornevex.tools.rdp.preferences;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * This class is used to intialize the default preference values.
 *
 */
public class PreferencesInitializer extends AbstractPreferenceInitializer  {

    public void initializeDefaultPreferences()
    {
        // Defaults go in the plugin's preference store; a value the user has set explicitly takes
        // priority over them.
        Preferences store = CorePlugin.getDefault().getPluginPreferences();
       //set the global preferences
        store.setDefault(PreferenceConstants.NUMERIC_VALUE_DISPLAY_FORMAT,"decimal");
    }
}
