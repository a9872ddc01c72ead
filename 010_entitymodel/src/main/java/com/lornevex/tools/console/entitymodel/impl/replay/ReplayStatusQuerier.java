/*
 * Listens to the entity model and, for each replay service that is added, keeps a StatusQuerier
 * that asks the service for its status every three seconds on the shared scheduled executor from
 * Activator. Queriers are stored by entity ID so that removal can find and cancel them. Each run
 * sends one query if the service currently has CAN_QUERY_STATUS, then schedules the next run, so
 * queries for one service never overlap and are simply skipped while the capability is missing.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.Activator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * An {@link EntityModelManagerListener} that will send queries once every three seconds depending on
 * whether a Replay Service entity is in the model.
 *
 */
public class ReplayStatusQuerier implements EntityModelManagerListener {
   private static final Logger logger = Logger.getLogger (ReplayStatusQuerier.class);


   /**
    * Keyed by entity ID; touched only by the add and remove callbacks, not by querier runs.
    */
   private final Map<EntityId, StatusQuerier> queriers;


   public ReplayStatusQuerier () {
      queriers = new HashMap<EntityId, StatusQuerier>();
   }



   @Override
   public void connectedDomainTopicsChanged () {
      // nothing to do
   }

   @Override
   public void entityAdded (final EntityModel entityModel) {
      if (entityModel instanceof ReplayService) {
         final ReplayService replayService = (ReplayService) entityModel;
         final StatusQuerier querier = new StatusQuerier (replayService);
         // The first query runs three seconds after the service is added, not at once.
         querier.scheduleQuery();

         queriers.put (replayService.getId(), querier);
      }
   }

   @Override
   public void entityRemoved (final EntityModel entityModel) {
      if (entityModel instanceof ReplayService) {
         final ReplayService replayService = (ReplayService) entityModel;
         // Yields null for a service that has no querier, in which case there is nothing to
         // cancel.
         final StatusQuerier querier = queriers.remove (replayService.getId());

         if (querier != null) {
            querier.cancel();
         }
      }
   }

   @Override
   public void filtersChanged (final Set<EntityModelFilter> activeFilters) {
      // no impact
   }



   private class StatusQuerier implements Runnable {
      private final ReplayService replayService;


      /**
       * Holds the pending run, and is cleared at the start of each run while the lock is held.
       */
      private ScheduledFuture<?> future;
      /**
       * Once true, scheduleQuery schedules nothing, so the chain ends after any run already in
       * progress.
       */
      private boolean cancelled;


      public StatusQuerier (final ReplayService replayService) {
         this.replayService = replayService;
         cancelled = false;
      }


      public void cancel() {
         synchronized (this) {
            cancelled = true;
            if (future != null) {
               // Passing false does not interrupt a run that is already querying; the cancelled
               // flag stops that run from scheduling another.
               future.cancel (false);
            }
         }
      }

      @Override
      public void run() {
         synchronized (this) {
            future = null;
         }

         // make sure the process still has the ability for this service to queryStatus;  status shouldn't
         // be sent if the remote Replay does not support replies
         if (replayService.getCapabilities().contains (ProcessCapability.CAN_QUERY_STATUS)) {
            try {
               if (logger.isTraceEnabled()) {
                  logger.trace ("querying the status of : " + replayService);
               }
               // An empty entity name is sent, and the call blocks this executor thread until the
               // response arrives.
               replayService.queryStatus ("");
            }
            catch (final Exception e) {
               // Failures are logged at info level, and the loop continues.
               logger.info ("trouble querying for status on Replay Service : " + replayService.getName(), e);
            }
         }

         // The next run is scheduled whether the query ran, was skipped or failed.
         scheduleQuery();
      }

      public void scheduleQuery() {
         synchronized (this) {
            if (!cancelled) {
               future = Activator.getScheduledThreadPoolExecutor().schedule (this, 3L, TimeUnit.SECONDS);
            }
         }
      }
   }
}
