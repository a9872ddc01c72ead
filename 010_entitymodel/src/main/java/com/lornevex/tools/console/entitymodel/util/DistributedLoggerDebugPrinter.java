/*
 * Debug aid that logs distributed logger activity for each process that appears. attachListeners
 * registers an anonymous manager listener; on each added ProcessModel it subscribes the two shared
 * static listeners to that process's DistributedLoggerModel. MessagePrinter handles "messageAdded"
 * and logs the data of Sample values. UpdateListener logs any new value for "commandResponse" and
 * "state". Removal, filter and topic events are ignored, and nothing here detaches the
 * subscriptions. Each call to attachListeners adds one more manager listener.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.ProcessModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Just a handy test class for debugging.
 *
 */
public class DistributedLoggerDebugPrinter {
	
	private static final Logger logger = 
			Logger.getLogger(DistributedLoggerDebugPrinter.class);
	
	/**
	 * Single stateless instances shared by every process model's subscriptions.
	 */
	private static final MessagePrinter messagePrinter = new MessagePrinter();
	private static final UpdateListener updateListener = new UpdateListener(); 
	
	private DistributedLoggerDebugPrinter() {}
	
	public static void attachListeners() {
		EntityModelManager.getInstance().addEntityModelManagerListener(
				new EntityModelManagerListener() {
	
			@Override
			public void entityAdded(EntityModel entityModel) {
				// Other entity kinds are not subscribed to.
				if (entityModel instanceof ProcessModel) {
					logger.debug("new process found : " + entityModel);	
					ProcessModel processModel = (ProcessModel) entityModel;
					DistributedLoggerModel dl = processModel.getDistributedLoggerModel();
					dl.addPropertyChangeListener(
							"messageAdded", messagePrinter);
					dl.addPropertyChangeListener(
							"commandResponse", updateListener);
					dl.addPropertyChangeListener(
							"state", updateListener);
				}
			}
	
			@Override
			public void entityRemoved(EntityModel entityModel) {
				// nothing to do here
			}
	
			@Override
			public void filtersChanged(Set<EntityModelFilter> activeFilters) {
				// nothing to do here
				
			}

			@Override
			public void connectedDomainTopicsChanged() {
				// nothing to do here
				
			} 

		});
	}
	
	private static class MessagePrinter implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// New values that are not Samples are dropped silently.
			if (event.getNewValue() instanceof Sample) {
				logger.debug(((Sample)event.getNewValue()).getData());
			}
		}
	}
	
	private static class UpdateListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Used for both "commandResponse" and "state", so the log line does not say which
			// property changed.
			logger.debug("new value : " + event.getNewValue());
			
		}
	}
}
