package com.lornevex.tools.console.entitymodel.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.List;

/***************************************************************************
 * This interface is the application's representation of a QueuingService
 * shared reader queue resource.
 ***************************************************************************/

public interface SharedReaderQueue extends EntityModel, QueuingServiceResource {
  static final String STATUS_DATA_PROPERTY_NAME = "status";
  static final String DEAD_LETTER_QUEUE_PROPERTY_NAME = "deadLetterQueue";

  /**
   * Return the name of the input DataReader topic.
   * 
   * @return The name of the topic the system DataReader uses to send data to the
   *         queue.
   */
  public String getInputDataReaderTopicName();

  public boolean isDeadLetterQueue();

  public DataReaderModel getInputDataReader();

  public String getOutputDataWriterTopicName();

  public DataWriterModel getOutputDataWriter();

  public Sample<SharedReaderQueueStatus> getStatus();

  public void setStatus(Sample<SharedReaderQueueStatus> status);

  public List<Sample<SharedReaderQueueStatus>> getHistoricalStatuses();

}
