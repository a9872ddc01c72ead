package com.lornevex.tools.replaycontrol.models;

import RTI.PlaybackService.Administration.CommandRequest;
import RTI.PlaybackService.Administration.CommandResponse;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.common.util.GUIDSessionObject;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Holds and maintains all of the necessary state and model objects
 * for the Replay Service.  Models for the replay service are added
 * and/or removed based on discovery of the Replay Service.  Also
 * manages DDS entities needed to talk with the Replay Service.
 * 
 */
public class ReplayModelManager {

	private static final Logger logger = Logger.getLogger(ReplayModelManager.class);
	
	public static final String REPLAY_SERVICE_MODEL_CREATED_PROPERTY_NAME =
		"replayServiceModelCreated";
	public static final String REPLAY_SERVICE_MODEL_REMOVED_PROPERTY_NAME =
		"replayServiceModelRemoved";
	
	public static final String REPLAY_COMMAND_REQUEST_TOPIC_NAME =
		"rti/replay/administration/command_request";
	public static final String REPLAY_COMMAND_RESPONSE_TOPIC_NAME =
		"rti/replay/administration/command_response";
	
	/**
	 * when true at construction time, property change events of this class
	 * are fired on the UI thread.
	 */
	public static boolean useSwingPropertyChangeSupport = false;
	
	/**
	 * Lazily created under the class lock; useSwingPropertyChangeSupport must be set before the
	 * first getInstance call to take effect.
	 */
	private static ReplayModelManager instance;
	
	public static ReplayModelManager getInstance() {
		
		synchronized (ReplayModelManager.class) {
			
			if (instance == null) {
				instance = new ReplayModelManager();
			}
			
			return instance;
		}
		
	}

	/**
	 * Keyed by domain id; filled on domain join, looked up when a replay response writer is found
	 * or a command is sent.
	 */
	private final Map<Integer, DdsEntitiesAndThreads> ddsEntitiesAndThreadsMap =
		new HashMap<Integer, DdsEntitiesAndThreads>();
	
	/**
	 * Keyed by domain id; each list holds the replay service models whose response writer carried
	 * this session's GUID.
	 */
	private final Map<Integer, List<ReplayServiceModel>> replayModels =
		new HashMap<Integer, List<ReplayServiceModel>>();
	
	private final EntityModelCreatedListener entityModelCreatedListener;
	private final EntityModelRemovedListener entityModelRemovedListener;
	private final DomainJoinedListener domainJoinedListener;
	private final BeforeLeavingDomainListener beforeLeavingDomainListener;

	private final PropertyChangeSupport propertyChangeSupport;
	
	private GUIDSessionObject fGUIDSessionObject = new GUIDSessionObject();
	
	private ReplayModelManager() {
		
		entityModelCreatedListener = new EntityModelCreatedListener();
		entityModelRemovedListener = new EntityModelRemovedListener();
		domainJoinedListener = new DomainJoinedListener();
		beforeLeavingDomainListener = new BeforeLeavingDomainListener();
		
		// Swing support passes true so events go through the UI thread.
		propertyChangeSupport = useSwingPropertyChangeSupport
			? new SwingPropertyChangeSupport(this, true)
			: new PropertyChangeSupport(this);

		SystemEntities.getInstance().addPropertyChangeListener(
				SystemEntities.ENTITY_CREATED_PROPERTY_NAME,
				entityModelCreatedListener);

		SystemEntities.getInstance().addPropertyChangeListener(
				SystemEntities.ENTITY_REMOVED_PROPERTY_NAME,
				entityModelRemovedListener);
		
		SystemEntities.getInstance().addPropertyChangeListener(
				SystemEntities.JOINED_DOMAIN_PROPERTY_NAME,
				domainJoinedListener);
		
		SystemEntities.getInstance().addPropertyChangeListener(
				SystemEntities.BEFORE_LEAVE_DOMAIN_PROPERTY_NAME,
				beforeLeavingDomainListener);
		
	}
	
	public GUIDSessionObject getGuidSessionObject() {
		return fGUIDSessionObject;
	}
	
	/**
	 * adds the passed property change listener to be notified of events that
	 * fire with the given name.  Property names are defined in this class and
	 * may be fired both with and without SwingUtilities.invokeLater(...).
	 * If the value of <code>useSwingPropertyChangeSupport</code> is true, then
	 * they will be fired on the UI thread.
	 * 
	 * @param propertyName
	 * @param propertyChangeListener
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener propertyChangeListener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName,
				propertyChangeListener);
	}
	
	/**
	 * removes the passed property change listener that had been registered
	 * for the given property name.  Property names are defined in this class
	 * and may be fired both with and without SwingUtilities.invokeLater(...).
	 * If the value of <code>useSwingPropertyChangeSupport</code> is true, then
	 * they will be fired on the UI thread.
	 * 
	 * @param propertyName
	 * @param propertyChangeListener
	 */
	public void removePropertyChangeListener(String propertyName, 
			PropertyChangeListener propertyChangeListener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				propertyChangeListener);
	}
	
	/**
	 * returns the object managing DDS-related entities for the given domain
	 * id.
	 * 
	 * @param domainId
	 * 
	 * @return an object holding and managing DDS entities.
	 */
	public synchronized DdsEntitiesAndThreads getDdsEntitiesAndThreads(
			int domainId) {
		return ddsEntitiesAndThreadsMap.get(domainId);
	}
	
	/**
	 * sends the passed request on the given domain id.
	 * 
	 * @param commandRequest
	 * @param domainId
	 * 
	 * @return false if there are no entities for the domain or the write
	 * failed.
	 */
	public boolean sendReplayCommand(CommandRequest commandRequest, int domainId) {
		
		boolean success = true;

		// Reads the map without the lock that guards domain join and leave.
		DdsEntitiesAndThreads ddsEntitiesAndThreads = ddsEntitiesAndThreadsMap
			.get(domainId);
		
		if (ddsEntitiesAndThreads != null) {
			
			try {
				
				logger.debug("about to send command : " + commandRequest);

				ddsEntitiesAndThreads.getReplayCommandRequestDataWriter().write(
						commandRequest, InstanceHandle_t.HANDLE_NIL);
				
			} catch (RETCODE_ERROR retcode_error) {
				success = false;
			}
			
		} else {
			success = false;
		}
		
		return success;
	}
	
	/**
	 * called when a command response is received; it is offered to the
	 * replay service models of the given domain id until one handles it.
	 * 
	 * @param commandResponse
	 * @param sampleInfo
	 * @param domainId
	 */
	public synchronized void handleReplayCommandReponse(
			CommandResponse commandResponse, SampleInfo sampleInfo, int domainId) {
		
		List<ReplayServiceModel> replayServiceModels =
			replayModels.get(domainId);
		
		if (replayServiceModels != null) {
			
			// The first model returning true consumes the response, so list order decides which
			// model gets priority.
			for (ReplayServiceModel replayServiceModel : replayServiceModels) {
				
				if (replayServiceModel.handleCommandResponse(
						commandResponse, sampleInfo)) {
					break;
				}
				
			}
			
		} else {
			logger.debug("no replay service models found for domain : " +
					domainId + " : dropping this messages as a result : " +
					commandResponse);
		}
		
	}
	
	/**
	 * Builds a model only when the writer's user_data equals this session's GUID, so replay
	 * services started for other sessions are ignored.
	 */
	private synchronized void handleReplayCommandResponseWriterCreated(DataWriterModel dataWriterModel) {
		
		logger.debug("Replay service model found : " + dataWriterModel);
		
		int domainId = dataWriterModel.getDomainId();
		DdsEntitiesAndThreads ddsEntitiesAndThreads = 
			ddsEntitiesAndThreadsMap.get(domainId);
		
		// Depends on the domain-joined event having created entities first; otherwise the writer
		// is dropped with an error.
		if (ddsEntitiesAndThreads == null) {
			
			logger.error("failed to retrieve DdsEntitiesAndThreads" +
					" object for domain : " + domainId);
			
			return;
		}
		
		// We will now check if the discovered Replay-Publisher is the one we are looking for.
		// "Looking for" in the sense that it adds the GUID that identifies the GUI Session
		// to the user_data of the discovered Replay-Publisher.  The value of the user_data
		// is compared with the value of fGUIDSessionObject.
		
		ByteSeq dataSeq = dataWriterModel.getBuiltinTopicData().message.
		                                                                               user_data.value;
		// Copies the user_data sequence into an array of exactly its size for GUID comparison.
		byte[] dataArr = dataSeq.toArrayByte(new byte[dataSeq.size()]);
		if(fGUIDSessionObject.isEqualGUID(dataArr)) {
			
			logger.debug("Found DataWriter with associated GUID: " +
					fGUIDSessionObject.getGuidAsString());
			
			ReplayServiceModel replayServiceModel = new ReplayServiceModel(domainId,
					ddsEntitiesAndThreads.getHostId(),
					ddsEntitiesAndThreads.getAppId(),
					dataWriterModel.getKey());
			
			List<ReplayServiceModel> domainModels = replayModels.get(domainId);
			
			if (domainModels == null) {
			
				domainModels = new ArrayList<ReplayServiceModel>();
				
				replayModels.put(domainId, domainModels);
				
			}
			
			domainModels.add(replayServiceModel);
			
			// try to discover the replay service instances
			replayServiceModel.sendAnnouncementRequest(false);
			
			if (propertyChangeSupport.hasListeners(REPLAY_SERVICE_MODEL_CREATED_PROPERTY_NAME)) {
				propertyChangeSupport.firePropertyChange(REPLAY_SERVICE_MODEL_CREATED_PROPERTY_NAME, null,
						replayServiceModel);
			}
		
		}
		
	}
	
	private synchronized void handleReplayCommandResponseWriterRemoved(DataWriterModel dataWriterModel) {
		
		int domainId = dataWriterModel.getDomainId();
		List<ReplayServiceModel> domainModels = replayModels.get(domainId);
		
		if (domainModels == null) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("Found no models for domain " + domainId);
			}
			
		} else {

			ReplayServiceModel replayServiceModel;
			// Only the first model whose response writer key matches is removed; -1 means none
			// matched.
			int indexToBeRemoved = -1;
			for (int i = 0; i < domainModels.size() && indexToBeRemoved == -1; i++) {
				replayServiceModel = domainModels.get(i);
				if (replayServiceModel.getCommandResponseWriterKey().equals(dataWriterModel.getKey())) {
					indexToBeRemoved = i;
				}
			}

			if (indexToBeRemoved != -1) {

				ReplayServiceModel modelToBeRemoved = domainModels.remove(indexToBeRemoved);
				if (propertyChangeSupport.hasListeners(REPLAY_SERVICE_MODEL_REMOVED_PROPERTY_NAME)) {

					propertyChangeSupport.firePropertyChange(REPLAY_SERVICE_MODEL_REMOVED_PROPERTY_NAME,
							modelToBeRemoved, null);
					
				}
			}
		}
	}
	
	private class EntityModelCreatedListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			
			// Locks the manager, the same monitor as the synchronized handlers, so model creation
			// and removal are serialized with response handling.
			synchronized(ReplayModelManager.getInstance()) {
				
				SystemEntityModel sem =
					(SystemEntityModel) propertyChangeEvent.getNewValue();
				
				if (sem instanceof DataWriterModel) {
					DataWriterModel dataWriterModel = (DataWriterModel) sem;
					
					// Only writers on the replay response topic create models; other writers are
					// ignored.
					if (dataWriterModel.getTopicName().equals(REPLAY_COMMAND_RESPONSE_TOPIC_NAME)) {
						handleReplayCommandResponseWriterCreated(dataWriterModel);
					}
					
				}
				
			}
			
		}
	}
	
	private class EntityModelRemovedListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			
			// Removal events carry the model in the old value, not the new one.
			synchronized(ReplayModelManager.getInstance()) {
				
				SystemEntityModel sem = 
					(SystemEntityModel) propertyChangeEvent.getOldValue();
				
				if (sem instanceof DataWriterModel) {
					DataWriterModel dataWriterModel = (DataWriterModel) sem;
					
					if (dataWriterModel.getTopicName().equals(REPLAY_COMMAND_RESPONSE_TOPIC_NAME)) {
						handleReplayCommandResponseWriterRemoved(dataWriterModel);
					}
					
				}
				
			}
			
		}
	}
	
	private class DomainJoinedListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			
			// Domain join and leave lock the map object, not the manager, so they are not
			// serialized with the synchronized methods.
			synchronized (ddsEntitiesAndThreadsMap) {
				
				int domainId = (Integer) propertyChangeEvent.getNewValue();
				
				try {
					DdsEntitiesAndThreads ddsEntitiesAndThreads = new DdsEntitiesAndThreads(
							domainId);
					
					// A later join of the same domain replaces the map entry without shutting down
					// the earlier entities.
					ddsEntitiesAndThreadsMap.put(domainId, ddsEntitiesAndThreads);
				} catch (RETCODE_ERROR retcode_error) {
					logger.log(Level.ERROR, "trouble creating entities" +
							" for domain id : " + domainId, retcode_error);
				}
				
			}
			
		}
	}
	
	private class BeforeLeavingDomainListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			
			synchronized (ddsEntitiesAndThreadsMap) {
				
				// The leaving domain id is in the old value.
				Integer domainId = (Integer) propertyChangeEvent.getOldValue();
				
				DdsEntitiesAndThreads ddsEntitiesAndThreads = ddsEntitiesAndThreadsMap
					.get(domainId);
				
				if (ddsEntitiesAndThreads != null) {
					// The entry stays in the map after shutdown, so sendReplayCommand can still
					// find it.
					ddsEntitiesAndThreads.shutdown();
				}
				
			}
			
		}
	}
}
