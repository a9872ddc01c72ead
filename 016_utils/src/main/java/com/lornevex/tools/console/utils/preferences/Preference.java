package com.lornevex.tools.console.utils.preferences;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * A generic interface for any Preference.
 * 
 */
public interface Preference {

    /**
     * Names must be unique within one Preferences collection, because addPreference rejects
     * duplicates.
     */
    public String getName();

    public Object getValue();

    public void restoreDefault();

    public Object setValue( Object value );

    public boolean isValid( Object value );

    /**
     * Preferences.save writes only preferences reporting true here.
     */
    boolean isDirty();

    boolean save( IEclipsePreferences parentNode );

    boolean loadValue( IEclipsePreferences parentNode );

    public Preference createCopy();

    /**
     * @return whether the Preference is enabled; <code>true</code> unless
     *         overridden.
     */
    public default boolean isEnabled() {
        // Disabled preferences are skipped when a collection is validated.
        return true;
    }

}
