/*
 * Narrows the general process model cache to PersistenceService lookups by publication handle. It
 * defers to ProcessModelCache and returns the model only when it is a PersistenceService. When no
 * model is found, a warning is logged. A model of another type is returned as null with only a
 * trace message, since the log text itself says this happens during normal operation. The method
 * is synchronized on this cache.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class PersistenceServiceCache extends ProcessModelCache {

    private static final Logger logger = Logger.getLogger(PersistenceServiceCache.class);

    @Override
    public synchronized PersistenceService getProcessModel(InstanceHandle_t publicationHandle) {

        ProcessModel processModel = super.getProcessModel(publicationHandle);
        if (processModel == null) {
            logger.warn("unable to find corresponding PersistenceService for instance handle : "
                    + InstanceHandleUtils.instanceHandleToString(publicationHandle));
            return null;
        }

        PersistenceService persistenceService = null;
        // A model of another type yields null, so the response listener treats it the same way as
        // an unknown handle.
        if (processModel instanceof PersistenceService) {
            persistenceService = (PersistenceService) processModel;
        } else {
            if (logger.isTraceEnabled()) {
                logger.trace("expecting process model : " + processModel
                        + " : corresponding to instance handle : "
                        + InstanceHandleUtils.instanceHandleToString(publicationHandle)
                        + " : to be a PersistenceService instance but it is of type : "
                        + processModel.getClass().getName()
                        + "(this can happen during normal circumstances such as when RoutingService is routing one of the RecorderService's "
                        + "'internal' topics.");
            }
        }

        return persistenceService;
    }
}
