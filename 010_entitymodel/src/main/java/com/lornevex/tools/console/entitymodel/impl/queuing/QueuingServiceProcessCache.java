/*
 * Narrows the inherited handle-to-process lookup to queuing services. A handle with no process
 * gives null with a warning. A process that is not a QueuingService gives null with an error log.
 * Callers such as the reply discovery listener only have to test for null.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

/**
 * this is implemented for convenience to retrieve a process model by its 
 * topic instance handle
 */
public class QueuingServiceProcessCache extends ProcessModelCache {

	private static final Logger logger = Logger.getLogger(QueuingServiceProcessCache.class);

	@Override
	public synchronized QueuingService getProcessModel(InstanceHandle_t publicationHandle) {
		ProcessModel processModel = super.getProcessModel(publicationHandle);
		if (processModel == null) {
			logger.warn("unable to find corresponding QueuingService for instance handle : " + InstanceHandleUtils.instanceHandleToString(publicationHandle));
			return null;
		}
		QueuingService queuingService = null;
		if (processModel instanceof QueuingService) {
			queuingService = (QueuingService) processModel;
		} else {
			logger.error("expecting process model : " + processModel + " : corresponding to instance handle : " + InstanceHandleUtils.instanceHandleToString(publicationHandle) + " : to be a Queuing Service instance when it is not");
		}
		return queuingService;
	}
}
