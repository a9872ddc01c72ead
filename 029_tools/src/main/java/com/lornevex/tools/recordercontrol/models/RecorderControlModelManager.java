/*
 * Singleton that tracks recording services started in this session and routes their administration
 * traffic. Through SystemEntities events, joining a domain creates that domain's
 * DdsEntitiesAndThreads and leaving shuts them down. A writer on the command-response topic whose
 * user data matches this session's GUID becomes a RecorderServiceModel, keyed by the writer's
 * builtin topic key, and is sent its model command; removing that writer drops the model. Status
 * samples reach their model through their publication handle, commands go out through the
 * per-domain writer, and model creation and removal are announced to this class's own listeners.
 */
package com.lornevex.tools.recordercontrol.models;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.common.util.GUIDSessionObject;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RecorderControlModelManager
{
	private static final Logger                        logger = Logger
	                                                              .getLogger(RecorderControlModelManager.class);

	/**
	 * This event fires with old value null and the new model as new value. The removed event fires
	 * the other way round, with the model as old value and null as new value.
	 */
	public static final String RECORDER_SERVICE_MODEL_CREATED_PROPERTY_NAME = "recorderServiceModelCreated";
	public static final String RECORDER_SERVICE_MODEL_REMOVED_PROPERTY_NAME = "recorderServiceModelRemoved";
	
	// when set to true before the instance is created, property change events
	// are fired on the Swing event dispatch thread
	public static boolean useSwingPropertyChangeSupport = false;

	private final PropertyChangeSupport                propertyChangeSupport;

	/**
	 * Created lazily in getInstance under the class lock.
	 */
	private static RecorderControlModelManager         instance;

	// map of domain id to dds entities and threads
	private final Map<Integer, DdsEntitiesAndThreads>  ddsEntitiesAndThreadsMap = 
	                                                            new HashMap<Integer, DdsEntitiesAndThreads>();

	// map of the discovered writer key to recorder model
	private SortedMap<BuiltinTopicKey_t, RecorderServiceModel> recorderModels = new TreeMap<BuiltinTopicKey_t, RecorderServiceModel>(
	    BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);

	private final EntityModelCreatedListener           entityModelCreatedListener;
	private final EntityModelRemovedListener           entityModelRemovedListener;
	private final DomainJoinedListener                 domainJoinedListener;
	private final BeforeLeavingDomainListener          beforeLeavingDomainListener;

	/**
	 * Identifies this session. The launcher puts its GUID in the config file name, and a
	 * discovered response writer is accepted only if its user data equals this GUID.
	 */
	private GUIDSessionObject fGUIDSessionObject =
	      new GUIDSessionObject();

	
	/**
	 * The first call runs the constructor, which subscribes to SystemEntities events. Entities
	 * created or domains joined before that first call are not reported to this manager.
	 */
	public static RecorderControlModelManager getInstance()
	{
		synchronized (RecorderControlModelManager.class)
		{
			if (instance == null)
			{
				instance = new RecorderControlModelManager();
			}
		}
		return instance;
	}

	private RecorderControlModelManager()
	{
		entityModelCreatedListener = new EntityModelCreatedListener();
		entityModelRemovedListener = new EntityModelRemovedListener();
		domainJoinedListener = new DomainJoinedListener();
		beforeLeavingDomainListener = new BeforeLeavingDomainListener();

		// The Swing flag is read only here, so setting it after the first getInstance call has no
		// effect. The Swing variant is built with true, which means it fires events on the event
		// dispatch thread.
		propertyChangeSupport = useSwingPropertyChangeSupport ? new SwingPropertyChangeSupport(this, true)
		    : new PropertyChangeSupport(this);

		SystemEntities.getInstance().addPropertyChangeListener("entityCreated",
		                                                       entityModelCreatedListener);
		SystemEntities.getInstance().addPropertyChangeListener("entityRemoved",
		                                                       entityModelRemovedListener);
		SystemEntities.getInstance().addPropertyChangeListener("joinedDomain",
		                                                       domainJoinedListener);
		SystemEntities.getInstance().addPropertyChangeListener("beforeLeaveDomain",
		                                                       beforeLeavingDomainListener);
	}

	
	public GUIDSessionObject getGuidSessionObject()
	{
		return fGUIDSessionObject;
	}
	
	
	/*
	 * Swaps the partition used by the administration entities of the given
	 * domain.
	 */
	public void swapPartition(Integer administrationDomainId, String newPartition ) {
		// Domains that were never joined, or whose entity creation failed, have no entry and are
		// only logged.
		DdsEntitiesAndThreads entities = ddsEntitiesAndThreadsMap.get(administrationDomainId);
		if ( entities == null ) {
			logger.info("error getting entities");
			return;
		}
		entities.swapPartition(newPartition);
	}

	public void addPropertyChangeListener(String propertyName,
	    PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName,
	    PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public synchronized DdsEntitiesAndThreads getDdsEntitiesAndThreads(int domainId)
	{
		return ddsEntitiesAndThreadsMap.get(domainId);
	}

	/**
	 * The publication handle is converted to a builtin topic key so it compares equal to the keys
	 * stored from DataWriterModel. Samples without valid data are dropped after the lookup.
	 */
	public synchronized void handleRecorderStatusMessage(RTIRecorderAdminMessage message,
	    SampleInfo sampleInfo, int domainId)
	{
		BuiltinTopicKey_t writerKey = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.publication_handle);
		RecorderServiceModel recorderModel = recorderModels.get(writerKey);
		if (recorderModel == null)
		{
			// most likely, this does not correspond to one
			// of our recording services
			return;
		}
		if (sampleInfo.valid_data)
		{
			recorderModel.handleStatusMessage(message, sampleInfo);
		}
	}

	/**
	 * Returns false when the domain has no entities or the write throws RETCODE_ERROR. True only
	 * means the local writer accepted the sample, not that any service acted on it. HANDLE_NIL
	 * lets the writer derive the instance from the sample.
	 */
	public boolean sendRecorderCommand(RTIRecorderAdminMessage command, int domainId)
	{
		boolean success = true;
		DdsEntitiesAndThreads ddsEntitiesAndThreads = ddsEntitiesAndThreadsMap.get(domainId);
		if (ddsEntitiesAndThreads != null)
		{
			try
			{
				logger.debug("about to send command : " + command);
				ddsEntitiesAndThreads.getRecorderCommandDataWriter()
				    .write(command, InstanceHandle_t.HANDLE_NIL);
			}
			catch (RETCODE_ERROR error)
			{
				success = false;
			}
		}
		else
		{
			success = false;
		}
		return success;
	}

	/**
	 * The removed event fires only if a model was stored under the writer's key. Writers that were
	 * never matched are ignored.
	 */
	public synchronized void handleRecorderCommandStatusWriterRemoved(DataWriterModel writerModel)
	{
		RecorderServiceModel recorderModel = recorderModels.remove(writerModel.getKey());
		if (recorderModel != null)
		{
			if (propertyChangeSupport.hasListeners(RECORDER_SERVICE_MODEL_REMOVED_PROPERTY_NAME)
			    )
			{
				propertyChangeSupport.firePropertyChange(RECORDER_SERVICE_MODEL_REMOVED_PROPERTY_NAME,
				                                         recorderModel,
				                                         null);
			}
		}

	}

	/**
	 * Callers reach this method while holding the manager lock. The lock is reentrant, so the
	 * synchronized modifier here does not block them.
	 */
	private synchronized void handleRecorderCommandStatusWriterCreated(DataWriterModel writerModel)
	{
		// first, get the builtin topic data
		MessageAndSampleInfo<PublicationBuiltinTopicData> topicData = writerModel.getBuiltinTopicData();

		// then get the user data value in the message
		UserDataQosPolicy userDataPolicy = topicData.message.user_data;
		ByteSeq bytes = userDataPolicy.value;
		// Copies the writer's user data into a byte array of exactly its size, for comparison with
		// the session GUID.
		byte[] byteArray = bytes.toArrayByte(new byte[bytes.size()]);

		// then see if the expected object id is present in the user data value
		if (fGUIDSessionObject.isEqualGUID(byteArray))
		{
			// get the new model and add it
			// then send the model command
			RecorderServiceModel recorderModel = new RecorderServiceModel(writerModel);
			// The model is stored before its command goes out. A reply handled on the reader
			// thread waits for this lock, and once it gets the lock it finds the model.
			recorderModels.put(writerModel.getKey(), recorderModel);
			
			recorderModel.sendModelCommand();

			// all done -- now fire off a property change event if anyone is
			// listening
			if (propertyChangeSupport.hasListeners(RECORDER_SERVICE_MODEL_CREATED_PROPERTY_NAME)
			    )
			{
				propertyChangeSupport.firePropertyChange(RECORDER_SERVICE_MODEL_CREATED_PROPERTY_NAME,
				                                         null,
				                                         recorderModel);
			}

		}
	}

	private class EntityModelCreatedListener
	                                                      implements
	                                                      PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			// Locks the same monitor as the synchronized methods, so creation, removal and status
			// handling never run at the same time.
			synchronized (RecorderControlModelManager.getInstance())
			{
				// A created entity arrives as the new value. Only writers on the response topic,
				// which recording services use for replies, are of interest here.
				SystemEntityModel entityModel = (SystemEntityModel) event.getNewValue();
				if (entityModel instanceof DataWriterModel)
				{
					DataWriterModel writerModel = (DataWriterModel) entityModel;
					if (writerModel.getTopicName()
					    .equals("rti/recorder/administration/command_response"))
					{
						handleRecorderCommandStatusWriterCreated(writerModel);
					}
				}
			}
		}
	}

	private class EntityModelRemovedListener
	                                                      implements
	                                                      PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			synchronized (RecorderControlModelManager.getInstance())
			{
				// A removed entity arrives as the old value, unlike the created event.
				SystemEntityModel entityModel = (SystemEntityModel) event.getOldValue();
				if (entityModel instanceof DataWriterModel)
				{
					DataWriterModel writerModel = (DataWriterModel) entityModel;
					if (writerModel.getTopicName()
					    .equals("rti/recorder/administration/command_response"))
					{
						handleRecorderCommandStatusWriterRemoved(writerModel);
					}
				}
			}
		}
	}

	private class DomainJoinedListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			// Locks the map itself rather than the manager, so domain join and leave events are
			// serialized with each other.
			synchronized (ddsEntitiesAndThreadsMap)
			{
				int domainId = (Integer) event.getNewValue();
				try
				{
					// Any RETCODE_ERROR from the DDS calls leaves no entry for this domain, so
					// commands sent to it return false. Joining the same domain again replaces its
					// entry.
					DdsEntitiesAndThreads ddsEntitiesAndThreads = new DdsEntitiesAndThreads(domainId);
					ddsEntitiesAndThreadsMap.put(domainId, ddsEntitiesAndThreads);
				}
				catch (RETCODE_ERROR error)
				{
					logger.log(Level.ERROR,
					    "trouble creating entities for domain id : "
					        + domainId, error);
				}
			}
		}
	}

	private class BeforeLeavingDomainListener
	                                                      implements
	                                                      PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			synchronized (ddsEntitiesAndThreadsMap)
			{
				// The old value carries the domain id. Domains that have no entities are skipped.
				DdsEntitiesAndThreads ddsEntitiesAndThreads = ddsEntitiesAndThreadsMap.get((Integer) event.getOldValue());
				if (ddsEntitiesAndThreads != null)
				{
					ddsEntitiesAndThreads.shutdown();
				}
			}
		}
	}
}
