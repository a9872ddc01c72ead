package com.lornevex.tools.console.data;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The Data Layer plugin.
 */
public class DataLayerPlugin implements BundleActivator {

    /** 
     * The Data Layer plugin ID.
     */
    public static final String PLUGIN_ID = "com.lornevex.tools.console.data"; //$NON-NLS-1$
    
    //=====================================================================================
    // Members
    //=====================================================================================
        
    /**
     * Whether internal caching is enabled or not.
     */
    private static boolean isCachingEnabled = true;
    
    /**
     * The shared instance.
     */
    private static DataLayerPlugin plugin;
           
    //=====================================================================================
    // Methods
    //=====================================================================================
    
    /**
     * The constructor.
     */
    public DataLayerPlugin() {
        // Nothing to be done
    }

    @Override
    public void start(BundleContext context) {
        DataLayerPlugin.plugin = this;        
        // Reads the stored preference once at start so the static flag matches it before any
        // listener fires.
        isCachingEnabled = DataLayerPreference.isCachingEnabled();
        // The listener keeps the static flag in sync when the preference changes later, so callers
        // of isCachingEnabled never query the preference service.
        InstanceScope.INSTANCE.getNode(PLUGIN_ID).addPreferenceChangeListener(new IEclipsePreferences.IPreferenceChangeListener() {            
            @Override
            public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
                // Events for other keys in this node, such as the character encoding, are ignored
                // here.
                if(event.getKey().equals(DataLayerPreference.ENABLE_CACHING)) {
                    isCachingEnabled = DataLayerPreference.isCachingEnabled();
                }
            }
        });
    }

    /**
     * Returns the shared instance.
     * 
     * @return the shared instance
     */
    public static DataLayerPlugin getDefault() {
        return plugin;
    }
    
    @Override
    public void stop(BundleContext context) {
        // After stop, getDefault returns null; the static caching flag keeps its last value.
        DataLayerPlugin.plugin = null;
    }
    
    /**
     * Returns whether internal caching is enabled or not.
     * 
     * @return true if caching is enabled, false otherwise.
     */
    public static boolean isCachingEnabled() {
        return isCachingEnabled;
    }    

}
