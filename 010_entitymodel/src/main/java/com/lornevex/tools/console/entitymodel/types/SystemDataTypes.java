package com.lornevex.tools.console.entitymodel.types;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.ZipDatabase;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Singleton class that keeps track of data types that are in use among the DataWriters and DataReaders.
 * Access to the internal state is guarded by a read/write lock.
 */
public enum SystemDataTypes implements Closeable {
    INSTANCE;
 
	private final static Logger logger = LogManager.getLogger(SystemDataTypes.class);
    
    public static final long SAVE_PERIOD_SECONDS = 30; 
    public static final String TYPES_DB = "types-db.zip";
    public static final String TYPES_FOLDER = "dataTypes";
    
    /**
     * Types are keyed by TypeCode.hashCode(), so two type codes with the same hash share one
     * TypeInfo entry.
     */
    private final Map<Integer, TypeInfo> typeInfoMap;
    /**
     * Types added or changed since the last save. storeTypeInfo writes them and then empties the
     * set.
     */
    private final Set<TypeInfo> dirtyTypes;
    private final List<DataTypeListener> listeners;
    private final ChildListener childEventListener;

    private final ScheduledFuture<?> saveTask;
    private ZipDatabase zipDatabase;
    private boolean shutdown = false;

    /**
     * The lock must be reentrant. The public and handler methods hold the write lock and then call
     * helpers that lock it again, such as addDataType, getOrCreateTypeInfo and markDirty.
     */
    private final ReadWriteLock lock;
    
    /**
     * Endpoints already present under existing DomainTopics are registered here. Later ones arrive
     * through ChildListener, and DomainTopics created later get the listener from EntityListener.
     */
    SystemDataTypes() {
    	this.typeInfoMap = new HashMap<>();
    	this.dirtyTypes = new HashSet<>();
    	this.listeners = new CopyOnWriteArrayList<>();
    	this.childEventListener = new ChildListener();    	
    	
    	this.lock = new ReentrantReadWriteLock();
    	
		// Register listeners so that we can keep track of the data types that are associated with data writers
		// and data readers.
    	List<EntityModel> domainTopics = EntityModelUtils.getFilteredDescendantList(EntityModelManager.getInstance().getSystem(), new EntityModelFilter() {
			@Override
			public boolean passes(EntityModel entityModel) {
				return entityModel.getKind().isDomainTopic();
			}
		});
    	
    	// Iterate over all of the DomainTopics and register the child listener
    	domainTopics.forEach(entityModel -> {
    		entityModel.addChildEventListener(this.childEventListener);
    		
    		// Iterate over all of the child data writers and data readers and add their respective data types
    		entityModel.getChildren().forEach(child -> {
    			if (child instanceof DataWriterModel) {
    				// The cast is valid because the filter above only passes DomainTopic kinds.
    				handleDataWriterAdded((DataWriterModel) child, (DomainTopic) entityModel);
    			}
    			else if (child instanceof DataReaderModel) {
    				handleDataReaderAdded((DataReaderModel) child, (DomainTopic) entityModel);
    			}
    		});
    	});

		// Schedule a periodic task to store the type information to disk. We do this as the adding and removal
		// of DataWriters and DataReaders happens in rapid succession when applications are started up, and we don't
		// want to save the data type information each time.
		ScheduledThreadPoolExecutor stpe = Activator.getScheduledThreadPoolExecutor();
		// The first save runs SAVE_PERIOD_SECONDS after construction and repeats at that interval.
		// Nothing is written until setWorkspaceFolder has created the database.
		saveTask = stpe.scheduleAtFixedRate(() -> {
			storeTypeInfo();
		}, SAVE_PERIOD_SECONDS, SAVE_PERIOD_SECONDS, TimeUnit.SECONDS);
		
		EntityModelManager.getInstance().addEntityModelManagerListener(new EntityListener());
	}
    
    public void setWorkspaceFolder(final File workspaceDirectory) {
    	try {
    		this.lock.writeLock().lock();
    		
    		// Only the first call loads the database. Later calls are ignored, even if they pass a
    		// different folder.
    		if (this.zipDatabase == null) {
    			this.zipDatabase = new ZipDatabase(workspaceDirectory, TYPES_DB);
        		this.zipDatabase.getAllObjectNames(TYPES_FOLDER).forEach(objectName -> {
        			
        			Optional<TypeInfo> maybeTypeInfo = this.zipDatabase.readObject(TYPES_FOLDER, objectName, TypeInfo.class);
        			maybeTypeInfo.ifPresentOrElse(typeInfo -> {
        				// Loaded types do not replace an entry with the same hash that was collected
        				// before this point. They are not marked dirty because they already exist
        				// on disk.
        				if (this.typeInfoMap.putIfAbsent(typeInfo.getHashCode(), typeInfo) == null) {
        					// Notify the listeners that a new type has been added
        					this.listeners.forEach(l -> l.dataTypeAdded(typeInfo));
        				}
        			},
        			() -> {
        				logger.warn("Failed to read type from database: {}", objectName);
        			});
        		});
    		}
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    public void addListener(DataTypeListener listener) {
    	try {
    		this.lock.writeLock().lock();
    		
    		this.listeners.add(listener);
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    public void removeListener(DataTypeListener listener) {
    	try {
    		this.lock.writeLock().lock();
    		
    		this.listeners.remove(listener);
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    public TypeInfo addDataType(TypeCode typeCode, TypeObject typeObject) {
    	Objects.requireNonNull(typeCode, "TypeCode cannot be null");
    	
    	// The no-op step registers the type without attaching any endpoint.
    	return addDataType(typeCode, typeObject, typeInfo -> null);
    }
    
    private TypeInfo addDataType(TypeCode typeCode, TypeObject typeObject, Function<TypeInfo, Void> postProcessingStep) {
    	Objects.requireNonNull(typeCode, "TypeCode cannot be null");
    	
    	try {
    		this.lock.writeLock().lock();
    		
			// See if we can find a data type with the same hash code. Otherwise, create a new one
    		AtomicBoolean newlyCreated = new AtomicBoolean(false);
			// computeIfAbsent sets newlyCreated only when it builds a new entry. That flag decides
			// whether listeners receive dataTypeAdded or dataTypeChanged.
			TypeInfo typeInfo = getOrCreateTypeInfo(typeCode, typeObject, newlyCreated);
			
			// Call the post processing step
			postProcessingStep.apply(typeInfo);
			
			// Mark the data type as dirty, so it will be saved
			markDirty(typeInfo);
			
			// Notify the listeners
			if (newlyCreated.get()) {
				this.listeners.forEach(l -> l.dataTypeAdded(typeInfo));
			}
			else {
				this.listeners.forEach(l -> l.dataTypeChanged(typeInfo));
			}
			
			return typeInfo;
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    public List<TypeInfo> getAllTypeInfos(boolean activeOnly) {
    	try {
    		this.lock.writeLock().lock();
    		
    		// The result is a copy, so callers can iterate it without holding the lock.
    		return new ArrayList<>(this.typeInfoMap.values().stream()
            	.filter(typeInfo -> {
            		return activeOnly
            			? typeInfo.hasAssociatedDataWritersOrDataReaders()
            			: true;
            	})
    	    	.toList()
            );
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private void storeTypeInfo() {
    	try {
    		this.lock.writeLock().lock();
    		
    		// After close, no further writes reach the database, which close has already released.
    		if (shutdown) {
    			return;
    		}
    		
    		if (this.zipDatabase == null) {
    			return;
    		}
    		
    		boolean success = true;
    		// dirtyTypes is cleared below whether or not every write succeeded.
    		for (TypeInfo typeInfo : this.dirtyTypes) {
        		if (!this.zipDatabase.writeObject(TYPES_FOLDER, typeInfo)) {
        			success = false;
        		}
        	}
        	
        	this.dirtyTypes.clear();
        	
        	if (!success) {
        		logger.warn("Failed to save one or more type information records to disk.");
        	}
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private void markDirty(TypeInfo typeInfo) {
    	try {
    		this.lock.writeLock().lock();
    		
    		this.dirtyTypes.add(typeInfo);
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private TypeInfo getOrCreateTypeInfo(TypeCode typeCode, TypeObject typeObject, AtomicBoolean newlyCreated) {
    	Objects.requireNonNull(typeCode, "TypeCode cannot be null");
    	Objects.requireNonNull(newlyCreated, "NewlyCreated cannot be null");
    	
    	try {
    		this.lock.writeLock().lock();
    		
	    	// markDirty inside the mapping function locks again; this is allowed only because the
	    	// lock is reentrant.
	    	return this.typeInfoMap.computeIfAbsent(typeCode.hashCode(), k -> {
	    		TypeInfo typeInfo = new TypeInfo(typeCode, typeObject);
	    		newlyCreated.set(true);
	    		
	    		markDirty(typeInfo);
	    		
	    		return typeInfo;
	    	});
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private void handleDataWriterAdded(DataWriterModel writer, DomainTopic domainTopic) {
    	Objects.requireNonNull(writer, "Writer cannot be null");
    	Objects.requireNonNull(domainTopic, "DomainTopic cannot be null");

    	try {
    		this.lock.writeLock().lock();

			PublicationBuiltinTopicData pubData = writer.getBuiltinTopicData().getData();
			
			// Add the data type, and update the DataWriter information
			if (pubData.type_code != null) {
				addDataType(pubData.type_code, pubData.type, typeInfo -> {
					typeInfo.addDataWriter(writer, domainTopic, pubData.type);
					return null;
				});
			}
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private void handleDataReaderAdded(DataReaderModel reader, DomainTopic domainTopic) {
    	Objects.requireNonNull(reader, "Reader cannot be null");
    	Objects.requireNonNull(domainTopic, "DomainTopic cannot be null");

    	try {
    		this.lock.writeLock().lock();

			SubscriptionBuiltinTopicData subData = reader.getBuiltinTopicData().getData();
			
			// Add the data type, and update the DataReader information
			if (subData.type_code != null) {
				addDataType(subData.type_code, subData.type, typeInfo -> {
					typeInfo.addDataReader(reader, domainTopic, subData.type);
					return null;
				});
			}
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }

    private void handleDataWriterRemoved(DataWriterModel writer) {
    	Objects.requireNonNull(writer, "Writer cannot be null");
    	
    	try {
    		this.lock.writeLock().lock();
    		
			// Remove the data writer. If there are no more associated data writers or data readers, remove the data type
			findAssociatedTypeInfo(writer).ifPresent(typeInfo -> {
				typeInfo.removeDataWriter(writer);
				
				if (!typeInfo.hasAssociatedDataWritersOrDataReaders()) {
					// Notify the listeners that the data type has been removed
					this.listeners.forEach(l -> l.dataTypeRemoved(typeInfo));
					
					this.typeInfoMap.remove(typeInfo.getHashCode());
				}
				else {
					this.listeners.forEach(l -> l.dataTypeChanged(typeInfo));
				}
			});
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }

    private void handleDataReaderRemoved(DataReaderModel reader) {
    	Objects.requireNonNull(reader, "Reader cannot be null");
    	
    	try {
    		this.lock.writeLock().lock();
    		
			// Remove the data reader. If there are no more associated data writers or data readers, remove the data type
			findAssociatedTypeInfo(reader).ifPresent(typeInfo -> {
				typeInfo.removeDataReader(reader);
				
				if (!typeInfo.hasAssociatedDataWritersOrDataReaders()) {
					// Notify the listeners that the data type has been removed
					this.listeners.forEach(l -> l.dataTypeRemoved(typeInfo));
					
					this.typeInfoMap.remove(typeInfo.getHashCode());
				}
				else {
					this.listeners.forEach(l -> l.dataTypeChanged(typeInfo));
				}
			});
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }

    private Optional<TypeInfo> findAssociatedTypeInfo(DataWriterModel writer) {
		PublicationBuiltinTopicData pubData = writer.getBuiltinTopicData().getData();
		if (pubData.type_code != null) {
			// A missing entry gives an empty Optional, so removing an endpoint that was never
			// tracked does nothing.
			return Optional.ofNullable(this.typeInfoMap.get(pubData.type_code.hashCode()));
		}
		
		return Optional.empty();
    }
    
    private Optional<TypeInfo> findAssociatedTypeInfo(DataReaderModel reader) {
		SubscriptionBuiltinTopicData subData = reader.getBuiltinTopicData().getData();
		if (subData.type_code != null) {
			return Optional.ofNullable(this.typeInfoMap.get(subData.type_code.hashCode()));
		}
		
		return Optional.empty();
    }
    
    /**
     * Schedules the processing of the given event on the shared thread pool executor.
     * 
     * @param event the event to process
     */
    private void scheduleEventProcessing(Event event) {
    	try {
    		this.lock.writeLock().lock();
    		
    		ScheduledThreadPoolExecutor stpe = Activator.getScheduledThreadPoolExecutor();
    		// Processing runs on the pool rather than the model's callback thread. Events are
    		// handled in whatever order the pool runs them.
    		stpe.execute(() -> {
    			processEvent(event);
    		});
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
    private void processEvent(Event event) {
    	try {
    		this.lock.writeLock().lock();
    		
    		// Events still queued when close runs are dropped.
    		if (shutdown) {
    			return;
    		}
    		
			switch (event.getKind()) {
			case ADD:
				if (event.getEndpoint() instanceof DataWriterModel) {
					handleDataWriterAdded((DataWriterModel) event.getEndpoint(), event.getDomainTopic());
				}
				else {
					// Any endpoint that is not a writer is treated as a reader.
					handleDataReaderAdded((DataReaderModel) event.getEndpoint(), event.getDomainTopic());
				}
				break;
	
			case REMOVE:
				if (event.getEndpoint() instanceof DataWriterModel) {
					handleDataWriterRemoved((DataWriterModel) event.getEndpoint());
				}
				else {
					handleDataReaderRemoved((DataReaderModel) event.getEndpoint());
				}
				break;
				
			default:
				logger.warn("Unhandled event kind: {}", event.getKind());
			}
    	}
    	finally {
    		this.lock.writeLock().unlock();
    	}
    }
    
	@Override
	public void close() {
		try {
    		this.lock.writeLock().lock();
    		
			// Stop the save periodic task
    		if (this.saveTask != null) {
    			// cancel(false) lets a save that is already running finish. That save then waits
    			// for this lock and returns because of the shutdown flag.
    			this.saveTask.cancel(false);
    		}
    		
    		// Store the types before closing
    		storeTypeInfo();
    		
    		// Close the zip database
    		if (this.zipDatabase != null) {
    			this.zipDatabase.close();
	    		this.zipDatabase = null;
    		}
    		
    		this.shutdown = true;
		}
		finally {
    		this.lock.writeLock().unlock();
		}
	}

	private class ChildListener implements ChildEventListener {
		@Override
		public void childAdded(EntityModel parent, EntityModel child) {
			// Only additions under a DomainTopic are tracked, since the handlers need the topic.
			if (parent instanceof DomainTopic && child instanceof Endpoint) {
				scheduleEventProcessing(new Event(EventKind.ADD, (Endpoint<?>) child, (DomainTopic) parent));
			}
		}

		@Override
		public void childRemoved(EntityModel parent, EntityModel child) {
			if (child instanceof Endpoint) {
				// REMOVE events carry no topic, because removal looks the type up by the
				// endpoint's type_code.
				scheduleEventProcessing(new Event(EventKind.REMOVE, (Endpoint<?>) child, null));
			}
		}
	}
	
	private class EntityListener implements EntityModelManagerListener {
		@Override
		public void entityAdded(EntityModel entityModel) {
			if (entityModel instanceof DomainTopic) {
				entityModel.addChildEventListener(childEventListener);
			}
		}

		@Override
		public void entityRemoved(EntityModel entityModel) {
			if (entityModel instanceof DomainTopic) {
				entityModel.removeChildEventListener(childEventListener);
			}
		}

		@Override
		public void filtersChanged(Set<EntityModelFilter> activeFilters) {
			// no-op
		}

		@Override
		public void connectedDomainTopicsChanged() {
			// no-op
		}
	}

    private enum EventKind {
    	ADD, REMOVE
    }
    
    private class Event {
    	private final EventKind kind;
    	private final Endpoint<?> endpoint;
    	private final DomainTopic domainTopic;
    	
    	public Event(EventKind kind, Endpoint<?> endpoint, DomainTopic domainTopic) {
    		this.kind = kind;
    		this.endpoint = endpoint;
    		this.domainTopic = domainTopic;
    	}

		/**
		 * @return the kind of event
		 */
		public EventKind getKind() {
			return kind;
		}

		/**
		 * @return the endpoint
		 */
		public Endpoint<?> getEndpoint() {
			return endpoint;
		}

		/**
		 * @return the domainTopic
		 */
		public DomainTopic getDomainTopic() {
			return domainTopic;
		}
		
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Event [kind=");
			builder.append(kind);
			builder.append(", endpoint=");
			builder.append(endpoint);
			builder.append(", domainTopic=");
			builder.append(domainTopic);
			builder.append("]");
			return builder.toString();
		}
    }
    
    /**
     * Callbacks run while the write lock is held. A listener that blocks therefore holds up every
     * other operation on this class.
     */
    public interface DataTypeListener {
    	public void dataTypeAdded(TypeInfo typeInfo);
    	public void dataTypeRemoved(TypeInfo typeInfo);
    	public void dataTypeChanged(TypeInfo typeInfo);
    }
}
