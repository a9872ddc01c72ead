package com.lornevex.tools.console.entitymodel.impl.queuing;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.queuing.QueuingSession;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Model node for a shared subscriber: indexes its queues by name, keeps its sessions, and derives
 * its identifier from the participant name.
 */
public class SharedSubscriberImpl extends EntityModelImpl implements SharedSubscriber
{
   private static final Logger logger;
   
   static
   {
      logger = Logger.getLogger(SharedSubscriberImpl.class);
   }
   
   private final List<QueuingSession>                sessions = new ArrayList<>();
   /**
    * TreeMap keeps queues sorted by name for getSharedReaderQueues; a second queue with the same
    * name replaces the first in the map.
    */
   private final Map<String, SharedReaderQueue> sharedReaderQueues = new TreeMap<>();
   
   public SharedSubscriberImpl(
         EntityId id,
         String name,
         EntityModel parent)
   {
      super(id, EntityKind.QUEUING_SHARED_SUBSCRIBER, name, parent, false);
   }
   
   @Override
   public void addChild(EntityModel child)
   {
      if (child instanceof QueuingSession)
      {
         // Every child is also passed to the base class, whatever its type.
         sessions.add((QueuingSession)child);
      }
      
      else if (child instanceof SharedReaderQueue)
      {
         SharedReaderQueue srq = (SharedReaderQueue) child;
         sharedReaderQueues.put(srq.getName(), srq);
      }
      
      super.addChild(child);
   }
   
   @Override
   public void removeChild(EntityModel child)
   {
      if (child instanceof QueuingSession)
      {
         // Removal is by equals for sessions and by name for queues, so removing a queue with a
         // duplicate name drops whichever entry the map holds.
         sessions.remove(child);
      }
      
      else if (child instanceof SharedReaderQueue)
      {
         SharedReaderQueue srq = (SharedReaderQueue) child;
         sharedReaderQueues.remove(srq.getName());
      }
      
      super.removeChild(child);
      
      // Perform a presence update, if necessary
      if(getChildren().size() == 0)
      {
         presence.setState(PresenceState.NOT_PRESENT,
                           new Date());
      }
   }

   @Override
   public String getIdentifier()
   {
      StringBuilder buffer = new StringBuilder();
      
      ProcessModel qsProcessModel =
            EntityModelUtils.getProcessModelAncestor(this);
      
      // Without a QueuingService ancestor the identifier is "ERROR"; a null ancestor throws at
      // getClass() in the log message.
      if (!(qsProcessModel instanceof QueuingService))
      {
         logger.error("expected : " + qsProcessModel
               + " : to be a QueuingService. Instead, it is of type : "
               + qsProcessModel.getClass().getName());
         return "ERROR";
      }
      
      QueuingService qs = (QueuingService) qsProcessModel;
      
      DomainParticipantModel participantParent =
            EntityModelUtils.getDomainParticipantAncestor(this);
      
      // The participant ancestor is assumed non-null. The QS prefix is removed first, then the
      // service name.
      String dpName = QueuingUtils
            .removeQSPrefix(participantParent.getName());
      
      /*
       *  remove the qs_name-prefix from the dp_name
       *  
       *  example: 
       *  we have a QueuingService name  "FooService" which is attached to 
       *  a DomainParticipant whose name is "FooService.DomainParticipant"
       *  
       *  Here, we find out if the DomainParticipant name starts with 
       *  "'QueuingService name'".
       *  
       *  From the example, "FooService.DomainParticipant" starts with
       *  "FooService".  As a result, we remove the "FooService"
       *  prefix and the leading '.' from "FooService.DomainParticipant",
       *  leaving "DomainParticipant".
       */
      if (dpName.startsWith(qs.getName()))
      {
         // remove the qs name from the dp name
         dpName = dpName.substring(qs.getName().length());
         
         // remove a '.' that may now lead the dp name
         if (dpName.startsWith("."))
         {
            dpName = dpName.substring(1);
         }
      }
      
      /*
       * If the DomainParticipant has a name which starts with "FooService"
       * e.g. FooService.Whatever, the dpName variable should now be : 
       * "Whatever" and the resulting shared subscriber instance
       * should look like :
       * /domain_participant/Whatever/shared_subscriber/FooSubscriber
       */
      
      buffer
            .append("/")
            .append("domain_participant")
            .append("/")
            .append(dpName)
            .append("/")
            .append("shared_subscriber")
            .append("/")
            .append(getName());
      
      return buffer.toString();
   }
   
   @Override
   public SharedReaderQueue getSharedReaderQueue(String srqName)
   {
      return this.sharedReaderQueues.get(srqName);
   }
   
   @Override
   public List<SharedReaderQueue> getSharedReaderQueues()
   {
      // Returns copies so callers cannot change the internal map or list.
      return new ArrayList<>(sharedReaderQueues.values());
   }

   @Override
   public List<QueuingSession> getSessions()
   {
      return new ArrayList<>(sessions);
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

}
