/*
 * Plugin activator that holds the singleton, mirrors preferences into the data layer and a static
 * update-rate field, and keeps subscriptions across sessions. start registers the singleton,
 * pushes the caching flag, installs a listener for three preference keys and, if auto-subscribe is
 * enabled, reads a serialized list from the plugin state location and resubscribes each descriptor
 * in it. stop clears the singleton, then writes the descriptors of all current subscriptions of
 * the system default service to that same file before calling super.stop. Both halves use Java
 * serialization of one list object, so they must agree on its shape.
 */
package com.lornevex.tools.console.visualization;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.DataLayerPreference;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.visualization.preference.DataVizPreferences;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The data visualization plugin.
 *
 */
public class DataVizPlugin extends AbstractUIPlugin {

    /** Name of subscription saving/restoring file. */
    private static final String SUBSCRIPTIONS_FILE_NAME = "subscriptions.dat";

    /** The OSGi plugin ID of this plugin. */
    public static final String PLUGIN_ID = "com.lornevex.tools.console.visualization";

    /** The OSGi plugin extension point ID of Viz View. */
    public static final String VIZVIEW_EXTPOINT_ID = "com.lornevex.tools.console.visualization.vizView";

    /** The OSGi plugin extension point ID of settings model. */
    public static final String SETTINGSMODEL_EXTPOINT_ID = "com.lornevex.tools.console.visualization.settingsModel";

    /** The singleton DataVizPlugin instance for this plugin. */
    private static DataVizPlugin plugin;

    /** Maximum UI update rate in HZ */
    private static int maxUIUpdateRateInHz = DataVizPreferences.getMaxUIUpdateRateInHz();

    /**
     * Gets max UI update rate in ms.
     *
     * @return the max UI update rate in ms
     */
    public static int getMaxUIUpdateRateInMS() {
        return maxUIUpdateRateInHz;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // super.start runs first, before this plugin's state location is used by the restore step
        // below.
        super.start(context);
        // The singleton is set before the restore block, which reaches the state location through
        // it.
        plugin = this;

        // Pushes the caching flag once at startup; later changes arrive through the listener
        // below.
        DataLayerPreference.setCachingEnabled(DataVizPreferences.isCachingEnabled());

        // Listen to plugin preference change
        InstanceScope.INSTANCE.getNode(PLUGIN_ID).addPreferenceChangeListener(
                new IEclipsePreferences.IPreferenceChangeListener() {
                    @Override
                    public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
                        // Only three keys are handled; a change to any other key in this node does
                        // nothing.
                        String key = event.getKey();
                        if (key.equals("enable_caching")) {
                            DataLayerPreference.setCachingEnabled(DataVizPreferences.isCachingEnabled());
                        } else if (key.equals("max_ui_update_rate")) {
                            // Updates the static field, so the next getMaxUIUpdateRateInMS call
                            // returns the new value.
                            maxUIUpdateRateInHz = DataVizPreferences.getMaxUIUpdateRateInHz();
                        } else if (key.equals("character_encoding")) {
                            // Unlike the other two keys, the encoding is taken straight from the
                            // event's new value, cast to String, rather than re-read through
                            // DataVizPreferences.
                            DataLayerPreference.setCharacterEncoding((String) event.getNewValue());
                        }
                    }
                });

        // Auto-subscribe
        if (DataVizPreferences.isAutoSubscribeOnRestore()) {
            // Same file that stop writes, inside this plugin's state location.
            File file = plugin.getStateLocation().append(SUBSCRIPTIONS_FILE_NAME).toFile();
            // With no saved file, such as on a first run, the restore step is skipped.
            if (file.exists()) {
                try (FileInputStream fileIn = new FileInputStream(file)) {
                    try (ObjectInputStream in = new ObjectInputStream(fileIn)) {
                        // Read errors such as IOException or ClassNotFoundException are not caught
                        // here and propagate out of start.
                        List<?> descriptors = (List<?>) (in.readObject());

                        for (Object descriptor : descriptors) {
                            // Elements of any other type in the stored list are skipped.
                            if (descriptor instanceof SubscriptionDescriptor) {
                                DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
                                        .subscribe((SubscriptionDescriptor) descriptor);
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared first, so getDefault returns null for the rest of stop.
        plugin = null;

        // Save subscriptions
        List<SubscriptionDescriptor<?>> subscriptions = new ArrayList<SubscriptionDescriptor<?>>();
        // Only the descriptor of each subscription is kept, since that is what start passes back
        // to subscribe.
        for (Subscription<DynamicData, TypeCode> sub : DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
                .getSubscriptions()) {
            subscriptions.add(sub.getSubscriptionDescriptor());
        }
        // Overwrites the file saved by the previous session.
        try (FileOutputStream fileOut = new FileOutputStream(
                getStateLocation().append(SUBSCRIPTIONS_FILE_NAME).toFile())) {
            try (ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                // The whole list is written as one object, matching the single readObject in
                // start.
                out.writeObject(subscriptions);
            }
        }

        super.stop(context);
    }

    /**
     * Returns the active instance of this plugin.
     *
     * @return the active instance of this plugin
     */
    public static DataVizPlugin getDefault() {
        // Returns null before start and after stop has begun.
        return plugin;
    }

    /**
     * Gets the VizView service.
     *
     * @return the VizView service
     */
    public VizViewService getVizViewService() {
        // Delegates to the VizViewService singleton; the plugin itself holds no service state.
        return VizViewService.getInstance();
    }
}
