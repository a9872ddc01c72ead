/*
 * Narrows the inherited handle-to-process-model lookup to RecorderService. It returns null either
 * when no model is known for the handle or when the model found is some other kind.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class RecorderServiceCache extends ProcessModelCache {
    private static final Logger logger = Logger.getLogger(RecorderServiceCache.class);

    public RecorderServiceCache() {
        super();
    }
    
    /**
     * Method for retrieving the RecorderService that presumably published data 
     * with the given publication handle.
     * 
     * @param publicationHandle the publication handle of the remote DataWriter
     * @return the corresponding RecorderService, or null if there is none
     */
    @Override
    public synchronized RecorderService getProcessModel( 
            InstanceHandle_t publicationHandle) {
        ProcessModel processModel;
        processModel = super.getProcessModel(
                publicationHandle);
        
        // An unknown handle is logged at warn level, while the other null case below is logged
        // only at trace level.
        if( processModel == null ) {
            logger.warn("unable to find corresponding RecorderService for instance handle : " + 
                    InstanceHandleUtils.instanceHandleToString(publicationHandle));
            return null;
        }
        
        RecorderService recorderService = null;
        
        // Other process models can map to the handle, as the trace message explains; callers such
        // as the admin message listener treat the resulting null as having no association.
        if( processModel instanceof RecorderService) {
            recorderService = (RecorderService)processModel;
        } else {
            if ( logger.isTraceEnabled() ) {
                logger.trace("expecting process model : " + processModel + 
                        " : corresponding to instance handle : " + 
                    InstanceHandleUtils.instanceHandleToString(publicationHandle) + 
                    " : to be a RecorderService instance when it is not " +
                    "(though this can happen during normal circumstances such " +
                    "as when RoutingService is routing one of the " +
                    "RecorderService's 'internal' topics.");
            }
        }
        return recorderService;
    }
}
