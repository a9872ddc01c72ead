/*
 * Hooks this bundle into the OSGi lifecycle. On start it readies the logging manager and creates
 * the class logger. It then registers a preference listener, so that a character-encoding change
 * tears down and rebuilds every subscription of the system default service. Service
 * implementations add themselves to a shared static list when constructed, and bundle stop walks
 * that list to stop each one.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The subscription service bundle's activator.
 */
public class Activator implements BundleActivator{   
    /**
     * Shared by all Activator instances and created in start(), so recycleSubscriptions relies on
     * start having run before any preference change can reach it.
     */
    private static Logger logger;

    public Activator() {
    }

    public void start(BundleContext context)  {
        /* Initialize the Logging Manager that will enable the storing
         * of log messages *before* the Console log is available.
         */
        LoggingManager.getInstance();
        // The null check keeps the first logger if start runs again on the same class.
        if(logger == null) {
            /*
             * Note: Must not log any messages until after
             *       LoggingManager is initialized.
             */
            logger = Logger.getLogger(Activator.class);
        }

        // Listens on the instance-scope "com.lornevex.tools.console.data" node. Only a change to
        // "character_encoding" recycles subscriptions; every other key is ignored.
        org.eclipse.core.runtime.preferences.IScopeContext scope = InstanceScope.INSTANCE;
        scope.getNode(
                "com.lornevex.tools.console.data").addPreferenceChangeListener(
                        new IEclipsePreferences.IPreferenceChangeListener() {
                            public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
                                String key = event.getKey();
                                if(key.equals(
                                        "character_encoding")) {
                                    recycleSubscriptions();
                                }
                            }
                        });
    }


    /**
     * Disposes every subscription, purges orphaned and unknown entities from the entity model,
     * then subscribes again with each old subscription's descriptor. The purge sits between the
     * two loops so entities tied only to the disposed subscriptions are gone before new ones are
     * made.
     */
    private void recycleSubscriptions() {

        try {
            DynamicDataSubscriptionService subscriptionService = 
                    DynamicDataSubscriptionServiceFactory
                    .getSystemDefaultService();

            // Fetched once and reused by both loops, so the second loop reads descriptors from
            // subscriptions that have already been disposed.
            Collection<Subscription<DynamicData, TypeCode>> subscriptions 
                    = subscriptionService.getSubscriptions();

            for(Subscription<DynamicData, TypeCode> subscription : subscriptions) {
                subscriptionService.disposeSubscription(subscription, true);
            }
            EntityModelManager.getInstance().purgeOrphansAndUnknowns();
            for(Subscription<DynamicData, TypeCode> subscription : subscriptions) {
                subscriptionService.subscribe(
                        subscription.getSubscriptionDescriptor());
            }
        } catch(Exception e) {
            // Any exception ends the remaining steps at once. Subscriptions disposed before the
            // failure are not re-created, hence the wording "some or all".
            logger.error("Unable to remove/re-create some or all of the subscriptions", e);
        }
    }
    
    /**
     * The subscription services to stop when the app stops.
     */
    protected static final List<DynamicDataSubscriptionServiceImpl> subscriptionServices 
        = new ArrayList<DynamicDataSubscriptionServiceImpl>();

    /**
     * Stops each service registered in the list. The list itself is left as it is.
     */
    public void stop(BundleContext context) {
        for(DynamicDataSubscriptionServiceImpl service : subscriptionServices) {
            service.stop();
        }
    }
}
