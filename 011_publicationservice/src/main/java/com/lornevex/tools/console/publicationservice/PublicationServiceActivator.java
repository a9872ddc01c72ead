/*
 * Ties the DynamicData publication service to the bundle lifecycle. On start it prepares the
 * shared logger and listens to the data preference node, rebuilding every publication when the
 * character_encoding key changes so that new writers pick up the new encoding. On stop it disposes
 * the service singleton.
 */
package com.lornevex.tools.console.publicationservice;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activates the publication service.
 * 
 * 
 */
public class PublicationServiceActivator implements BundleActivator {

    private static Logger logger;

    @Override
    public void start(BundleContext context) throws Exception {
        // Called before the logger is requested; its result is discarded.
        LoggingManager.getInstance();
        if (logger == null) {
            logger = Logger.getLogger(PublicationServiceActivator.class);
        }

        // Every key change on this node reaches the listener, but only character_encoding triggers
        // a rebuild, because DynamicDataPublication reads the encoding only when it builds its
        // type support.
        InstanceScope.INSTANCE.getNode("com.lornevex.tools.console.data").addPreferenceChangeListener(new IEclipsePreferences.IPreferenceChangeListener() {

            @Override
            public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
                String prop = event.getKey();

                if (prop.equals("character_encoding")) {
                    recyclePublications();
                }
            }
        });
    }

    /**
     * Destroys and re-creates ALL Publications with the Dynamic Data Publication
     * service.
     */
    private void recyclePublications() {
        try {
            // The list is captured once, so the same publications, and the descriptors they keep
            // after disposal, drive both loops.
            List<Publication<DynamicData, TypeCode>> publications = DynamicDataPublicationService.INSTANCE.getPublications();
            for (Publication<DynamicData, TypeCode> publication : publications) {
                DynamicDataPublicationService.INSTANCE.disposePublication(publication);
            }

            EntityModelManager.getInstance().purgeOrphansAndUnknowns();

            // All publications are disposed before any is re-created, since createPublication
            // throws PublicationAlreadyExistsException for a domain/topic pair that still has a
            // publication.
            for (Publication<DynamicData, TypeCode> publication : publications) {
                DynamicDataPublicationService.INSTANCE.createPublication(publication.getPublicationDescriptor());
            }
        } catch (Exception e) {
            // A single exception skips every remaining dispose, purge or re-create step, so some
            // publications may end up disposed and not re-created.
            logger.error("Unable to remove/re-create some or all of the publications", e);
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        DynamicDataPublicationService.INSTANCE.dispose();
    }

}
