/*
 * Narrows the generic process-model cache so that lookups by publication handle return only
 * ReplayService models, logging why any other lookup result is discarded.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class ReplayServiceCache extends ProcessModelCache
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    private static final Logger logger = Logger.getLogger(ReplayServiceCache.class);

    // -----------------------------------------------------------------------
    // Overridden ProcessModelCache Methods
    // -----------------------------------------------------------------------

    @Override
    public synchronized ReplayService getProcessModel(InstanceHandle_t publicationHandle)
    {
        ProcessModel processModel = super.getProcessModel(publicationHandle);
        // An unknown handle logs a warning and returns null; both response-listener callers then
        // stop handling that sample or event.
        if (processModel == null) {
            /*
             * We don't have a corresponding ReplayService for the
             * instance handle we're looking up.
             */
            logger.warn(
                    "unable to find corresponding ReplayService for " +
                    "instance handle : " +
                    InstanceHandleUtils.instanceHandleToString(publicationHandle));
            return null;
        }

        /*
         * Process model exists, but it is only returned if it is a
         * ReplayService instance.
         */
        ReplayService replayService = null;
        // A model of any other type also gives null, but only at trace level, because other
        // process models can own handles seen on these topics.
        if (processModel instanceof ReplayService) {
            replayService = (ReplayService) processModel;
        } else {
            if (logger.isTraceEnabled()) {
                logger.trace(
                        "expecting process model : " + processModel + " : " +
                        "corresponding to instance handle : " +
                        InstanceHandleUtils.instanceHandleToString(publicationHandle) +
                        " : to be a ReplayService instance when it is not (though " +
                        "this can happen during normal circumstances such as when " +
                        "RoutingService is routing one of the ReplayService's " +
                        "'internal' topics.");
            }
        }
        return replayService;
    }

}
