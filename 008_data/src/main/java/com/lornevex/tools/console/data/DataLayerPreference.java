package com.lornevex.tools.console.data;

import com.lornevex.tools.console.utils.ErrorHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference for the Data Layer.
 */
public class DataLayerPreference {
    
    //==================================================================================================================
    // Members
    //==================================================================================================================
    
    /**
     * The Logger for this class
     */
    private static final Logger logger = Logger.getLogger(DataLayerPreference.class);
        
    /**
     * Constant identifying the cache preference
     */
    public static final String ENABLE_CACHING = "enable_caching"; //$NON-NLS-1$
    
    /**
     * Constant identifying the character encoding preference 
     */
    public static final String CHARACTER_ENCODING = "character_encoding"; //$NON-NLS-1$
        
    //==================================================================================================================
    // Methods
    //==================================================================================================================
    
    /**
     * Returns whether internal caching is enabled or not, as stored in the preferences (defaults to true).
     * 
     * @return true if caching is enabled, false otherwise.
     */
    public static boolean isCachingEnabled() {
        // Passing true as the default means caching counts as enabled until the preference is
        // stored as false.
        return Platform.getPreferencesService().getBoolean(
                DataLayerPlugin.PLUGIN_ID, 
                DataLayerPreference.ENABLE_CACHING, 
                true, 
                null);
    }
    
    /**
     * Sets whether internal caching is enabled or not and stores it in the preference store.
     * 
     * @param isCachingEnabled
     *            whether caching is enabled or not.
     */
    public static void setCachingEnabled(boolean isCachingEnabled) {
        IEclipsePreferences preferenceNode = InstanceScope.INSTANCE.getNode(DataLayerPlugin.PLUGIN_ID);
        preferenceNode.putBoolean(DataLayerPreference.ENABLE_CACHING, isCachingEnabled);
        try {
            // Flushing writes the value through at once; on failure the in-memory value stays set,
            // so it holds for this session but may be lost.
            preferenceNode.flush();
        } catch(BackingStoreException e) {
            ErrorHandler.handleError(
                    false, 
                    String.format("Failed to store preference: %s", //$NON-NLS-1$
                            DataLayerPreference.ENABLE_CACHING), 
                    "Unknown", //$NON-NLS-1$
                    e, 
                    DataLayerPreference.class);
        } 
    }  
    
    /**
     * The character encoding to be used for all char fields
     */    
    private static CharacterEncoding characterEncoding = null;
    
    /**
     * Returns the currently configured character encoding
     *
     * @return the currently configured character encoding
     */
    public static CharacterEncoding getCharacterEncoding() {
        // The class lock guards the lazy load so only one thread loads the value, and every reader
        // sees the result of setCharacterEncoding.
        synchronized(DataLayerPreference.class) {
            // Null means not yet loaded; once loaded the field is only replaced, never reset to
            // null.
            if(characterEncoding == null) {
                loadCharacterEncoding();
            }

            return characterEncoding;
        }
    }
    
    /**
     * Gets the encoding from the input description and stores it in the preference store
     * 
     * @param description
     *            the description of the character encoding
     */    
    public static void setCharacterEncoding(final String description) {
        synchronized(DataLayerPreference.class) {
            
            try {
                // An unknown description does not throw here but becomes UTF_8, and UTF_8 is then
                // what gets stored.
                characterEncoding = CharacterEncoding.fromDescription(description);
            } catch(IllegalArgumentException iae) {
                logger.warn("Character encoding was not recognized", iae); //$NON-NLS-1$
                return;
            }
            
            
            IEclipsePreferences preferenceNode = InstanceScope.INSTANCE.getNode(DataLayerPlugin.PLUGIN_ID);
            // The normalized description is stored rather than the raw input, so the preference
            // always holds a known value.
            preferenceNode.put(DataLayerPreference.CHARACTER_ENCODING, characterEncoding.getDescription());
            try {
                preferenceNode.flush();
            } catch(BackingStoreException e) {
                ErrorHandler.handleError(
                        false, 
                        String.format("Failed to store preference: %s", //$NON-NLS-1$
                                DataLayerPreference.CHARACTER_ENCODING), 
                        "Unknown", //$NON-NLS-1$
                        e, 
                        DataLayerPreference.class);
            }
        }
    }
    
    /**
     * Loads the character encoding from the preference store.  This should not be
     * called directly.  Make sure to synchronize on the class and assign the loaded value
     * to characterEncoding. If called directly, race conditions will occur when the preference
     * is changed.
     */
    @SuppressWarnings("boxing") //$NON-NLS-1$
    private static void loadCharacterEncoding() {
        // Java locks are reentrant, so this nested lock costs nothing when reached from
        // getCharacterEncoding.
        synchronized(DataLayerPreference.class) {
        
            IPreferencesService ps = Platform.getPreferencesService();
            String charEncodingDescription = CharacterEncoding.UTF_8.getDescription();
            // Without a preferences service, for example outside a running platform, the UTF_8
            // default is used and the store is not read.
            if(ps != null) {
                charEncodingDescription = Platform.getPreferencesService()
                                .getString(
                                        DataLayerPlugin.PLUGIN_ID, 
                                        CHARACTER_ENCODING, 
                                        CharacterEncoding.UTF_8.getDescription(),
                                        null);
            }
            try {
                characterEncoding = CharacterEncoding.fromDescription(charEncodingDescription);
            } catch(IllegalArgumentException iae) {
                logger.warn(iae.getMessage());
                characterEncoding = CharacterEncoding.UTF_8;
            }
        }
    }
}
