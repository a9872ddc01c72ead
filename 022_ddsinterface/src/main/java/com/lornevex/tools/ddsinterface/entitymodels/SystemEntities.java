/*
 * Keeps one in-memory registry of DDS entity models, held in a map sorted by builtin topic key,
 * and builds a tree from it: system root, hosts, processes, domains, participants, topics,
 * domain-wide topics, publishers and subscribers, and readers and writers. Monitoring description
 * and statistics samples go straight to the synchronized handle methods. Remote discovery
 * callbacks only add to three queues, which a daemon timer drains every
 * discoveryQueueProcessingPeriod milliseconds. Two more timer tasks remove hosts, processes and
 * domain topics that have no children, and run aggregation from the leaves up to the root. Every
 * creation, removal, domain join or leave and per-entity sample is announced through one
 * PropertyChangeSupport. createSystemStateCalculator must run before joinDomain, loadEntities or
 * writeEntities, because all three use the calculator without a null check.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.ddsinterface.DdsEntityLifecycleListener;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.status.EntityStatus;
import com.lornevex.tools.ddsinterface.status.SystemStateCalculator;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.Constants;
import com.lornevex.tools.ddsinterface.utils.DebugDataReaderListener;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.SampleAndSampleInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderDescription;
import rti.dds.monitoring.DataReaderEntityMatchedPublicationStatistics;
import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionStatistics;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionWithLocatorStatistics;
import rti.dds.monitoring.DataWriterEntityStatistics;
import rti.dds.monitoring.DomainParticipantDescription;
import rti.dds.monitoring.DomainParticipantEntityStatistics;
import rti.dds.monitoring.PublisherDescription;
import rti.dds.monitoring.SubscriberDescription;
import rti.dds.monitoring.TopicDescription;
import rti.dds.monitoring.TopicEntityStatistics;

/**
 * Singleton registry that also acts as a DdsEntityLifecycleListener. Of the local-creation
 * callbacks, only participantCreated does anything. The remote-discovery callbacks only add
 * samples to queues for the timer to handle later.
 */
public final class SystemEntities implements DdsEntityLifecycleListener {
	
	private static final Logger logger = 
		Logger.getLogger(SystemEntities.class);		

	/**
	 * Limit passed to each of the three discovery queues. Set to Integer.MAX_VALUE, the queues are
	 * in practice bounded only by memory between two timer drains.
	 */
	public static final int BUILTIN_TOPIC_QUEUE_MAX_SIZE = Integer.MAX_VALUE;
	
	/**
	 * Created lazily inside getInstance under the class lock and never reset. Calling shutdown
	 * leaves this same object in place, with its timer cancelled.
	 */
	private static SystemEntities instance;
	
	/**
	 * An entityCreated event carries null as the old value and the new model as the new value. An
	 * entityRemoved event carries the removed model as the old value and null as the new value.
	 */
	public static final String ENTITY_CREATED_PROPERTY_NAME = "entityCreated";
	public static final String ENTITY_REMOVED_PROPERTY_NAME = "entityRemoved";
	
	public static final String ENTITY_STATUS_PROPERTY_NAME = "entityStatus";
	
	/**
	 * Join events go from Integer.MIN_VALUE to the domain id, and both leave events go from the
	 * domain id to Integer.MIN_VALUE. The int overload of firePropertyChange fires only when the
	 * two values differ, so it fires for every domain id except Integer.MIN_VALUE.
	 */
	public static final String JOINED_DOMAIN_PROPERTY_NAME = "joinedDomain";
	public static final String BEFORE_LEAVE_DOMAIN_PROPERTY_NAME = "beforeLeaveDomain";
	public static final String AFTER_LEFT_DOMAIN_PROPERTY_NAME = "leftDomain";
	
	/**
	 * Fired once per removeAllEntities, with old value false and new value true, so the boolean
	 * overload always sees a change and never suppresses the event.
	 */
	public static final String ALL_ENTITIES_REMOVED_PROPERTY_NAME = "removeAllEntities";
	
	/**
	 * Read only while the singleton's propertyChangeSupport field is being initialised. It must be
	 * set to true before the first getInstance call for the Swing variant to be used. That variant
	 * is built with notifyOnEDT set to true and delivers events on the Swing event dispatch
	 * thread.
	 */
	public static boolean useSwingPropertyChangeSupport = false;	
	
	/*
	 * aggregationPeriod - is the period of aggregation in milliseconds
	 * 
	 */
	public  static int aggregationPeriod = 5000;
	public  static int builtinTopicDataMaxQueueSize = 1;
	public  static int descriptionMaxQueueSize = Constants.DEFAULT_DESCRIPTION_HISTORY_DEPTH;
	public  static int entityStatisticsMaxQueueSize = Constants.DEFAULT_STATISTICS_HISTORY_DEPTH;
	public  static int entityStatusMaxQueueSize = 12;
	/**
	 * These three values are periods in milliseconds. Each is used as both the first delay and the
	 * repeat period when the constructor schedules its timer tasks, so changing them after the
	 * first getInstance call has no effect. java.util.Timer rejects a period of zero or less with
	 * IllegalArgumentException.
	 */
	public  static int pruneChildlessEntitiesPeriod = 3000;
	public  static int discoveryQueueProcessingPeriod = 1000;
	
	/**
	 * Exact topic names of the monitoring topics. Remote readers and writers whose topic_name is
	 * in this set are not turned into models by the discovery handlers. Participants are never
	 * filtered.
	 */
	private static final Set<String> filteredTopics = 
		new HashSet<>();
	static {
		filteredTopics.add("rti/dds/monitoring/domainParticipantDescription");
		filteredTopics.add("rti/dds/monitoring/topicDescription");
		filteredTopics.add("rti/dds/monitoring/publisherDescription");
		filteredTopics.add("rti/dds/monitoring/subscriberDescription");
		filteredTopics.add("rti/dds/monitoring/dataReaderDescription");
		filteredTopics.add("rti/dds/monitoring/dataWriterDescription");
		filteredTopics.add("rti/dds/monitoring/domainParticipantEntityStatistics");
		filteredTopics.add("rti/dds/monitoring/dataReaderEntityStatistics");
		filteredTopics.add("rti/dds/monitoring/dataReaderEntityMatchedPublicationStatistics");
		filteredTopics.add("rti/dds/monitoring/dataWriterEntityStatistics");
		filteredTopics.add("rti/dds/monitoring/dataWriterEntityMatchedSubscriptionStatistics");
		filteredTopics.add("rti/dds/monitoring/dataWriterEntityMatchedSubscriptionWithLocatorStatistics");
		filteredTopics.add("rti/dds/monitoring/topicEntityStatistics");
		
		filteredTopics.add("rti/dds/monitoring/entityStatus");
	}
	
	/**
	 * Exact, case-sensitive lookup in a HashSet. A null name returns false rather than throwing.
	 */
	public static boolean isFilteredTopic(String topicName) {
		return filteredTopics.contains(topicName);
	}
	
	/**
	 * Filled by the remote participant callbacks, on whatever thread calls them, and emptied by
	 * processDiscoveryQueues on the timer thread. Both sides synchronize on this queue object.
	 * Disposed and unregistered samples are queued with null data.
	 */
	private final BoundedMessageDeque<BuiltinTopicData<ParticipantBuiltinTopicData>>  participantDiscoveryQ = 
		new BoundedMessageDeque<>(BUILTIN_TOPIC_QUEUE_MAX_SIZE);
	
	private final BoundedMessageDeque<BuiltinTopicData<PublicationBuiltinTopicData>>  publicationDiscoveryQ = 
		new BoundedMessageDeque<BuiltinTopicData<PublicationBuiltinTopicData>>(BUILTIN_TOPIC_QUEUE_MAX_SIZE);
	
	private final BoundedMessageDeque<BuiltinTopicData<SubscriptionBuiltinTopicData>>  subscriptionDiscoveryQ = 
		new BoundedMessageDeque<BuiltinTopicData<SubscriptionBuiltinTopicData>>(BUILTIN_TOPIC_QUEUE_MAX_SIZE);
	
	/**
	 * Root of the tree. It is built once, stored in entities under its own key, and skipped by
	 * removeAllEntities and by the relinking passes in loadEntities, so it stays for the life of
	 * the singleton.
	 */
	private final SystemModel systemModel;
	
	/**
	 * Domains currently joined. The boolean results of add and remove make joinDomain and
	 * leaveDomain do nothing when a domain is joined twice or left twice.
	 */
	private final SortedSet<Integer> joinedDomains = 
		new TreeSet<Integer>();
	
	/**
	 * TreeMap ordered by BuiltinTopicKey_tComparator, not thread-safe by itself. removeEntity,
	 * pruneChildlessEntities and writeEntities lock on the map. The handle and findOrMake methods
	 * instead rely on this object's monitor.
	 */
	private final SortedMap<BuiltinTopicKey_t, SystemEntityModel>  entities;
	
	/**
	 * At most one status is kept per unknown key; a later status for the same key replaces the
	 * earlier one. Entries leave this map only in fireEntityCreated, when an entity with a
	 * matching key is registered.
	 */
	private final SortedMap<BuiltinTopicKey_t, MessageAndSampleInfo<EntityStatus>>  orphanedStatuses;
	
	/**
	 * Its isActivelyReading flag gates both aggregateData and processDiscoveryQueues. While it is
	 * false, discovery samples stay queued and nothing is aggregated.
	 */
	private final SystemEntitiesDataReaderListener systemEntitiesDataReaderListener;
	
	/**
	 * Installed as the DDS listener on every reader obtained through subscribeToTopic.
	 */
	private final DebugDataReaderListener debugDataReaderListener;
	
	private final PropertyChangeSupport propertyChangeSupport = 
		((useSwingPropertyChangeSupport) ? (new SwingPropertyChangeSupport(this, true)) : (new PropertyChangeSupport(this)));
		
	/**
	 * Stays null until createSystemStateCalculator runs. joinDomain, loadEntities and
	 * writeEntities call it without checking.
	 */
	private SystemStateCalculator systemStateCalculator;
	private SystemTypeManager systemTypeManager;
	
	/**
	 * Immutable bundle of a discovery sample, its SampleInfo and the domain it arrived on. The
	 * queued sample can then be handled later with its original domain id. data is null for
	 * disposed and unregistered samples.
	 */
	private static class BuiltinTopicData<BUILTIN_TYPE> {
		public final BUILTIN_TYPE data;
		public final SampleInfo sampleInfo;
		public final int domainId;
		
		public BuiltinTopicData(BUILTIN_TYPE data, SampleInfo sampleInfo, int domainId) {
			this.data = data;
			this.sampleInfo = sampleInfo;
			this.domainId = domainId;			
		}
	}
	
	/**
	 * A daemon timer (constructor argument true), so it does not keep the JVM alive. One
	 * background thread runs all three tasks one after another, so a slow aggregation delays
	 * pruning and discovery processing.
	 */
	private final Timer timer;
	
	/**
	 * The first call builds the instance and starts its timer. Every later call returns that same
	 * object.
	 */
	public static SystemEntities getInstance() {
		synchronized (SystemEntities.class) {			
			return ((instance == null) ? (instance = new SystemEntities()) : (instance));
		}
	}	
	
	/**
	 * entities must exist before the root is stored in it. The root is also registered as a
	 * listener for its own status property on this object's change support, so it receives those
	 * events once anyone fires them.
	 */
	private SystemEntities() {
		entities = 
			new TreeMap<BuiltinTopicKey_t, SystemEntityModel>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
		
		systemModel = new SystemModel();
		// Keeping the root in the map lets getEntity and loadEntities resolve the root's key like
		// any other key. The loops over entities skip the root by instanceof.
		entities.put(systemModel.getKey(), systemModel);
		
		this.addPropertyChangeListener(
			systemModel.getEntityStatusPropertyName(), systemModel);
		
		orphanedStatuses = 
			new TreeMap<BuiltinTopicKey_t, MessageAndSampleInfo<EntityStatus>>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
		
		systemEntitiesDataReaderListener = 
			new SystemEntitiesDataReaderListener(this, true);
		
		debugDataReaderListener = new DebugDataReaderListener();
		
		timer = new Timer(true);
		
		// Fixed-rate scheduling: with the defaults, pruning first runs at 3000 ms, then at 6000,
		// 9000 and so on. Discovery processing runs every 1000 ms, and aggregation first runs at
		// 5000 ms. If one run overruns, later runs are started back to back to catch up.
		timer.scheduleAtFixedRate(new TimerTask() {					
			@Override
			public void run() {
				SystemEntities.this.pruneChildlessEntities();				
			}
		}, pruneChildlessEntitiesPeriod, pruneChildlessEntitiesPeriod);
		
		timer.scheduleAtFixedRate(new TimerTask() {					
			@Override
			public void run() {
				SystemEntities.this.processDiscoveryQueues();				
			}
		}, discoveryQueueProcessingPeriod, discoveryQueueProcessingPeriod);
		
		timer.scheduleAtFixedRate(new TimerTask() {					
			@Override
			public void run() {
				SystemEntities.this.aggregateData();				
			}
		}, aggregationPeriod, aggregationPeriod);
	
	}
	
	/**
	 * Logs each model at INFO level in key order, using its toString. The map is read without
	 * taking any lock.
	 */
	public void dumpAllEntities() {
		for (SystemEntityModel entityModel : entities.values()) {
			logger.info(entityModel);
		}
	}
	
	/**
	 * Returns a read-only view, not a copy, so later joins and leaves show through it.
	 */
	public SortedSet<Integer> getJoinedDomains() {
		return Collections.unmodifiableSortedSet(joinedDomains);
	}
	
	public SystemTypeManager getSystemTypeManager() {
		return systemTypeManager;
	}

	public void setSystemTypeManager(SystemTypeManager systemTypeManager) {
		this.systemTypeManager = systemTypeManager;
	}

	/**
	 * Has no effect if a calculator already exists. It must be called before joinDomain, which
	 * switches the calculator on.
	 */
	public void createSystemStateCalculator() {
		if (systemStateCalculator == null) {
			systemStateCalculator = new SystemStateCalculator();
		}
	}

	public SystemStateCalculator getSystemStateCalculator() {
		return systemStateCalculator;
	}
	

	/**
	 * The timer is cancelled first, so no task starts during teardown; a task already running is
	 * allowed to finish. The loop runs over a copy because leaveDomain removes from joinedDomains,
	 * and iterating the live set while removing would throw ConcurrentModificationException.
	 */
	public void shutdown() {
		timer.cancel();
		
		SortedSet<Integer>  joinedDomainsCopy = new TreeSet<Integer>(joinedDomains);
		for (int domainId : joinedDomainsCopy) {
			leaveDomain(domainId);
		}
		
		if (systemStateCalculator != null) {
			systemStateCalculator.shutdown();
		}
		
		systemEntitiesDataReaderListener.shutdown();
	}

	public SystemModel getSystemModel() {
		return systemModel;
	}	
	
	/**
	 * A domain that is already joined returns at once, with no event. Otherwise the join event
	 * fires before the DomainModel exists. Reading and status calculation are then switched on,
	 * and the domain model is created under the root.
	 */
	public void joinDomain(int domainId) {
		logger.debug("**********************SystemEntities.joinDomain() : "
			+ "being asked to joined domain id : " 
			+ domainId);
		
		if (joinedDomains.add(domainId) == false) {
			return;
		}
		
		propertyChangeSupport.firePropertyChange(			
			JOINED_DOMAIN_PROPERTY_NAME, Integer.MIN_VALUE, domainId);
		
		systemEntitiesDataReaderListener.setActivelyReading(true);
		systemStateCalculator.setActivelyCalculatingStatuses(true);
		
		findOrMakeDomain(domainId);
		
	}
	
	/**
	 * Listeners are registered per property name. Per-entity sample events use names built by
	 * makePropertyName, so a listener must build its name the same way to receive them.
	 */
	public void addPropertyChangeListener(
		String propertyName, PropertyChangeListener listener) {
		
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);

	}
	
	public void removePropertyChangeListener(
		String propertyName, PropertyChangeListener listener) {
		
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Removes entities in five passes, from the leaves towards the hosts: readers, writers and
	 * topics; then publishers, subscribers and domain topics; then participants; then processes
	 * and domains; then hosts. When an entity is removed, the parents it is detached from are
	 * still present. Each pass first collects keys and only then calls removeEntity. removeEntity
	 * changes entities, and doing that while iterating the map would throw
	 * ConcurrentModificationException.
	 */
	public void removeAllEntities() {
		
		List<BuiltinTopicKey_t> entityKeysToBeRemoved = 
			new LinkedList<BuiltinTopicKey_t>();
		
		for (SystemEntityModel entityModel : entities.values()) {
			// The root is skipped in every pass, so it survives. Only the five listed groups of
			// types are removed.
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			if (entityModel instanceof DataReaderModel || 
				entityModel instanceof DataWriterModel ||
				entityModel instanceof TopicModel) {
				
				entityKeysToBeRemoved.add(entityModel.getKey());				
			}
		}
		
		for (BuiltinTopicKey_t key : entityKeysToBeRemoved) {
			removeEntity(key);
		}		
		entityKeysToBeRemoved.clear();
		
		
		for (SystemEntityModel entityModel : entities.values()) {
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			if (entityModel instanceof SubscriberModel || 
				entityModel instanceof PublisherModel ||
				entityModel instanceof DomainTopicModel
				) {
				
				   entityKeysToBeRemoved.add(entityModel.getKey());				   
			}
		}
		
		for (BuiltinTopicKey_t key : entityKeysToBeRemoved) {
			removeEntity(key);
		}		
		entityKeysToBeRemoved.clear();
		
		
		for (SystemEntityModel entityModel : entities.values()) {
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			if (entityModel instanceof DomainParticipantModel) {				
					
				entityKeysToBeRemoved.add(entityModel.getKey());					
			}
				
					
		}
			
		for (BuiltinTopicKey_t key : entityKeysToBeRemoved) {
			removeEntity(key);
		}
		entityKeysToBeRemoved.clear();
		
		for (SystemEntityModel entityModel : entities.values()) {
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			if (entityModel instanceof ProcessModel || 
				entityModel instanceof DomainModel) {
				
				entityKeysToBeRemoved.add(entityModel.getKey());
			}
		}
			
		for (BuiltinTopicKey_t key : entityKeysToBeRemoved) {
			removeEntity(key);
		}
		entityKeysToBeRemoved.clear();
		
		for (SystemEntityModel entityModel : entities.values()) {
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			if (entityModel instanceof HostModel) {					
				entityKeysToBeRemoved.add(entityModel.getKey());
			}			
		}
			
		for (BuiltinTopicKey_t key : entityKeysToBeRemoved) {
			removeEntity(key);
		}
		
		entityKeysToBeRemoved.clear();
		
		
		// Fired after all five passes, whether or not any entity was removed.
		propertyChangeSupport.firePropertyChange(
			ALL_ENTITIES_REMOVED_PROPERTY_NAME, false, true);
	}
	
	/*
	 * loadEntities loads and replace current system entities as well
	 * as system model statistics/metrics
	 */
	public void loadEntities(SortedMap<BuiltinTopicKey_t, SystemEntityModel> entityModels) {
		
		// Replaces the current model with the loaded one in five steps. First, clear all current
		// entities and statuses. Second, strip links and statuses from the loaded models while
		// recording them. Third, register the models. Fourth, rebuild links from the records.
		// Fifth, replay the statuses and fire synthetic events. entityModels is changed in place:
		// the loaded root entry is removed from it.
		removeAllEntities();		
		
		/* 
		 * clear all statuses from the system state calculator and system model
		 */
		systemStateCalculator.clearAllStatuses();
		systemModel.clearEntityStatus();
		
		/*
		 * take over the system model data from the historical system model
		 */
		
		SystemModel historicalSystemModel = 
			(SystemModel) entityModels.remove(systemModel.getKey());
		
		// A missing root entry only produces a warning. clearAndCopy still receives the null
		// value.
		if (historicalSystemModel == null) {
			logger.warn("no historical system model information!");					
		}

		// The live root keeps its identity, so listeners attached to it stay valid. It takes over
		// the loaded root's data, and the loaded root object itself is then discarded.
		systemModel.clearAndCopy(historicalSystemModel);
		
		/*
		 * save hierarchy connections and remove all parents and children
		 * from entities
		 */
		SortedMap<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>> allChildren = 
			new TreeMap<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
		
		SortedMap<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>> allParents =
			new TreeMap<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
		
		SortedMap<BuiltinTopicKey_t, List<EntityStatus>> allEntityStatuses =
			new TreeMap<BuiltinTopicKey_t, List<EntityStatus>>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
		
		// Records each loaded model's child keys, parent keys and status list before detaching
		// them. The relinking passes below then start from models with no links and rebuild every
		// link from these records.
		for (SystemEntityModel entityModel : entityModels.values()) {
			SortedSet<BuiltinTopicKey_t> children =
				new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
			
			// Copied into a new set because removeChild in the loop below may change the model's
			// own children collection.
			children.addAll(entityModel.getChildren());
			
			allChildren.put(entityModel.getKey(), children);
			
			for (BuiltinTopicKey_t childKey : children) {
				SystemEntityModel childModel = entityModels.get(childKey);
				entityModel.removeChild(childModel);
				
				if (logger.isDebugEnabled()) {
					logger.debug(entityModel + ".removeChild(" + childModel + ")");
				}
				
			}

			
			// The parent keys are copied for the same reason as the children above. A parent key
			// not found among the loaded models is skipped rather than passed to removeParent.
			SortedSet<BuiltinTopicKey_t> parents =
				new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
			
			parents.addAll(entityModel.getParents());
			
			allParents.put(entityModel.getKey(), parents);
			

			for (BuiltinTopicKey_t parent : parents) {
				SystemEntityModel parentModel = entityModels.get(parent);
				
				if (parentModel != null) {
					entityModel.removeParent(parentModel);
					
					if (logger.isDebugEnabled()) {
						logger.debug(entityModel + ".removeChild(" + parentModel + ")");
					}
					
				}
								
			}	
			
			
			// The list is copied before clearEntityStatus, which would otherwise empty it.
			List<EntityStatus> entityStatuses = new ArrayList<EntityStatus>(entityModel.getAllEntityStatuses());
			allEntityStatuses.put(entityModel.getKey(), entityStatuses);
			
			/*
			 * remove old status history
			 */
			entityModel.clearEntityStatus();
		}
		
		/*
		 * add all entities to Map
		 */
		
		for (SystemEntityModel entityModel : entityModels.values()) {
			// Entities are registered and announced in key order. fireEntityCreated also applies
			// any orphaned status waiting under the same key.
			entities.put(entityModel.getKey(), entityModel);
			fireEntityCreated(entityModel);
		}
		
		/*
		 * add connections to all entities
		 */
		
		Iterator<Map.Entry<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>>> parentEntryIterator = 
			allParents.entrySet().iterator();
		
		// Rebuilds links from the parent side. A host (but not a HostModelAlias) or a DomainModel
		// is attached as a child of the live root, and its saved parent keys are ignored. Every
		// other model gets addParent for each saved parent key. For example, a process saved with
		// parent host H gets addParent(H).
		while (parentEntryIterator.hasNext()) {
			Map.Entry<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>> parentEntry = parentEntryIterator.next();
			
			SystemEntityModel entityModel = entities.get(parentEntry.getKey());
			
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			/*
			 * special case, if this is a host model, then it needs to be added to the system model.
			 * Also, if this is a domain model, it also needs to be added to the system model
			 */
			boolean hostOrDomain = false;
			
			if (entityModel instanceof HostModel && 
				(!(entityModel instanceof  HostModelAlias))) {
				systemModel.addChild(entityModel);
				
				if (logger.isDebugEnabled()) {
					logger.debug(systemModel + ".addChild(" + entityModel + ")");
				}
				
				hostOrDomain = true;
				
			} else if (entityModel instanceof DomainModel) {
				systemModel.addChild(entityModel);
				
				if (logger.isDebugEnabled()) {
					logger.debug(systemModel + ".addChild(" + entityModel + ")");
				}
				
				hostOrDomain = true;
			}
			
			if (hostOrDomain == false) {
				for (BuiltinTopicKey_t parentKey : parentEntry.getValue()) {
					SystemEntityModel parentModel = entities.get(parentKey);
					entityModel.addParent(parentModel);
					
					if (logger.isDebugEnabled()) {
						logger.debug(entityModel + ".addParent(" + parentModel + ")");
					}
				}
			}
			
			
		}
		
		Iterator<Map.Entry<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>>> childEntryIterator =
			allChildren.entrySet().iterator();
		
		// Rebuilds links from the child side: addChild is called on each parent for every saved
		// child key. Links are thus restored from both ends, addParent on the child above and
		// addChild on the parent here.
		while (childEntryIterator.hasNext()) {
			Map.Entry<BuiltinTopicKey_t, SortedSet<BuiltinTopicKey_t>> childEntry = childEntryIterator.next();
			
			SystemEntityModel entityModel = entities.get(childEntry.getKey());
			
			if (entityModel instanceof SystemModel) {
				continue;
			}
			
			for (BuiltinTopicKey_t childKey : childEntry.getValue()) {
				SystemEntityModel childModel = entities.get(childKey);
				entityModel.addChild(childModel);
				
				if (logger.isDebugEnabled()) {
					logger.debug(entityModel + ".addChild(" + childModel + ")");
				}
			}
		}
		
		/*
		 * reload entity status
		 */
		
		Iterator<Map.Entry<BuiltinTopicKey_t, List<EntityStatus>>> statusEntryIterator = 
			allEntityStatuses.entrySet().iterator();

		// Replays each entity's saved statuses through the same handler used for live status
		// samples.
		while (statusEntryIterator.hasNext()) {
			Map.Entry<BuiltinTopicKey_t, List<EntityStatus>> entry =
				statusEntryIterator.next();

			SystemEntityModel entityModel = entities.get(entry.getKey());

			if (entityModel instanceof SystemModel) {
				continue;
			}

			List<EntityStatus> entityStatuses = entry.getValue();

			/*
			 * note that we have to reverse issue the entity status. 
			 * 
			 */
			Collections.reverse(entityStatuses);
			
			for (int i = 0; i < entityStatuses.size(); i++) {
				entityModel.handleEntityStatusChanged(entityStatuses.get(i));
			}
		}
		
		/*
		 * fire some artificial property change events on all the entities
		 */
		
		for (SystemEntityModel entityModel : entities.values()) {
			// Runs on every registered entity, including the root.
			entityModel.fireArtificialPropertyChangeEvents();
		}
	}
	
	/**
	 * Holds the entities lock for the whole write and pauses reading and status calculation while
	 * it writes. The output is key and model pairs in key order, back to back, with no leading
	 * count. The finally block sets both flags back to true even after an IOException, whatever
	 * their earlier state was.
	 */
	public void writeEntities(ObjectOutput out) throws IOException {
		
		synchronized (entities) {
			//stop monitoring
			systemEntitiesDataReaderListener.setActivelyReading(false);
			systemStateCalculator.setActivelyCalculatingStatuses(false);

			try {
				for (BuiltinTopicKey_t key : entities.keySet()) {
					ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
					entities.get(key).writeExternal(out);
				}
			} finally {
				// restart monitoring
				systemEntitiesDataReaderListener.setActivelyReading(true);
				systemStateCalculator.setActivelyCalculatingStatuses(true);
			}
		}
	}
	
	/**
	 * Leaving a domain that is not joined returns at once. Otherwise the steps run in this order:
	 * the before-leave event fires; the reader listener and the DdsInterfaceBean singleton leave
	 * the domain; every domain-scoped model with a matching domain id is removed; childless hosts,
	 * processes and domain topics are pruned; the after-leave event fires.
	 */
	public void leaveDomain(int domainId) {
		
		if (joinedDomains.remove(domainId) == false) {
			return;
		}
		
		propertyChangeSupport.firePropertyChange(			
			BEFORE_LEAVE_DOMAIN_PROPERTY_NAME, domainId, Integer.MIN_VALUE);
		
		systemEntitiesDataReaderListener.leaveDomain(domainId);
		
		DdsInterfaceBean.getInstance().leaveDomain(domainId);
		
		List<BuiltinTopicKey_t> entitiesToRemove =
			new LinkedList<BuiltinTopicKey_t>();
		
		// Each model is matched by the first branch whose instanceof test holds. Types outside
		// these eight, such as hosts, processes and the root, are left for the prune step. Keys
		// are collected first, because removeEntity changes the map being iterated.
		for (SystemEntityModel entityModel : entities.values()) {
			
			if (entityModel instanceof DomainParticipantModel) {				
				if (((DomainParticipantModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}				
			} else if (entityModel instanceof DomainModel) {
				if (((DomainModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}
			} else if (entityModel instanceof DomainTopicModel) {
				if (((DomainTopicModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}			
			} else if (entityModel instanceof TopicModel) {
				if (((TopicModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}					
			} else if (entityModel instanceof PublisherModel) {
				if (((PublisherModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}				
			} else if (entityModel instanceof SubscriberModel) {
				if (((SubscriberModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}				
			} else if (entityModel instanceof DataWriterModel) {
				if (((DataWriterModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}					
			} else if (entityModel instanceof DataReaderModel) {
				if (((DataReaderModel) entityModel).getDomainId() == domainId) {
					entitiesToRemove.add(entityModel.getKey());
				}					
			}
					
		}
		
		for (BuiltinTopicKey_t key : entitiesToRemove) {
			removeEntity(key);
		}
		
		//prune others
		pruneChildlessEntities();
		
		propertyChangeSupport.firePropertyChange(			
			AFTER_LEFT_DOMAIN_PROPERTY_NAME, domainId, Integer.MIN_VALUE);
	}
	
	/**
	 * Gets or creates the reader through the DdsInterfaceBean singleton, registers it with the
	 * reader listener for sample handling, and then sets the debug listener with a status mask.
	 */
	private DataReader subscribeToTopic(int domainId, 
			String topicName, String typeName) {
		
		DataReader dataReader = DdsInterfaceBean.getInstance().findOrMakeDataReader(domainId, topicName, typeName);	
		systemEntitiesDataReaderListener.addDataReader(dataReader);
		// listener status mask
		dataReader.set_listener(debugDataReaderListener, 2113);
		return dataReader;
	}
	
	/**
	 * The event's property name is the prefix, then "/", then the key string. Its old value is
	 * null, so PropertyChangeSupport never suppresses it as unchanged, even when the same sample
	 * arrives twice. Only listeners registered for that exact name, or for all properties, receive
	 * it.
	 */
	private void fireTopicDataArrived(String propertyNamePrefix,
			BuiltinTopicKey_t entityKey, Object sample, SampleInfo sampleInfo) {
		
		SampleAndSampleInfo s = new SampleAndSampleInfo();
		s.sample = sample;
		s.sampleInfo = sampleInfo;
		
		PropertyChangeEvent event = new PropertyChangeEvent(this, makePropertyName(propertyNamePrefix, entityKey), null, s);
		
		propertyChangeSupport.firePropertyChange(event);
	}
	
	/**
	 * Must be called after the entity is put into entities. Listeners see the creation event
	 * first; only then is any orphaned status for that key applied.
	 */
	private void fireEntityCreated(SystemEntityModel entity) {
		
		PropertyChangeEvent event = new PropertyChangeEvent(this, ENTITY_CREATED_PROPERTY_NAME, null, entity);
		
		propertyChangeSupport.firePropertyChange(event);
		
		// remove both fetches and clears the orphan, so one stored status is applied at most once.
		MessageAndSampleInfo<EntityStatus> m = orphanedStatuses.remove(entity.getKey());
		if (m != null) {
			entity.handleEntityStatusChanged(m.message);
		}
	}	
	
	/**
	 * A key not in the map is ignored without an event. The removal event fires before the entity
	 * is detached, so listeners still see its parents. Only this entity is removed; its children
	 * stay in the map. Callers such as removeAllEntities and leaveDomain order their removals
	 * themselves.
	 */
	private synchronized void removeEntity(BuiltinTopicKey_t key) {
		
		SystemEntityModel entity = null;
		
		synchronized (entities) {
			entity = entities.get(key);
	
			if (entity != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, ENTITY_REMOVED_PROPERTY_NAME, entity, null);		
				propertyChangeSupport.firePropertyChange(event);
				
				// The parent keys are copied so the loop is unaffected if removeChild changes the
				// entity's own parent set. Parent keys that are no longer in the map are skipped.
				SortedSet<BuiltinTopicKey_t> parentKeys =
					new TreeSet<BuiltinTopicKey_t>(entity.getParents());
				
				for (BuiltinTopicKey_t parentKey : parentKeys) {
					SystemEntityModel parent = entities.get(parentKey);
					if (parent != null) {
						parent.removeChild(entity);
					}
				}
				
				entities.remove(key);
				
				if (logger.isDebugEnabled()) {
					logger.debug("removed : " +
							key +
							" : " + entity.getClass().getName());
		
				}
		
			}
		}
	}
	
	/**
	 * Returns without work while reading is paused, for example during writeEntities. Otherwise it
	 * walks the map once per level, from the leaves up to the root, in the order shown. Readers
	 * and writers are not aggregated by this method.
	 */
	private synchronized void aggregateData() {
		
		if (systemEntitiesDataReaderListener.isActivelyReading() == false) {
			return;
		}
		
		/*
		 * aggregate data for subscribers, publishers, topics
		 * and domain topics first.
		 */
		for (BuiltinTopicKey_t key : entities.keySet()) {
			SystemEntityModel entity = entities.get(key);

			if (entity instanceof SubscriberModel ||
				entity instanceof PublisherModel ||
				entity instanceof TopicModel ||
				entity instanceof DomainTopicModel) {
				
				entity.aggregateData();
				entity.aggregateDiscoveryMetricData();
			}
		}
		
		/*
		 * aggregate data for domain participants next.
		 */
		for (BuiltinTopicKey_t key : entities.keySet()) {
			SystemEntityModel entity = entities.get(key);

			// Participants get only aggregateData. Every other level in this method also calls
			// aggregateDiscoveryMetricData.
			if (entity instanceof DomainParticipantModel) {
				entity.aggregateData();
			} 
		}
		
		/*
		 * next process processes and domains
		 */
		for (BuiltinTopicKey_t key : entities.keySet()) {
			SystemEntityModel entity = entities.get(key);

			if (entity instanceof ProcessModel ||
				entity instanceof DomainModel) {
				
				entity.aggregateData();
				entity.aggregateDiscoveryMetricData();
			}
		}
		
		/*
		 * now hosts
		 */
		for (BuiltinTopicKey_t key : entities.keySet()) {
			SystemEntityModel entity = entities.get(key);

			// Exact class match, so any subclass of HostModel is skipped in this pass.
			if (entity.getClass().equals(HostModel.class)) {
				entity.aggregateData();
				entity.aggregateDiscoveryMetricData();
			}
		}
		
		/*
		 * now do system
		 */
		systemModel.aggregateData();
		systemModel.aggregateDiscoveryMetricData();
	}
	
	/**
	 * Collects candidates under the entities lock and removes them after releasing it;
	 * removeEntity takes the same locks again. Example: a process whose last participant was
	 * removed is pruned on this run. Its host still lists it while candidates are collected, and
	 * is pruned on a later run once removeEntity has detached the process.
	 */
	private synchronized void pruneChildlessEntities() {
		
		List<BuiltinTopicKey_t> childlessEntities = 
			new ArrayList<BuiltinTopicKey_t>();
		
		synchronized (entities) {
			
			for (SystemEntityModel entity : entities.values()) {
				
				if (entity instanceof ProcessModel || 
					entity instanceof DomainTopicModel) {
					
					if (entity.getChildren().size() == 0) {
						childlessEntities.add(entity.getKey());
					}
				}
			}
			
			// Only plain hosts are candidates; HostModelAlias entries are excluded by this test.
			for (SystemEntityModel entity : entities.values()) {				
				if (entity instanceof HostModel 
					&& !(entity instanceof HostModelAlias)) {
					
					if (entity.getChildren().size() == 0) {
						childlessEntities.add(entity.getKey());
					}
				}
			}
		}
		
		for (BuiltinTopicKey_t childlessKey : childlessEntities) {
			removeEntity(childlessKey);
		}
		
	}
	
	/**
	 * Public and static so listeners can build the same name used by fireTopicDataArrived. The
	 * result is the prefix, then "/", then the key string from builtinKeyToString.
	 */
	public static String makePropertyName(String propertyNamePrefix, BuiltinTopicKey_t entityKey) {
		
		return propertyNamePrefix + "/" + BuiltinTopicKeyUtils.builtinKeyToString(entityKey);
	}
	
	/**
	 * Returns null for a key that is not registered. The lookup takes no lock.
	 */
	public SystemEntityModel getEntity(BuiltinTopicKey_t key) {
		return entities.get(key);
	}
	
	/**
	 * Converts a CyneVo.BuiltinTopicKey_t with toDdsKey first, then looks it up the same way as
	 * the overload above.
	 */
	public SystemEntityModel getEntity(CyneVo.BuiltinTopicKey_t key) {
		return entities.get(BuiltinTopicKeyUtils.toDdsKey(key));
	}
	
	public int getAllEntitiesCount() {
		return entities.size();
	}
	
	/**
	 * Returns a snapshot copy, so later additions and removals do not show in the returned list.
	 */
	public Collection<SystemEntityModel> getAllEntities() {
		List<SystemEntityModel> values = new ArrayList<SystemEntityModel>(entities.size());
		values.addAll(entities.values());
		return values;
	}
	
	/**
	 * For a live sample, ensures that the host, process, domain and participant models exist
	 * before firing the sample event. For any other instance state, the entity is removed under a
	 * key derived from the instance handle, because the data fields of a sample that is not alive
	 * need not be valid in DDS.
	 */
	public synchronized void handleDomainParticipantDescription(DomainParticipantDescription domainParticipantDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(domainParticipantDescription.entity_key);
			//make entities
			findOrMakeDomainParticipant(key, domainParticipantDescription.domain_id);
			
		
			fireTopicDataArrived("rti/dds/monitoring/domainParticipantDescription",
					key, domainParticipantDescription, sampleInfo);
		
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
			BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			removeEntity(key);
			
		}
	}	
	
	/**
	 * Statistics never create models: a live sample is only forwarded by property name, so a
	 * listener may receive data for a key that has no model yet. A sample that is not alive
	 * removes the entity whose key is derived from the instance handle.
	 */
	public synchronized void handleDomainParticipantEntityStatistics(DomainParticipantEntityStatistics domainParticipantEntityStatistics, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(domainParticipantEntityStatistics.participant_key);			
			
			fireTopicDataArrived("rti/dds/monitoring/domainParticipantEntityStatistics",
					key, domainParticipantEntityStatistics, sampleInfo);
			
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * A live description makes sure three models exist: the participant, the topic under that
	 * participant, and the domain-wide topic keyed by domain id and topic name. The sample event
	 * then fires under the topic's own key.
	 */
	public synchronized void handleTopicDescription(TopicDescription topicDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t domainParticipantKey =	BuiltinTopicKeyUtils.toDdsKey(topicDescription.participant_entity_key);
			//make entities
			findOrMakeDomainParticipant(domainParticipantKey, topicDescription.domain_id);

			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(topicDescription.entity_key);
			
			findOrMakeTopic(key, topicDescription.domain_id, topicDescription.topic_name, topicDescription.type_name);
			
			findOrMakeDomainTopic(topicDescription.domain_id, topicDescription.topic_name, topicDescription.type_name);
			
			fireTopicDataArrived("rti/dds/monitoring/topicDescription",
					key, topicDescription, sampleInfo);
			
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
		}
	}		
	
	/**
	 * Only live samples are forwarded; samples that are not alive are dropped without removing
	 * anything.
	 */
	public synchronized void handleTopicEntityStatistics(TopicEntityStatistics topicEntityStatistics, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(topicEntityStatistics.topic_key);
		
			fireTopicDataArrived("rti/dds/monitoring/topicEntityStatistics",
					key, topicEntityStatistics, sampleInfo);
		}
	}
	
	/**
	 * A status for an unknown key is kept in orphanedStatuses until an entity with that key is
	 * created.
	 */
	public synchronized void handleEntityStatus(EntityStatus entityStatus) {
		
		// The entity_key in the status is converted to a DDS key, so it can match models created
		// from descriptions and discovery samples.
		BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(entityStatus.entity_key);
		
		SystemEntityModel entity = getEntity(key);
		
		if (entity != null) {
			entity.handleEntityStatusChanged(entityStatus);
		} else {
			// A null SampleInfo is stored, because status samples reach this method without one.
			orphanedStatuses.put(key, new MessageAndSampleInfo<EntityStatus>(entityStatus, null));
		}
	}
	
	/**
	 * Publishers and subscribers are linked under their participant only here and in
	 * handlePublisherDescription, not in their findOrMake helpers. Example: if a
	 * DataReaderDescription arrives first, its SubscriberModel is created with no parent. It is
	 * attached to the participant only when the SubscriberDescription arrives.
	 */
	public synchronized void handleSubscriberDescription(SubscriberDescription subscriberDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t domainParticipantKey =	BuiltinTopicKeyUtils.toDdsKey(subscriberDescription.participant_entity_key);
			//make entities
			DomainParticipantModel domainParticipant = findOrMakeDomainParticipant(domainParticipantKey, subscriberDescription.domain_id);

			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(subscriberDescription.entity_key);
			
			// addChild runs on every live sample, including repeats for a subscriber that already
			// exists.
			domainParticipant.addChild(findOrMakeSubscriber(key, subscriberDescription.domain_id));
			
			fireTopicDataArrived("rti/dds/monitoring/subscriberDescription",
					key, subscriberDescription, sampleInfo);
			
		} else {
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			
			removeEntity(key);
		}
	}
	
	public synchronized void handlePublisherDescription(PublisherDescription publisherDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t domainParticipantKey =	BuiltinTopicKeyUtils.toDdsKey(publisherDescription.participant_entity_key);
			//make entities
			DomainParticipantModel domainParticipant = findOrMakeDomainParticipant(domainParticipantKey, publisherDescription.domain_id);

			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(publisherDescription.entity_key);
			
			domainParticipant.addChild(findOrMakePublisher(key, publisherDescription.domain_id));
			
			fireTopicDataArrived("rti/dds/monitoring/publisherDescription",
					key, publisherDescription, sampleInfo);
			
		} else {
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			
			removeEntity(key);
		}
	}
	
	/**
	 * For a live sample, finds or makes the publisher, the topic and the writer. The writer is
	 * then linked under its publisher, its topic and the domain-wide topic. The event uses the
	 * writer's own key converted from entity_key.
	 */
	public synchronized void handleDataWriterDescription(DataWriterDescription dataWriterDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t publisherKey =	BuiltinTopicKeyUtils.toDdsKey(dataWriterDescription.publisher_entity_key);
			//make entities
			PublisherModel publisher = findOrMakePublisher(publisherKey, dataWriterDescription.domain_id);
			
			BuiltinTopicKey_t topicKey =	BuiltinTopicKeyUtils.toDdsKey(dataWriterDescription.topic_entity_key);
			//make entities            
			TopicModel topic = findOrMakeTopic(topicKey, dataWriterDescription.domain_id, dataWriterDescription.topic_name, dataWriterDescription.type_name);
			
			DataWriterModel dataWriter = findOrMakeDataWriter(dataWriterDescription, sampleInfo);
			
			publisher.addChild(dataWriter);
			topic.addChild(dataWriter);
			
			DomainTopicModel domainTopic = findOrMakeDomainTopic(dataWriterDescription.domain_id, dataWriterDescription.topic_name, dataWriterDescription.type_name);
			domainTopic.addChild(dataWriter);
			
			fireTopicDataArrived("rti/dds/monitoring/dataWriterDescription",
					BuiltinTopicKeyUtils.toDdsKey(dataWriterDescription.entity_key), dataWriterDescription, sampleInfo);
			
		} else {
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			
			removeEntity(key);
		}
	}
	
	public synchronized void handleDataWriterEntityStatistics(DataWriterEntityStatistics dataWriterEntityStatistics, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
		
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(dataWriterEntityStatistics.datawriter_key);			
			
			fireTopicDataArrived("rti/dds/monitoring/dataWriterEntityStatistics",
					key, dataWriterEntityStatistics, sampleInfo);
			
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * Same steps as the writer case, with the subscriber as the reader's parent.
	 */
	public synchronized void handleDataReaderDescription(DataReaderDescription dataReaderDescription, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t subscriberKey =	BuiltinTopicKeyUtils.toDdsKey(dataReaderDescription.subscriber_entity_key);
			//make entities
			SubscriberModel subscriber = findOrMakeSubscriber(subscriberKey, dataReaderDescription.domain_id);
			
			BuiltinTopicKey_t topicKey =	BuiltinTopicKeyUtils.toDdsKey(dataReaderDescription.topic_entity_key);
			//make entities            
			TopicModel topic = findOrMakeTopic(topicKey, dataReaderDescription.domain_id, dataReaderDescription.topic_name, dataReaderDescription.type_name);
			
			DataReaderModel dataReader = findOrMakeDataReader(dataReaderDescription, sampleInfo);
			
			subscriber.addChild(dataReader);
			topic.addChild(dataReader);
			
			DomainTopicModel domainTopic = findOrMakeDomainTopic(dataReaderDescription.domain_id, dataReaderDescription.topic_name, dataReaderDescription.type_name);
			domainTopic.addChild(dataReader);
			
			fireTopicDataArrived("rti/dds/monitoring/dataReaderDescription",
					BuiltinTopicKeyUtils.toDdsKey(dataReaderDescription.entity_key), dataReaderDescription, sampleInfo);
		
		} else {
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			
			removeEntity(key);
		}
	}
	
	public synchronized void handleDataReaderEntityStatistics(DataReaderEntityStatistics dataReaderEntityStatistics, SampleInfo sampleInfo) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(dataReaderEntityStatistics.datareader_key);			
			
			fireTopicDataArrived("rti/dds/monitoring/dataReaderEntityStatistics",
					key, dataReaderEntityStatistics, sampleInfo);
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * Matched statistics are forwarded without checking instance_state, so samples that are not
	 * alive also reach listeners and nothing is ever removed here.
	 */
	public synchronized void handleDataReaderEntityMatchedPublicationStatistics(DataReaderEntityMatchedPublicationStatistics dataReaderMatchedStatistics, SampleInfo sampleInfo) {		
			
		BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(dataReaderMatchedStatistics.datareader_key);			
		
		fireTopicDataArrived("rti/dds/monitoring/dataReaderEntityMatchedPublicationStatistics",
				key, dataReaderMatchedStatistics, sampleInfo);					
	}
	
	public synchronized void handleDataWriterEntityMatchedSubscriptionStatistics(DataWriterEntityMatchedSubscriptionStatistics dataWriterEntityMatchedStatstics, SampleInfo sampleInfo) {
		
		BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(dataWriterEntityMatchedStatstics.datawriter_key);			
		
		fireTopicDataArrived("rti/dds/monitoring/dataWriterEntityMatchedSubscriptionStatistics",
				key, dataWriterEntityMatchedStatstics, sampleInfo);
	}
	
	public synchronized void handleDataWriterEntityMatchedSubscriptionWithLocatorStatistics(DataWriterEntityMatchedSubscriptionWithLocatorStatistics dataWriterEntityMatchedStatstics, SampleInfo sampleInfo) {
		
		BuiltinTopicKey_t key =	BuiltinTopicKeyUtils.toDdsKey(dataWriterEntityMatchedStatstics.datawriter_key);			
		
		fireTopicDataArrived("rti/dds/monitoring/dataWriterEntityMatchedSubscriptionWithLocatorStatistics",
				key, dataWriterEntityMatchedStatstics, sampleInfo);
	}
	
	/**
	 * Looks up the host key inferred from the child key and returns that host's canonical key. If
	 * the entry is missing or is not a HostModel, the method logs an error and returns null.
	 */
	public synchronized BuiltinTopicKey_t findCanonicalHostModelKey(BuiltinTopicKey_t childKey) {
		
		BuiltinTopicKey_t canonicalKey = null;
		
		SystemEntityModel model = entities.get(BuiltinTopicKeyUtils.inferHostKey(childKey));
		
		if (model instanceof HostModel) {
			HostModel hostModel = (HostModel) model;
			canonicalKey = hostModel.getCanonicalKey();
		} else {
			logger.error("expecting " + (model == null ? "null" : model.getClass().getName()) +
					" : to be of type HostModel.");
						
		}
		return canonicalKey;
	}
	
	/*
	 * find-or-make helpers for the entity hierarchy
	 */
	
	private synchronized HostModel findOrMakeHost(BuiltinTopicKey_t key) {
		
		// The host key is inferred from the given key, so any key from the same host resolves to
		// the same HostModel.
		BuiltinTopicKey_t hostKey = BuiltinTopicKeyUtils.inferHostKey(key);		
		HostModel host = (HostModel) getEntity(hostKey);
		
		if (host == null) {
			host = new HostModel(hostKey);
			entities.put(hostKey, host);
			
			// Each alias is stored under its own key, so lookups by an alias key find an entry.
			// Only the host itself gets a creation event.
			for (HostModelAlias alias : host.createAliases()) {
				entities.put(alias.getKey(), alias);
			}
			
			fireEntityCreated(host);
			// New hosts hang directly under the root.
			systemModel.addChild(host);
			
			return host;
			
		} 
		
		return host;				
	}
	
	private synchronized ProcessModel findOrMakeProcess(BuiltinTopicKey_t key) {
		
		// The host is resolved first so the new process can be attached to it right away.
		BuiltinTopicKey_t processKey = BuiltinTopicKeyUtils.inferProcessKey(key);
		
		HostModel host = findOrMakeHost(processKey);
		
		ProcessModel process = (ProcessModel) getEntity(processKey);
		
		if (process == null) {
			process = new ProcessModel(processKey);
			entities.put(processKey, process);
			fireEntityCreated(process);
			host.addChild(process);				
		} 
		
		return process;	
	}
	
	private synchronized DomainModel findOrMakeDomain(int domainId) {
		
		// Domain keys come only from the domain id, so every call for the same id returns the same
		// DomainModel.
		BuiltinTopicKey_t key = BuiltinTopicKeyUtils.makeDomainKey(domainId);
		
		DomainModel d = (DomainModel) getEntity(key);
		
		if (d == null) {
			d = new DomainModel(key, domainId);	
			entities.put(key, d);
			fireEntityCreated(d);			
			
			systemModel.addChild(d);
		}
		
		return d;		
	}
	
	private synchronized DomainParticipantModel findOrMakeDomainParticipant(BuiltinTopicKey_t key, int domainId) {
		
		// Building the chain from this key guarantees a host and a process exist before the
		// participant is attached to them.
		findOrMakeHost(key);
		
		ProcessModel process = findOrMakeProcess(key);
		
		DomainParticipantModel dp = (DomainParticipantModel) getEntity(key);
		
		// domainId is used only when the participant is created; an existing participant keeps the
		// domain it was built with. A new participant is attached both under its process and under
		// its domain.
		if (dp == null) {	
			dp = new DomainParticipantModel(key, domainId);
			entities.put(key, dp);
			fireEntityCreated(dp);
				
			process.addChild(dp);			
			findOrMakeDomain(domainId).addChild(dp);
		}
		
		return dp;
	}
	
	private synchronized DomainTopicModel findOrMakeDomainTopic(int domainId, String topicName, String typeName) {
		
		// Keyed by domain id and topic name only, so typeName is recorded only at creation.
		// Example: writers on topic "A" in domain 0 with types T1 and then T2 share one
		// DomainTopicModel that holds T1.
		BuiltinTopicKey_t key = BuiltinTopicKeyUtils.makeDomainTopicKey(domainId, topicName);
		DomainTopicModel domainTopic = (DomainTopicModel) getEntity(key);
		
		if (domainTopic == null) {
			domainTopic = new DomainTopicModel(key, domainId, topicName, typeName);	
			entities.put(key, domainTopic);
			fireEntityCreated(domainTopic);			
				
			//connect it to its domain
			findOrMakeDomain(domainId).addChild(domainTopic);
		}
		
		return domainTopic;
	}
	
	private synchronized TopicModel findOrMakeTopic(BuiltinTopicKey_t key, int domainId, String topicName, String typeName) {
		
		// The participant key is inferred from the topic key, and a new topic is attached under
		// that participant.
		DomainParticipantModel dp = findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(key), domainId);
		
		TopicModel topic = (TopicModel) getEntity(key);
		
		if (topic == null) {
			topic = new TopicModel(key, domainId, topicName, typeName);			
			entities.put(key, topic);
			fireEntityCreated(topic);
				
			dp.addChild(topic);
		}
		
		return topic;		
	}
	
	private synchronized PublisherModel findOrMakePublisher(BuiltinTopicKey_t key, int domainId) {
		
		// This only makes sure the participant exists; linking the publisher under it is left to
		// handlePublisherDescription.
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(key), domainId);

		PublisherModel publisher = (PublisherModel) getEntity(key);
			
		if (publisher == null) {
			publisher = new PublisherModel(key, domainId);
			entities.put(key, publisher);
			fireEntityCreated(publisher);				
		} 
			
		return publisher;				
	}
	
	/**
	 * Discovery path: the model is keyed directly by the builtin data's key and is not linked to
	 * any parent here. It also never gains a publisher or topic parent, unlike the description
	 * path.
	 */
	private synchronized DataWriterModel findOrMakeDataWriter(PublicationBuiltinTopicData publicationBuiltinTopicData, SampleInfo sampleInfo, int domainId) {
		
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(publicationBuiltinTopicData.key), domainId);
		DataWriterModel dataWriter = (DataWriterModel) getEntity(publicationBuiltinTopicData.key);
			
		if (dataWriter == null) {
				
			if (logger.isDebugEnabled()) {
				StringBuffer debugStringBuffer = 
					new StringBuffer("Creating DataWriterModel instance: \n");
				debugStringBuffer.append(" --> Domain ID = " + domainId + "\n");
				debugStringBuffer.append(" --> Topic = " + publicationBuiltinTopicData.topic_name + "\n");
				debugStringBuffer.append(" --> PublicationBuiltInDataKey = " + publicationBuiltinTopicData.key + "\n");
				debugStringBuffer.append(" --> Instance handle = " + sampleInfo.instance_handle.toString() + "\n");
				logger.debug(debugStringBuffer.toString());
			}
				
			dataWriter = new DataWriterModel(publicationBuiltinTopicData, sampleInfo, domainId);
			entities.put(publicationBuiltinTopicData.key, dataWriter);
			fireEntityCreated(dataWriter);				
		} else {
			if (logger.isDebugEnabled()) {
				StringBuffer debugStringBuffer = 
					new StringBuffer("DataWriter already exists: \n");
				debugStringBuffer.append(" --> Domain ID = " + domainId + "\n");
				debugStringBuffer.append(" --> Topic = " + publicationBuiltinTopicData.topic_name + "\n");
				debugStringBuffer.append(" --> PublicationBuiltInDataKey = " + publicationBuiltinTopicData.key + "\n");
				debugStringBuffer.append(" --> Instance handle = " + sampleInfo.instance_handle.toString() + "\n");
				logger.debug(debugStringBuffer.toString());
			}
		}
		return dataWriter;				
	}
	
	/**
	 * Description path: the key comes from entity_key, and the DataWriterModel is built from the
	 * description itself. An existing model is returned unchanged, without being rebuilt from the
	 * newer description.
	 */
	private synchronized DataWriterModel findOrMakeDataWriter(DataWriterDescription dataWriterDescription, SampleInfo sampleInfo) {
		
		BuiltinTopicKey_t writerKey = BuiltinTopicKeyUtils.toDdsKey(dataWriterDescription.entity_key);
		// in case participant not around
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(writerKey), dataWriterDescription.domain_id);

		
		DataWriterModel dataWriter = (DataWriterModel) getEntity(writerKey);
		
		if (dataWriter == null) {
			dataWriter = new DataWriterModel(dataWriterDescription, sampleInfo);
			entities.put(writerKey, dataWriter);
			fireEntityCreated(dataWriter);				
		} 
		
		return dataWriter;				
	}
	
	private synchronized SubscriberModel findOrMakeSubscriber(BuiltinTopicKey_t key, int domainId) {
		
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(key), domainId);

		SubscriberModel subscriber = (SubscriberModel) getEntity(key);
		
		if (subscriber == null) {
			subscriber = new SubscriberModel(key, domainId);
			entities.put(key, subscriber);
			fireEntityCreated(subscriber);				
		} 
			
		return subscriber;				
	}
	
	private synchronized DataReaderModel findOrMakeDataReader(DataReaderDescription dataReaderDescription, SampleInfo sampleInfo) {
		
		BuiltinTopicKey_t readerKey = BuiltinTopicKeyUtils.toDdsKey(dataReaderDescription.entity_key);
		// in case participant not around
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(readerKey), dataReaderDescription.domain_id);

		DataReaderModel dataReader = (DataReaderModel) getEntity(readerKey);
		
		if (dataReader == null) {
			dataReader = new DataReaderModel(dataReaderDescription, sampleInfo);
			entities.put(readerKey, dataReader);
			fireEntityCreated(dataReader);				
		} 
		
		return dataReader;				
	}
	
	/**
	 * Discovery path for readers. As with writers, the model is registered without any parent
	 * links.
	 */
	private synchronized DataReaderModel findOrMakeDataReader(SubscriptionBuiltinTopicData subscriptionBuiltinTopicData, SampleInfo sampleInfo, int domainId) {
		
		// in case participant not around
		findOrMakeDomainParticipant(BuiltinTopicKeyUtils.inferParticipantKey(subscriptionBuiltinTopicData.key), domainId);
		DataReaderModel dataReader = (DataReaderModel) getEntity(subscriptionBuiltinTopicData.key);
		
		if (dataReader == null) {
			dataReader = new DataReaderModel(subscriptionBuiltinTopicData, sampleInfo, domainId);
			entities.put(subscriptionBuiltinTopicData.key, dataReader);
			fireEntityCreated(dataReader);				
		} 
		
		return dataReader;				
	}

	@Override
	public void dataReaderCreated(DdsInterfaceBean ddsInterfaceBean, DataReader dataReader) {		
	}

	@Override
	public void dataWriterCreated(DdsInterfaceBean ddsInterfaceBean, DataWriter dataWriter) {		
	}

	/**
	 * A locally created participant joins its domain. Repeated calls for the same domain are
	 * ignored by joinDomain.
	 */
	@Override
	public void participantCreated(DdsInterfaceBean ddsInterfaceBean, DomainParticipant participant) {		
		joinDomain(participant.get_domain_id());
	}
	
	/**
	 * Skipped while reading is paused; queued samples then wait for a later run. Queues are
	 * drained participants first, then publications, then subscriptions, so a participant queued
	 * in the same interval as its writers is handled before them. Each queue stays locked while it
	 * drains, so callbacks adding to that queue block until the drain ends.
	 */
	private void processDiscoveryQueues() {
		
		if (systemEntitiesDataReaderListener.isActivelyReading() == false) {
			return;
		}
		
		synchronized (participantDiscoveryQ) {
			Deque<MessageAndSampleInfo<BuiltinTopicData<ParticipantBuiltinTopicData>>> participantDeque = 
					participantDiscoveryQ.getDeque();
			
			MessageAndSampleInfo<BuiltinTopicData<ParticipantBuiltinTopicData>> participantData = null;
			// poll returns null once the deque is empty, which ends the loop.
			while ((participantData = participantDeque.poll()) != null) {
				handleRemoteParticipantDiscoverySample(participantData.message.data, participantData.message.sampleInfo, participantData.message.domainId);
			}
		}
		
		synchronized (publicationDiscoveryQ) {
			Deque<MessageAndSampleInfo<BuiltinTopicData<PublicationBuiltinTopicData>>> publicationDeque = 
					publicationDiscoveryQ.getDeque();
			
			MessageAndSampleInfo<BuiltinTopicData<PublicationBuiltinTopicData>> publicationData = null;
			while ((publicationData = publicationDeque.poll()) != null) {
				handleRemoteWriterDiscoverySample(publicationData.message.data, publicationData.message.sampleInfo, publicationData.message.domainId);
			}
		}
		
		synchronized (subscriptionDiscoveryQ) {
			Deque<MessageAndSampleInfo<BuiltinTopicData<SubscriptionBuiltinTopicData>>> subscriptionDeque = 
					subscriptionDiscoveryQ.getDeque();
			
			MessageAndSampleInfo<BuiltinTopicData<SubscriptionBuiltinTopicData>> subscriptionData = null;
			while ((subscriptionData = subscriptionDeque.poll()) != null) {
				handleRemoteReaderDiscoverySample(subscriptionData.message.data, subscriptionData.message.sampleInfo, subscriptionData.message.domainId);
			}
		}
	}

	@Override
	public void publisherCreated(DdsInterfaceBean ddsInterfaceBean, Publisher publisher) {		
	}

	/**
	 * Only queues the sample; all model changes happen later on the timer thread.
	 */
	@Override
	public void remoteDataReaderDiscovered(DdsInterfaceBean ddsInterfaceBean,
			SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (subscriptionDiscoveryQ) {
			subscriptionDiscoveryQ.offer(new BuiltinTopicData<SubscriptionBuiltinTopicData>(subscriptionData, sampleInfo, domainId), sampleInfo);	
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued reader : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	/**
	 * Queued with null data. The handler reads the data only when instance_state is ALIVE, so this
	 * relies on disposed samples arriving with any other state.
	 */
	@Override
	public void remoteDataReaderDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (subscriptionDiscoveryQ) {
			subscriptionDiscoveryQ.offer(new BuiltinTopicData<SubscriptionBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued disposed reader : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteDataReaderUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (subscriptionDiscoveryQ) {
			subscriptionDiscoveryQ.offer(new BuiltinTopicData<SubscriptionBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued unregistered reader : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteDataReaderUpdated(DdsInterfaceBean ddsInterfaceBean,
			SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (subscriptionDiscoveryQ) {
		   subscriptionDiscoveryQ.offer(new BuiltinTopicData<SubscriptionBuiltinTopicData>(subscriptionData, sampleInfo, domainId), sampleInfo);	
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued reader update : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * Public, so it can also be called directly instead of through the queue. Readers on filtered
	 * topics are skipped without an event. A sample that is not alive removes the entity keyed by
	 * its instance handle, whatever its topic.
	 */
	public void handleRemoteReaderDiscoverySample(SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo, int domainId) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			if (isFilteredTopic(subscriptionData.topic_name) == false) {
				//make entities	   						
				findOrMakeDataReader(subscriptionData, sampleInfo, domainId);
				
				fireTopicDataArrived(SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME,
					subscriptionData.key, subscriptionData, sampleInfo);
				
				if (logger.isDebugEnabled()) {
					logger.debug("processed reader : " + 
						BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
				}
			}						
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
			
			if (logger.isDebugEnabled()) {
				logger.debug("removed reader : " + 
					BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
			}
		}
	}

	@Override
	public void remoteDataWriterDiscovered(DdsInterfaceBean ddsInterfaceBean,
			PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (publicationDiscoveryQ) {
		   publicationDiscoveryQ.offer(new BuiltinTopicData<PublicationBuiltinTopicData>(publicationData, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued writer : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteDataWriterDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (publicationDiscoveryQ) {
			publicationDiscoveryQ.offer(new BuiltinTopicData<PublicationBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued disposed writer : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteDataWriterUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (publicationDiscoveryQ) {
			publicationDiscoveryQ.offer(new BuiltinTopicData<PublicationBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued unregsitered writer : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteDataWriterUpdated(DdsInterfaceBean ddsInterfaceBean,
			PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (publicationDiscoveryQ) {
		   publicationDiscoveryQ.offer(new BuiltinTopicData<PublicationBuiltinTopicData>(publicationData, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued updated writer : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * Same rules as the reader handler: filtered topics are skipped, and samples that are not
	 * alive remove by instance-handle key.
	 */
	public void handleRemoteWriterDiscoverySample(PublicationBuiltinTopicData publicationData, 
			SampleInfo sampleInfo, int domainId) {
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			
			if (isFilteredTopic(publicationData.topic_name) == false) {
				
				findOrMakeDataWriter(publicationData, sampleInfo, domainId);
				
				fireTopicDataArrived(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME,
					publicationData.key, publicationData, sampleInfo);
				
				if (logger.isDebugEnabled()) {
					logger.debug("processed writer : " + 
						BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
				}
			}						
		} else {		
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
			
			if (logger.isDebugEnabled()) {
				logger.debug("removed writer : " + 
					BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
			}
		}
	}

	@Override
	public void remoteParticipantDiscovered(DdsInterfaceBean ddsInterfaceBean,
			ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (participantDiscoveryQ) {
			participantDiscoveryQ.offer(new BuiltinTopicData<ParticipantBuiltinTopicData>(participantData, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued participant : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteParticipantDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (participantDiscoveryQ) {
			participantDiscoveryQ.offer(new BuiltinTopicData<ParticipantBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued disposed participant : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteParticipantUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId) {
		
		synchronized (participantDiscoveryQ) {
			participantDiscoveryQ.offer(new BuiltinTopicData<ParticipantBuiltinTopicData>(null, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued unregistered participant : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}

	@Override
	public void remoteParticipantUpdated(DdsInterfaceBean ddsInterfaceBean,
			ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo, int domainId) {
		
		synchronized (participantDiscoveryQ) {
			participantDiscoveryQ.offer(new BuiltinTopicData<ParticipantBuiltinTopicData>(participantData, sampleInfo, domainId), sampleInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("enqueued updated participant : " + 
				BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
		}
	}
	
	/**
	 * Participants are not filtered by topic. A live sample builds the full host, process, domain
	 * and participant chain before the event fires.
	 */
	public void handleRemoteParticipantDiscoverySample(ParticipantBuiltinTopicData participantData, 
			SampleInfo sampleInfo, int domainId) {
		
		
		if (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE) {
			//make entities
			findOrMakeDomainParticipant(participantData.key, domainId);
			
			fireTopicDataArrived(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME,
				participantData.key, participantData, sampleInfo);
			if (logger.isDebugEnabled()) {
				logger.debug("processed participant : " + 
					BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
			}
		} else {
			removeEntity(BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle));
			
			if (logger.isDebugEnabled()) {
				logger.debug("removed participant : " + 
						BuiltinTopicKeyUtils.instanceHandleToString(sampleInfo.instance_handle));
			}
		}
	}

	@Override
	public void subscriberCreated(DdsInterfaceBean ddsInterfaceBean, Subscriber subscriber) {		
	}

	@Override
	public void topicCreated(DdsInterfaceBean ddsInterfaceBean, Topic topic) {		
	}
	
	public SystemEntitiesDataReaderListener getSystemEntitiesDataReaderListener() {
		return systemEntitiesDataReaderListener;
	}
}
