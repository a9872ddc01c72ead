package com.lornevex.tools.console.entitymodel.queuing;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.List;

/***************************************************************************
 * This interface is the application's representation of a QueuingService shared
 * subscriber resource.
 ***************************************************************************/

public interface SharedSubscriber extends EntityModel, QueuingServiceResource {
  SharedReaderQueue getSharedReaderQueue(String queueName);

  List<SharedReaderQueue> getSharedReaderQueues();

  List<QueuingSession> getSessions();
}
