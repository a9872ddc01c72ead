/*
 * The contract a page uses to reach, enable and reload each preference editor.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.preferences.Preference;

public interface PreferenceUI {

    Preference getPreference();
    void setEnabled(boolean newEnabledState);
    void refreshValue();
}
