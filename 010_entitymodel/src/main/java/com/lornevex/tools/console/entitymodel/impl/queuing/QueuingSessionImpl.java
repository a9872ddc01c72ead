/*
 * Represents a queuing session in the entity model. The constructor passes the fixed kind
 * QUEUING_SERVICE and false to the base class. The overrides give a session no identifier of its
 * own and no domain topics.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.queuing.QueuingSession;

import java.util.Collections;
import java.util.Set;

public class QueuingSessionImpl extends EntityModelImpl implements QueuingSession
{
   public QueuingSessionImpl(EntityId id, String name, EntityModel parent)
   {
      super(
            id,
            EntityKind.QUEUING_SERVICE,
            name,
            parent,
            false);
   }
   
   
   @Override
   public String getIdentifier()
   {
      // No identifier is built for a session. The result is null, not an empty string.
      return null;
   }

   @Override
   protected boolean isAggregatorOfDomainTopics()
   {
      // Goes with the empty set below: a session has no domain topics to aggregate.
      return false;
   }

   @Override
   public Set<DomainTopic> calculateConnectedDomainTopics()
   {
      return Collections.emptySet();
   }

}
