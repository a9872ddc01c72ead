/*
 * Keeps the known state of each persistence service fresh by sending status requests when its
 * capabilities change. entityAdded attaches a CapabilitiesListener to each service's capability
 * list, and entityRemoved detaches it. Any change to the list schedules queryStatus one second
 * later on the shared scheduled executor. queryStatus sends requestStatus only if the service can
 * request announcements, and it re-schedules itself every second while the state stays UNKNOWN.
 * Filter and topic changes are ignored.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.Activator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 
 * queries the status of a persistence service when connected and its status
 * has not been retrieved; however status query depends on the persistence service
 * being able to respond to a status query.
 */
public class PersistenceStatusQuerier implements EntityModelManagerListener {

	
	private static final Logger logger = Logger.getLogger(PersistenceStatusQuerier.class);
	/**
	 * Holds one listener per service id, so entityRemoved can find the listener that entityAdded
	 * attached.
	 */
	private final Map<EntityId, CapabilitiesListener> listeners = new HashMap<EntityId, CapabilitiesListener>();
	
	@Override
	public void entityAdded(EntityModel entityModel) {

		if (entityModel instanceof PersistenceService) {
			PersistenceService persistenceService = (PersistenceService) entityModel;
			CapabilitiesListener capabilitiesListener = new CapabilitiesListener(persistenceService);
			listeners.put(persistenceService.getId(), capabilitiesListener);
			// Later capability changes, such as the command writer being set or cleared, schedule
			// the first status query.
			persistenceService.getCapabilities().addListEventListener(capabilitiesListener);
		}

	}

	@Override
	public void entityRemoved(EntityModel entityModel) {

		if (entityModel instanceof PersistenceService) {
			PersistenceService persistenceService = (PersistenceService) entityModel;
			CapabilitiesListener capabilitiesListener = listeners.get(persistenceService.getId());
			if (capabilitiesListener != null) {
				persistenceService.getCapabilities().removeListEventListener(capabilitiesListener);
			}
			
		}
		
	}

	@Override
	public void filtersChanged(Set<EntityModelFilter> activeFilters) {
		// intentionally blank
	}

	@Override
	public void connectedDomainTopicsChanged() {
		// intentionally blank
		
	}
	
	private class CapabilitiesListener implements ListEventListener<ProcessCapability> {
		
		private final PersistenceService persistenceService;
		
		public CapabilitiesListener(PersistenceService persistenceService) {
			this.persistenceService = persistenceService;
		}
		
		private void queryStatus() {
			// The request runs on the executor, so the thread that handles the list event does not
			// wait for the reply. Any exception is logged at info level and not rethrown.
			if (this.persistenceService.getCapabilities().contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
				Activator.getScheduledThreadPoolExecutor().execute(new Runnable() {
					@Override
					public void run() {
						try {
							if (logger.isTraceEnabled()) {
								logger.trace("querying the status of : " + persistenceService);
							}
							persistenceService.requestStatus();
						} catch (Exception e) {
							logger.info("trouble requesting the status of Persistence Service : " + persistenceService.getName(), e);
						}
					}
				});
			}
			// The state may be read before the reply to the request just submitted has arrived.
			// This check is outside the capability test, so polling goes on every second while the
			// state is UNKNOWN, and requests start as soon as the capability appears.
			if (persistenceService.getState().equals(ServiceState.UNKNOWN)) {
				scheduleQuery();
			}
		}
		
		private void scheduleQuery() {
			Activator.getScheduledThreadPoolExecutor().schedule(new Runnable() {
				@Override
				public void run() {
					queryStatus();
				}
			}, 1, TimeUnit.SECONDS);
		}

		public void listChanged(ListEvent<ProcessCapability> listChanges) {
			scheduleQuery();
		}
	}

}
