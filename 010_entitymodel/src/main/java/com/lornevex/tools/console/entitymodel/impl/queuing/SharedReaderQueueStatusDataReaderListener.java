/*
 * Receives shared reader queue status samples and routes each one to the matching
 * SharedReaderQueue model. The publishing queuing service is found in the process cache by the
 * sample's publication handle. The queue_name is split into subscriber and queue names, the
 * service resolves the queue, and the queue's status is replaced with a sample wrapping the
 * message and its info. Subscription-match events record or clear, on the matching service, the
 * handle of the last matched publication. handleSampleArrived returns true only when the message
 * has been handed to a queue model.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;
import RTI.QueuingService.Monitoring.SharedReaderQueueStatusDataReader;

import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class SharedReaderQueueStatusDataReaderListener extends
                                                      BaseDataReaderListener<SharedReaderQueueStatus, SharedReaderQueueStatusDataReader>
{
   private static final Logger logger;
   
   static
   {
      logger = Logger.getLogger(SharedReaderQueueStatusDataReaderListener.class);
   }
   
   /**
    * Maps publication handles to queuing service models; used for both samples and match events.
    */
   private final QueuingServiceProcessCache queuingServiceProcessCache;
   
   public SharedReaderQueueStatusDataReaderListener(
         SharedReaderQueueStatusDataReader reader,
         ReadStrategy readStrategy,
         QueuingServiceProcessCache queuingServiceProcessCache)
   {
      super(reader, readStrategy);
      
      this.queuingServiceProcessCache = queuingServiceProcessCache;
      
      // Kept after the field assignment, so the cache is set before setListener runs.
      setListener();
   }

   @Override
   protected SharedReaderQueueStatus makeSample()
   {
      return new SharedReaderQueueStatus();
   }

   @Override
   protected boolean handleSampleArrived(SharedReaderQueueStatus message,
                                         SampleInfo sampleInfo)
   {
      // Stays false on every early return. It becomes true only after the message is wrapped and
      // stored in a queue, which tells the caller that this message object is now held by the
      // model.
      boolean objectReferenceForwarded = false;

      // Samples without valid data carry no status fields and are skipped.
      if (!sampleInfo.valid_data)
         return objectReferenceForwarded;
      
      // A sample from a publisher not in the cache is dropped without logging.
      QueuingService queuingService = queuingServiceProcessCache.getProcessModel(sampleInfo.publication_handle);
      
      if(queuingService == null)
      {
         return objectReferenceForwarded;
      }

      switch (sampleInfo.instance_state)
      {
         case InstanceStateKind.ALIVE_INSTANCE_STATE:
            
            /*
             * 
             * based on the 'queue_name', try to find the shared reader queue
             * that needs to be updated.  the 'queue_name' is a concatenation
             * of the domain_participant name, the shared_subscriber name and
             * the shared_reader_queue name
             * 
             * <dps_name>:<ss_name>:<srq_name>
             * */
            
            StringTokenizer tokenizer = new StringTokenizer(message.queue_name,
                                                            QueuingUtils.QUEUING_SERVICE_NAME_SEPARATOR);
            
            String ssName = null;
            String srqName = null;
            
            // Same token walk as the QueuingUtils getters. Example: "dp:ss:q" gives ss "ss" and
            // srq "q", while "dp:ss" leaves srqName null and is logged as an error.
            if (tokenizer.hasMoreTokens())
            {
               // skip the first token which is the dps name
               tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens())
            {
               ssName = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens())
            {
               srqName = tokenizer.nextToken();
            }
            
            if (ssName == null || srqName == null)
            {
               logger.error("Unable to find Shared Reader Queue corresponding to name : "
                     + message.queue_name);
               return objectReferenceForwarded;
               
            }
            
            SharedReaderQueue srq = queuingService
                  .getSharedReaderQueue(ssName, srqName);
            
            // An unknown queue is logged at info level, not error, and the sample is dropped.
            if(srq == null)
            {
               logger.info("Unable to find Shared Reader Queue corresponding to Shared Subscriber name : "
                     + ssName 
                     + " : and Shared Reader Queue name : "
                     + srqName);
               return objectReferenceForwarded;
            }
            else {
               // The sample info travels with the message, so the queue can later file the sample
               // in history by its source timestamp.
               srq.setStatus(new SampleImpl<SharedReaderQueueStatus>(message,sampleInfo));
               objectReferenceForwarded = true;
            }
            break;

         // Disposed instances leave the model unchanged.
         case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
            
            // We're not handling instance dispositions from the QueueingService
            break;
         default:
            break;
      }
      

      return objectReferenceForwarded;
   }

   @Override
   public void on_subscription_matched(DataReader reader,
         SubscriptionMatchedStatus status)
   {
      // The base class handles the event first.
      super.on_subscription_matched(reader, status);
      
      // Obtain the Queuing service instance that matches this reader
      QueuingService queuingService = queuingServiceProcessCache.getProcessModel(status.last_publication_handle);
      
      if(queuingService == null)
      {
         logger.warn("Cannot perform adminitrative functions with one of the " +
               "QueuingServices since its parent ProcessModel was not found : " +
               "instance handle : " + InstanceHandleUtils.instanceHandleToString(
                     status.last_publication_handle));
         return;
      }
      
      // A positive count change stores the last publication handle. A zero or negative change
      // clears it to null.
      if (status.current_count_change > 0)
      {
         queuingService.setSharedReaderQueueStatusDataReaderInstanceHandle(new InstanceHandle_t(
               status.last_publication_handle));
      }
      else
      {
         queuingService.setSharedReaderQueueStatusDataReaderInstanceHandle(null);
      }
   }
}
