package com.lornevex.tools.console.entitymodel.queuing;

import com.lornevex.tools.console.entitymodel.EntityModel;

/***************************************************************************
 * This interface is the application's representation of a QueuingService
 * session resource.
 ***************************************************************************/

public interface QueuingSession extends EntityModel, QueuingServiceResource {
}
