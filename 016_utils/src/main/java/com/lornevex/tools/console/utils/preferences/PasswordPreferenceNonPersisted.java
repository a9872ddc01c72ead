/*
 * Keeps a password string only in memory, in a static map keyed by preference name and shared by
 * every instance of the class. The preference node stores just the enabled flag under the name.
 * The constructor and loadValue both pull a cached password from the map, so a later instance with
 * the same name sees a password set through an earlier one. Validation demands a non-empty
 * password only while the preference is enabled.
 */
package com.lornevex.tools.console.utils.preferences;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference class for storing string passwords non-persistently
 * 
 */
public class PasswordPreferenceNonPersisted extends StringPreference {

    private static final Logger logger = Logger
            .getLogger( PasswordPreferenceNonPersisted.class );

    /**
     * Shared across all instances. The shown code adds to it but never removes an entry.
     */
    private static HashMap<String, String> passwordHash =
            new HashMap<String, String>();

    /**
     * This is the only state written to the node; while it is false, isValid accepts anything.
     */
    private boolean isEnabled;

    public PasswordPreferenceNonPersisted( String name ) {
        this( name, false );
    }

    public PasswordPreferenceNonPersisted( String name, boolean enabled ) {
        // Starts as "" and is replaced by a cached password when the map already holds one for
        // this name.
        super( name, "" );
        isEnabled = enabled;
        if( passwordHash.containsKey( name ) ) {
            value = passwordHash.get( name );
        }
    }

    @Override
    protected boolean doSave( IEclipsePreferences parentNode ) {
        // Writes "true" or "false", never the password.
        parentNode.put( getName(), Boolean.toString( isEnabled ) );
        try {
            parentNode.flush();
        } catch( BackingStoreException e ) {
            logger.error(
                    "Couldn't store preference '" + getName() + "'.", e );
            return false;
        }
        // The password is cached only after the flush succeeds, and a null value makes the save
        // return false.
        if( convertToString( value ) != null ) {
            passwordHash.put( name, convertToString( value ) );
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid( Object value ) {
        // When the preference is disabled every value passes; when it is enabled, null and "" fail
        // while "x" passes.
        if( !isEnabled ) return true;
        String str = convertToString( value );
        if( str == null || str.isEmpty() ) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean allowsInvalidValue() {
        return true;
    }

    @Override
    protected Object doSetValue( Object value ) {
        this.value = convertToString( value );
        // The password is cached at once, without waiting for a save, so a new instance with the
        // same name picks it up immediately.
        passwordHash.put( name, convertToString( value ) );
        return this.value;
    }

    @Override
    public boolean loadValue( IEclipsePreferences parentNode ) {
        value = "";
        // A missing flag defaults to false, which disables the password check.
        isEnabled = Boolean.parseBoolean( parentNode.get( getName(),
                                                          Boolean.toString( false ) ) );
        if( passwordHash.containsKey( name ) ) {
            value = passwordHash.get( name );
            return true;
        }
        return true;
    }

    public boolean passwordProvided() {
        // This becomes true once any value has been set or saved for the name, even an empty
        // string.
        return passwordHash.containsKey( name );
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * @param isEnabled
     *            enabled value.
     * 
     */
    public void setEnabled( boolean isEnabled ) {
        // Marks the preference dirty only on a real change, and Preferences.save writes only dirty
        // preferences.
        if( isEnabled == this.isEnabled ) return;

        this.isEnabled = isEnabled;
        dirty = true;
    }

    @Override
    public String toString() {
        // The value is left out, so the password does not appear in this text.
        return String.format( "PasswordPreferenceNonPersisted [isEnabled=%s, name=%s, defaultValue=%s, dirty=%s]",
                              isEnabled,
                              name,
                              defaultValue,
                              dirty );
    }

}
