/*
 * Models a shared reader queue under a shared subscriber. It holds the latest status sample and
 * keeps earlier samples in a bounded, file-backed circular historian. It also links the child data
 * reader and data writer whose topic names match the names given at construction. setStatus
 * replaces the current sample, fires a "status" property change, and only then archives the
 * replaced sample, so history holds only samples that have been replaced. Attaching a matching
 * output writer whose type is DeadLetter turns the queue into a dead-letter queue once and fires
 * "deadLetterQueue". dispose releases the historian before the base class.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.utils.cache.ObjectPool;
import com.lornevex.tools.historianservice.Historian;
import com.lornevex.tools.historianservice.HistorianFactory;
import com.lornevex.tools.historianservice.HistoricalDataProcessor;
import com.lornevex.tools.historianservice.Storable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class SharedReaderQueueImpl extends EntityModelImpl
                                           implements SharedReaderQueue
{
   private static final Logger   logger;
   static
   {
      logger = Logger.getLogger(SharedReaderQueueImpl.class);
   }
   
   /**
    * Capacity passed to each new historian. It is static and not final, so every instance created
    * after a change shares the new value.
    */
   private static int maximumHistoricalStatusSize = 1000;
   
   
   /**
    * Null until the first setStatus call.
    */
   private Sample<SharedReaderQueueStatus>                           status;
   /**
    * Null if historian creation failed. Every use below checks for null first.
    */
   private Historian<Sample<SharedReaderQueueStatus>, Time_t>     historian;
   
   private final String inputReaderTopicName;
   private DataReaderModel inputDataReader;
   
   private final String outputWriterTopicName;
   private DataWriterModel outputDataWriter;
   
   /**
    * Only ever changes from false to true; no code here resets it.
    */
   private boolean isDeadLetterQueue;

   public SharedReaderQueueImpl(
         EntityId id,
         String name,
         String inputReaderTopicName,
         String outputWriterTopicName,
         EntityModel parent)
   {
      super(id, EntityKind.QUEUING_SHARED_READER_QUEUE, name, parent, false);
      this.inputReaderTopicName = inputReaderTopicName;
      this.outputWriterTopicName = outputWriterTopicName;
      
      try {
         // Create the Historian instance
         ObjectPool.InstanceCreator<Storable<Sample<SharedReaderQueueStatus>, Time_t>> instanceCreator =           new ObjectPool.InstanceCreator<Storable<Sample<SharedReaderQueueStatus>, Time_t>>()
            {

               @Override
               public Storable<Sample<SharedReaderQueueStatus>, Time_t> createInstance()
               {
                  return new SharedReaderQueueStatusStorable();
               }
            };

         // The nanoTime suffix gives instances created at different moments different storage
         // names.
         historian = HistorianFactory
            .createCircularFileBufferHistorian(instanceCreator,
                                               "SharedReaderQueue"
                                                     + System.nanoTime(),
                                               maximumHistoricalStatusSize);

      }
      catch (Exception e) {
         // The exception is swallowed. The queue still works without history, and
         // getHistoricalStatuses then returns an empty list.
         logger.error("Failed to create historical data storage mechanism");
      }
            
      isDeadLetterQueue = false;
   }

   @Override
   public String getIdentifier()
   {
      StringBuilder buffer = new StringBuilder();

      // Assumes the parent is a SharedSubscriber; any other parent throws ClassCastException.
      // Example result: "<subscriber identifier>/shared_reader_queue/Q1".
      SharedSubscriber ss = (SharedSubscriber)getParent();

      buffer.append(ss.getIdentifier())
            .append("/")
            .append("shared_reader_queue")
            .append("/")
            .append(getName());

      return buffer.toString();
   }
   
   @Override
   public Sample<SharedReaderQueueStatus> getStatus()
   {
      return status;
   }
   
   @Override
   public List<Sample<SharedReaderQueueStatus>> getHistoricalStatuses()
   {
      if (historian == null) {
         return Collections.emptyList();
      }
      
      List<Sample<SharedReaderQueueStatus>> historicalData;
      
      // Locking the historian keeps this read from running at the same time as the store in
      // setStatus.
      synchronized (historian) {
         historicalData = new ArrayList<>();

         HistoricalDataProcessor<Sample<SharedReaderQueueStatus>, Time_t> processor =
               new HistoricalDataProcessor<Sample<SharedReaderQueueStatus>, Time_t>()
               {

                  @Override
                  public void start()
                  {
                  }

                  @Override
                  public boolean process(
                        Storable<Sample<SharedReaderQueueStatus>, Time_t> tuple)
                  {
                     historicalData.add(tuple.getData());
                     return true;
                  }

                  @Override
                  public void finish()
                  {
                  }
               };

         // Asks for the whole time range, from TIME_ZERO to TIME_MAX, and collects each stored
         // sample into the list in the order the processor receives it.
         historian.getHistoricalData(Time_t.TIME_ZERO, Time_t.TIME_MAX,
                                     true, processor);
      }
      
      return historicalData;
   }

   @Override
   public void setStatus(Sample<SharedReaderQueueStatus> status)
   {
      // A status equal to the current one is ignored entirely: no event is fired and nothing goes
      // to history.
      if (this.status != null &&
            this.status.equals(status))
      {
         return;
      }
      
      Sample<SharedReaderQueueStatus> old = this.status;
      this.status = status;
      
      changeSupport.firePropertyChange(
            "status",
            old,
            this.status);
      
      // The first status has no predecessor, so nothing is stored. Without a historian, the old
      // sample is simply dropped.
      if (old != null && historian != null) {
         synchronized (historian) {
            // The replaced sample is filed under its own source timestamp, not under the arrival
            // time of the new one.
            historian.store(old, old.getInfo().source_timestamp);            
         }
      }
   }
   
   @Override
   public void addChild(EntityModel child)
   {
      if (child instanceof DataReaderModel)
      {
         DataReaderModel reader = ((DataReaderModel)child);

         // Only a reader on the configured input topic is recorded. A later matching reader
         // replaces an earlier one.
         if (reader.getTopicName().equals(inputReaderTopicName))
         {
            inputDataReader = reader;
         }
      }
      else if (child instanceof DataWriterModel)
      {
         DataWriterModel writer = ((DataWriterModel)child);
         
         // A matching writer is recorded first, so checkDeadLetterStatus can read its builtin
         // publication data.
         if (writer.getTopicName().equals(outputWriterTopicName)) {
            outputDataWriter = writer;
            
            checkDeadLetterStatus();
         }
      }
      
      // Every child, matched or not, is still passed to the base class.
      super.addChild(child);
   }
   
   private void checkDeadLetterStatus() {
      boolean newIsDeadLetterStatus = false;
      
      if (outputDataWriter == null) {
         return;
      }
      
      // The dead-letter state comes from the type name in the writer's builtin publication data.
      newIsDeadLetterStatus = ((PublicationBuiltinTopicData) outputDataWriter.getBuiltinTopicData()
            .getData()).type_name.equals("DeadLetter");
      
      // Fires only on the transition from false to true. At that point !isDeadLetterQueue is
      // false, so the event reports false to true.
      if (newIsDeadLetterStatus && !isDeadLetterQueue) {
         isDeadLetterQueue = newIsDeadLetterStatus;
         
         changeSupport.firePropertyChange(
               "deadLetterQueue",
               !isDeadLetterQueue,
               isDeadLetterQueue);
      }
   }

   @Override
   public DataReaderModel getInputDataReader()
   {
      return inputDataReader;
   }
   
   @Override
   public DataWriterModel getOutputDataWriter()
   {
      return outputDataWriter;   
   }
   
   @Override
   public String getInputDataReaderTopicName()
   {
      return inputReaderTopicName;
   }

   @Override
   public String getOutputDataWriterTopicName()
   {
      return outputWriterTopicName;
   }
   
   @Override
   public boolean isDeadLetterQueue()
   {
      return isDeadLetterQueue;
   }

   @Override
   protected boolean isAggregatorOfDomainTopics()
   {
      return false;
   }

   @Override
   public Set<DomainTopic> calculateConnectedDomainTopics()
   {
      return Collections.emptySet();
   }
   
   @Override
   public void dispose() {
      // The historian is released before the base class disposes the rest.
      if (historian != null) {
         historian.dispose();
      }
      super.dispose();
   }
}
