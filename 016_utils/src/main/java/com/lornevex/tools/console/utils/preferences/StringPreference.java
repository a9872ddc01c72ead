/*
 * Holds one string preference and stores it as-is under its name in an Eclipse preference node.
 * Any non-null object is accepted and turned into a string with toString, through a conversion
 * hook that subclasses share and may override.
 */
package com.lornevex.tools.console.utils.preferences;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference class for strings.
 * 
 */
public class StringPreference extends AbstractPreference {

    private static final Logger logger = Logger
            .getLogger( StringPreference.class );

    public StringPreference( String name, String defaultValue ) {
        // A null default becomes "", so loadValue never falls back to null.
        super( name, ( defaultValue == null ) ? "" : defaultValue );
    }

    @Override
    public String getValue() {
        return (String)super.getValue();
    }

    @Override
    public boolean isValid( Object value ) {
        // Only null fails, because convertToString maps every other object to a string.
        if( convertToString( value ) != null ) return true;
        return false;
    }

    /**
     * PasswordPreferenceNonPersisted relies on the same conversion for validation, setting and
     * saving.
     */
    protected String convertToString( Object value ) {
        if( value == null ) return null;

        return value.toString();
    }

    @Override
    public boolean loadValue( IEclipsePreferences parentNode ) {
        // get returns the default when the key is absent.
        value = parentNode.get( getName(), (String) defaultValue );
        return true;
    }

    @Override
    public Preference createCopy() {
        StringPreference copy =
                new StringPreference( getName(), (String) defaultValue );
        copy.copyCommonFields( this );
        return copy;
    }

    @Override
    protected Object doSetValue( Object value ) {
        // For example, Integer 5 is stored as "5", while null stays null.
        this.value = convertToString( value );
        return this.value;
    }

    @Override
    protected boolean doSave( IEclipsePreferences parentNode ) {
        parentNode.put( getName(), getValue() );
        try {
            // The flush pushes the node to its backing store; a failure is logged and reported as
            // false.
            parentNode.flush();
        } catch( BackingStoreException e ) {
            logger.error(
                    "Couldn't store preference '" + getName() + "'.", e );
            return false;
        }
        return true;
    }

}
