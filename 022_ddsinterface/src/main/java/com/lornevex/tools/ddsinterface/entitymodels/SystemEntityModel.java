/*
 * Models one monitored DDS entity, identified by its builtin topic key. It keeps bounded histories
 * of the entity's statuses, data reader statistics, data writer statistics and discovery metrics;
 * the last three live in queues keyed by sampling period. The key-taking constructors derive
 * per-key property names and register the model as a listener on the SystemEntities singleton.
 * Events from the singleton reach propertyChange, which dispatches them to the abstract
 * description and statistics handlers or to handleEntityStatusChanged, and that method stores the
 * status and re-fires it to this model's own listeners. Parent and child links are kept as key
 * sets, and the aggregate methods look each child up in SystemEntities and sum its latest samples
 * per period into this model's queues. Serialization depends on writeExternal and readExternal
 * handling the fields in one fixed order.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.datamodels.DiscoveryMetrics;
import com.lornevex.tools.ddsinterface.status.EntityStatus;
import com.lornevex.tools.ddsinterface.status.EntityStatusHolder;
import com.lornevex.tools.ddsinterface.utils.Aggregator;
import com.lornevex.tools.ddsinterface.utils.BoundedDeque;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.SampleAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.TimeUtils;
import com.lornevex.tools.ddsinterface.utils.Timestamp;
import com.lornevex.tools.ddsinterface.utils.TimestampUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataWriterEntityStatistics;

/**
 * Abstract base class for all the system entities Online Tooling monitors.
 */
public abstract class SystemEntityModel 
implements Comparable<SystemEntityModel>, 
EntityStatusHolder, 
PropertyChangeListener,
Externalizable
{

    /**
     * Helper Comparator class to compare SystemEntityModels given their
     * builtin topic keys. 
     */
    private static class SystemEntityModelKeyComparator
    implements Comparator<SystemEntityModel>, Serializable {
        
        /**
         * Delegates entirely to BuiltinTopicKeyUtils.compareKeys on the two models' keys, so
         * models with equal keys compare as 0 whatever their other state. The class is
         * Serializable so that sorted collections built with it can themselves be serialized.
         */
        public int compare(SystemEntityModel left, SystemEntityModel right) {
            return BuiltinTopicKeyUtils.compareKeys(left.getKey(),right.getKey());
        }
        
    }
    
    /**
     * Shared by all instances. It logs debug traces of listener removal and status firing, and the
     * info-level listener dump.
     */
    private static final Logger logger = 
        Logger.getLogger(SystemEntityModel.class);
    
    /**
     * Control flag to choose if listener on this model are to receive 
     * Swing dispatch thread events.
     */
    public static boolean useSwingPropertyChangeSupport = true;
    
    public static final String 
    DESCRIPTION_PROPERTY_NAME = "description";
    
    /**
     * These child, parent and associated model names are fixed strings shared by every instance,
     * unlike the per-key names held in the instance fields. Listeners register for them through
     * addPropertyChangeListener to hear about structural changes of this model.
     */
    public static final String
    CHILD_ADDED_PROPERTY_NAME = "childAdded";
    
    public static final String
    CHILD_REMOVED_PROPERTY_NAME = "childRemoved";
    
    public static final String
    PARENT_ADDED_PROPERTY_NAME = "parentAdded";
    
    public static final String
    PARENT_REMOVED_PROPERTY_NAME = "parentRemoved";
    
    public static final String
    ASSOCIATED_MODEL_ADDED_PROPERTY_NAME = "associatedModelAdded";
    
    public static final String
    ASSOCIATED_MODEL_REMOVED_PROPERTY_NAME = "associatedModelRemoved";
    
    /**
     * Shared comparator instance; it orders by the same compareKeys call, with the same argument
     * order, as compareTo.
     */
    public static final Comparator<SystemEntityModel>
    systemEntityModelKeyComparator = 
        new SystemEntityModelKeyComparator();
    
    /**
     * The field is final and created here, so the key object itself never changes, and getKey
     * hands out this same instance. Changing the contents of what getKey returns therefore changes
     * equals, hashCode and this model's position in any sorted set or map that holds it.
     */
    protected final BuiltinTopicKey_t key = new BuiltinTopicKey_t();
    
    /**
     * Each instance reads the static useSwingPropertyChangeSupport flag when it is constructed, so
     * changing the flag affects only models created afterwards. With the Swing variant and true as
     * its second argument, listeners are notified on the Swing event dispatch thread, and events
     * fired from another thread are queued to it. This support is not written by writeExternal, so
     * listeners do not survive serialization.
     */
    protected final PropertyChangeSupport propertyChangeSupport = 
        useSwingPropertyChangeSupport ?
                new SwingPropertyChangeSupport(this, true) :
                new PropertyChangeSupport(this);
                
    /**
     * The capacity is read from SystemEntities.entityStatusMaxQueueSize at construction.
     * readExternal assigns a deserialized deque here, so the field cannot be final.
     */
    protected BoundedDeque<EntityStatus> statusQ = 
        new BoundedDeque<EntityStatus>(
                SystemEntities.entityStatusMaxQueueSize);
    /*
     * Descriptions
     */
    
    /**
     * PropertyName
     */
    protected String descriptionPropertyName;
    
    /**
     * PropertyName
     */
    protected String entityStatisticsPropertyName;
    
    /**
     * PropertyName
     */
    protected String entityStatusPropertyName;

    
    
    /*
     * DataReader Statistics 
     */
    
    /**
     * PropertyName
     */
    protected String dataReaderStatisticsPropertyName;
    
    /**
     * Map holding BoundedDeques with different data reader statistics 
     * intervals as keys and the BoundedDeques themselves as the values.
     */
    protected SortedMap<Duration_t,BoundedMessageDeque<DataReaderEntityStatistics>> 
    dataReaderStatisticsQs =
        new TreeMap
        <Duration_t,BoundedMessageDeque<DataReaderEntityStatistics>>(
                TimeUtils.Duration_tComparator);
    
    /*
     * DataWriter Statistics
     */
    
    /**
     * PropertyName
     */
    protected String dataWriterStatisticsPropertyName;
    
    /**
     * Map holding BoundedDeques with different data writer statistics 
     * intervals as keys and the BoundedDeques themselves as the values.
     */
    protected SortedMap<Duration_t,BoundedMessageDeque<DataWriterEntityStatistics>> 
    dataWriterStatisticsQs =
        new TreeMap
        <Duration_t,BoundedMessageDeque<DataWriterEntityStatistics>>(
                    TimeUtils.Duration_tComparator);
    
    /*
     * Parents and Children
     */
    
    /**
     * Keys of the SystemEntityModels that are the "parents" of this
     * SystemEntityModel.
     */
    protected SortedSet<BuiltinTopicKey_t> parents;
    
    /**
     * Keys of the SystemEntityModels that are the "children" of 
     * this SystemEntityModel.
     */
    protected SortedSet<BuiltinTopicKey_t> children;
    
    /*
     * DiscoveryMetrics
     */
    
    /**
     * PropertyName
     */
    protected String discoveryMetricsPropertyName;
    
    /**
     * Discovery metrics queues keyed by their period.
     */
    protected SortedMap<Duration_t,BoundedMessageDeque<DiscoveryMetrics>> 
    discoveryMetricQs =
        new TreeMap<Duration_t,BoundedMessageDeque<DiscoveryMetrics>>(
                TimeUtils.Duration_tComparator);
    
    /**
     * Type Conflicts Map that stores pairs of type codes that are conflicting
     * from all Children or this SystemEntityModel.
     */
    private SortedMap<BuiltinTopicKey_t,Set<BuiltinTopicKey_t>> typeConflicts;
    
    /**
     * List of SystemEntityAssociatedModels associated with this model.
     */
    private List<SystemEntityAssociatedModel> associatedModels;
    
    /**
     * Builds the synchronized collections every instance needs. It registers nothing with
     * SystemEntities and leaves every property name null; readExternal fills them in when a model
     * is restored through a public no-arg constructor that reaches this one.
     */
    public SystemEntityModel () 
    {
        // The children and parents sets are wrapped with Collections.synchronizedSortedSet, so
        // single calls lock the set, but any iteration must hold the set's own monitor, as
        // getChildren, getParents and writeExternal do. The key comparator fixes the iteration
        // order.
        children = Collections.synchronizedSortedSet(
                new TreeSet<BuiltinTopicKey_t>(
                        BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator));
        parents = Collections.synchronizedSortedSet(new TreeSet<BuiltinTopicKey_t>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator));
        // Unlike the key sets, the type conflict map is a plain TreeMap without a synchronized
        // wrapper, keyed by the entity that has the conflicts.
        typeConflicts = new TreeMap<BuiltinTopicKey_t,Set<BuiltinTopicKey_t>>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        
        // A LinkedList under a synchronized wrapper, so duplicates are kept and insertion order is
        // preserved; getAssociatedModels exposes only a read-only view of it.
        associatedModels = Collections.synchronizedList(
                        new LinkedList<SystemEntityAssociatedModel>());
     
    }
    
    /**
     * @param key
     * @param descriptionPropertyPrefix
     * @param entityStatisticsPropertyPrefix
     */
    protected SystemEntityModel (
                        BuiltinTopicKey_t key, 
                        String descriptionPropertyPrefix,
                        String entityStatisticsPropertyPrefix) 
    {
        // Registers for entity status events by default. The four-argument form with false leaves
        // status delivery to direct calls instead.
        this(key,descriptionPropertyPrefix,
                entityStatisticsPropertyPrefix,true);
    }
    
    /**
     * @param key
     * @param descriptionPropertyPrefix
     * @param entityStatisticsPropertyPrefix
     * @param addToSystemEntitiesStatusListeners
     */
    protected SystemEntityModel (
                        BuiltinTopicKey_t key, 
                        String descriptionPropertyPrefix,
                        String entityStatisticsPropertyPrefix,
                        boolean addToSystemEntitiesStatusListeners) 
    {
        
        // Runs the no-argument constructor first, so that the collections exist before anything
        // below registers this model as a listener.
        this();
        
        // Sets the contents of this model's own final key instance from the argument; the argument
        // reference itself is not stored.
        this.key.copy_from(key);
        
        // The reader, writer and discovery names are derived from the key for every model, whereas
        // the description and statistics names below depend on the prefixes passed in. All of them
        // come from SystemEntities.makePropertyName, and listeners obtain them through the getters
        // of this class.
        dataReaderStatisticsPropertyName = SystemEntities.makePropertyName(
                "dataReaderStatistics", key);
        dataWriterStatisticsPropertyName = SystemEntities.makePropertyName(
                "dataWriterStatistics", key);
        
        discoveryMetricsPropertyName = SystemEntities.makePropertyName(
                "discoveryMetrics", key);
        
        
        // A null prefix leaves the matching name null. The registration below is then skipped, and
        // propertyChange never matches that name because equals with a null argument returns
        // false.
        if (descriptionPropertyPrefix != null) {
            descriptionPropertyName = 
                SystemEntities.makePropertyName(
                        descriptionPropertyPrefix,
                key);
        }
        
        if (entityStatisticsPropertyPrefix != null) {
            entityStatisticsPropertyName = 
                SystemEntities.makePropertyName(
                        entityStatisticsPropertyPrefix,key);
            
        }
        
        // Registering with the singleton is what routes description and statistics samples for
        // this key into propertyChange; from then on the singleton holds this model as a listener.
        if (descriptionPropertyName != null) {
            SystemEntities.getInstance().addPropertyChangeListener(
                    descriptionPropertyName,this);
        }
        
        if (entityStatisticsPropertyName != null) {
            SystemEntities.getInstance().addPropertyChangeListener(
                    entityStatisticsPropertyName,this);
        }
        
        // The status name is built whether or not registration follows, because
        // handleEntityStatusChanged fires this model's own events under the same name.
        entityStatusPropertyName = SystemEntities.makePropertyName(
                "rti/dds/monitoring/entityStatus",key);
        
        // When the flag is false, statuses arrive only through direct calls to
        // handleEntityStatusChanged or through events routed here by some other registration.
        if (addToSystemEntitiesStatusListeners) {
            SystemEntities.getInstance().addPropertyChangeListener(
                                entityStatusPropertyName,this);
        }
        
    }

    /**
     * get the internal key of this model.
     * @return the internal BUILTIN key.
     */
    public final BuiltinTopicKey_t getKey() {
        // Returns the live internal instance, not a copy.
        return key;
    }
    

    /**
     * @return DDS description type object representing this SystemEntityModel
     */
    public abstract MessageAndSampleInfo<?> getDescription();
    
    /**
     * @param o description sample
     * @param sampleInfo
     */
    public abstract void handleDescriptionChanged(Object o, SampleInfo sampleInfo);
    
    public abstract void handleEntityStatisticsChanged(Object o, SampleInfo sampleInfo);
    /**
     * @return Short Description of this SystemEntityModel (user friendly =)
     */
    public abstract String getShortDescription();
    
    /**
     * @return Very short description of SystemEntityModel for treetable.
     */
    public abstract String getVeryShortDescription();
    
    /**
     * Wraps the short description in an HTML anchor whose href is the key rendered by
     * BuiltinTopicKeyUtils.builtinKeyToString, so whatever handles the link receives the key
     * string. The description text is inserted as it is.
     */
    public String getShortHtmlDescription ()
    {
        return "<a href=\"" + 
                BuiltinTopicKeyUtils.builtinKeyToString(key) + "\">" + 
                getShortDescription() + "</a>";
    }
    
    public void addPropertyChangeListener(
                        String propertyName,
                        PropertyChangeListener listener) {
        // Listeners added here must be removed with the two-argument form using the same name. The
        // single-argument remove below only takes off listeners registered for all properties,
        // which this add method does not create.
        propertyChangeSupport.addPropertyChangeListener(
                        propertyName,listener);
    }
    
    public void removePropertyChangeListener(
            PropertyChangeListener listener) 
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Removes a property change listener from this SystemEntityModel.
     * @param listener who will no longer listen to us.
     */
    public void removePropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener) 
    {
        // The message is built only when debug logging is on; it names the listener's class and
        // the property.
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder().append("removing listener : " + 
                        listener.getClass().getName()).
                        append(" : for property name : " + propertyName).toString());
        }
        propertyChangeSupport.removePropertyChangeListener(
                propertyName,listener);
    }

    /**
     * Returns an unmodifiable Collection of SystemEntityAssociatedModels 
     * associated with this model.
     * @return
     */
    public Collection<SystemEntityAssociatedModel> getAssociatedModels() 
    {
        // The view reads through to the live list, so later additions and removals show up in it,
        // while attempts to modify it throw UnsupportedOperationException.
        return Collections.unmodifiableCollection(associatedModels);
    }
    
    /**
     * Adds a SystemEntityAssociatedModel to associate with this Model.
     * @param associatedModel Associated Model
     */
    public void addAssociatedModel(
                    SystemEntityAssociatedModel associatedModel) 
    {
        // The model is appended even if it is already present, since the list accepts duplicates.
        // The event has null as its old value, so PropertyChangeSupport delivers it every time it
        // is fired.
        associatedModels.add(associatedModel);
        
        // hasListeners also counts listeners registered for all properties, so this check skips
        // the firing only when nobody at all would receive the event.
        if (propertyChangeSupport.hasListeners(
				ASSOCIATED_MODEL_ADDED_PROPERTY_NAME)) 
		{
			propertyChangeSupport.firePropertyChange(
					ASSOCIATED_MODEL_ADDED_PROPERTY_NAME, 
					null, associatedModel);
		}
    }
    
    /**
     * Removes SystemEntityAssociatedModel from the collection.
     * @param associatedModel
     */
    public void removeAssociatedModel(SystemEntityAssociatedModel associatedModel) {
        // List.remove drops only the first equal occurrence and returns false when nothing
        // matched, so removing an unknown model fires no event. For a removal, the removed model
        // is the new value and null the old.
        if (associatedModels.remove(associatedModel)) {
	        if (propertyChangeSupport.hasListeners(
					ASSOCIATED_MODEL_REMOVED_PROPERTY_NAME)) 
			{
				propertyChangeSupport.firePropertyChange(
					ASSOCIATED_MODEL_REMOVED_PROPERTY_NAME, 
						null, associatedModel);
			}
        }
    }
    /**
     * @param event new description, statistics or status info just arrived.
     */
    public void propertyChange (PropertyChangeEvent event) 
    {
        
        // Every event routed here must carry a SampleAndSampleInfo as its new value, because the
        // cast runs before the property name is examined. The names are then tried in order, and
        // an event matching none of them is ignored.
        SampleAndSampleInfo s = (SampleAndSampleInfo) event.getNewValue();
        
        if (event.getPropertyName().equals(descriptionPropertyName)) {
            handleDescriptionChanged(s.sample,s.sampleInfo);
        } else if (event.getPropertyName().equals(entityStatisticsPropertyName)) {
            handleEntityStatisticsChanged(s.sample,s.sampleInfo);
        } else if (event.getPropertyName().equals(entityStatusPropertyName)) {
            // Status handling receives only the sample; the SampleInfo of a status event is not
            // used.
            handleEntityStatusChanged(s.sample);
        }
       
    }
    
    /**
     * @param o boxed EntityStatus Object
     */
    public void handleEntityStatusChanged(Object o) 
    {
        // The object must be an EntityStatus. A status whose entity_key, converted by
        // BuiltinTopicKeyUtils.toDdsKey, does not equal this model's key is dropped without any
        // event, so statuses for other entities never enter this history.
        EntityStatus status = (EntityStatus) o;
        
        if (BuiltinTopicKeyUtils.toDdsKey(status.entity_key).equals(key)) {
	        // The previous head is captured before the offer, so the event can report the move
	        // from the old status to the new one.
	        EntityStatus oldValue = getEntityStatus();
	        // The value fired is whatever offer returns, which need not be the status argument
	        // itself.
	        EntityStatus newValue = statusQ.offer(status);
	        // At debug level, the class names of all listeners registered under this model's
	        // status name are logged before firing, one per line.
	        if (logger.isDebugEnabled()) {
	            logger.debug(new StringBuilder().append("about to fire entity" +
	            		" status change with : ").append(newValue).toString());
	            
	            PropertyChangeListener [] listeners = 
	                propertyChangeSupport.getPropertyChangeListeners(
	                        entityStatusPropertyName);
	            StringBuilder buffer = new StringBuilder();
	            for (int i = 0; i < listeners.length;++i) {
	                buffer.append("\n   ").append(listeners[i].getClass().getName());
	            }
	            logger.debug(new StringBuilder().append("\nlisteners:")
	                    .append(buffer.toString()).toString());
	        }
	        // PropertyChangeSupport suppresses the event when old and new values are both non-null
	        // and equal, so a status that compares equal to the previous head reaches no listener.
	        if (propertyChangeSupport.hasListeners(entityStatusPropertyName)) {
	            propertyChangeSupport.firePropertyChange(
	                            entityStatusPropertyName,
	                            oldValue,
	                            newValue);
	        }
        }
       

    }
    
    /**
     * Returns the current entity status value.
     */
    public EntityStatus getEntityStatus() 
    {
        // The head of the bounded deque is treated as the current status, and
        // handleEntityStatusChanged reads it as the old value before each offer.
        return statusQ.getFirst();
    }

    /**
     * Get all the currently available status members.
     */
    public Collection<EntityStatus> getAllEntityStatuses() {
        return statusQ.getUnmodifiableCollection();
    }
    
    /** Clear the pending entity statuses.
     */
    public void clearEntityStatus() {
        // Clearing fires no event to listeners.
        statusQ.clear();
    }

    /**
     * @return PropertyName for our description property.
     */
    public String getDescriptionPropertyName() 
    {
        return descriptionPropertyName;
    }
    
    /**
     * @return Ordered Set of Children (may be zero length)
     */
    public SortedSet<BuiltinTopicKey_t> getChildren() {
        // Returns a new TreeSet filled while holding the set's monitor. Callers can iterate and
        // modify this snapshot without affecting the model or running into concurrent addChild and
        // removeChild calls.
        SortedSet<BuiltinTopicKey_t> copyOfChildren = 
            new TreeSet<BuiltinTopicKey_t>(
                    BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        
        synchronized (children) {
        	copyOfChildren.addAll(children);
        }
        
        return copyOfChildren;
    }
    
    public void addChild (SystemEntityModel child)
    {
    	synchronized(children) {
    		// children.add returns false for a key already present, so repeating addChild fires no
    		// childAdded event. Everything in this block runs while holding the children monitor,
    		// including listeners delivered synchronously and the call into the child's parents
    		// set. The lock order is therefore this model's children set first, then the child's
    		// parents set.
    		if (children.add(child.getKey())) {
	    
		    	if (propertyChangeSupport.hasListeners(
						CHILD_ADDED_PROPERTY_NAME)) 
		        {
                    propertyChangeSupport.firePropertyChange(
		                               CHILD_ADDED_PROPERTY_NAME,
		                               null,
		                               child);
                }
		    }
	    
		    // The child is told about its parent even when the key was already present. addParent
		    // leaves the set unchanged in that case and fires parentAdded on the child only for a
		    // newly seen parent.
		    child.addParent(this);
    	}
    }
    
    /**
     * @param child who no longer references you.
     */
    public boolean removeChild(SystemEntityModel child)
    {
    	boolean removed = false;
    	
    	synchronized(children) {
	    	// childRemoved is fired before the key is actually removed, so a listener that calls
	    	// getChildren during a synchronous delivery still sees the child. The old value is the
	    	// child model and the new value is null.
	    	if (children.contains(child.getKey())) {
				if (propertyChangeSupport.hasListeners(
				CHILD_REMOVED_PROPERTY_NAME)) 
				{
                    propertyChangeSupport.firePropertyChange(
								CHILD_REMOVED_PROPERTY_NAME,
				        		child,
				        		null);
                }
	    	}
	    	
	    	removed = children.remove(child.getKey());
	    	// The child is detached from this parent whether or not the key was present; the
	    	// return value reflects only this model's own set.
	    	child.removeParent(this);
    	}
    	
        return removed;
    }
    
    /**
     * Adds a parent.
     */
    public boolean addParent (SystemEntityModel parent) {
        
        boolean result = false;
        
        synchronized (parents) {
	        // parentAdded fires before the add, and only when the key was absent and someone
	        // listens. The result comes from the add itself and is true only for a newly stored
	        // key.
	        if (!parents.contains(parent.getKey()) &&
	                propertyChangeSupport.hasListeners(
					PARENT_ADDED_PROPERTY_NAME)) 
		{
                propertyChangeSupport.firePropertyChange(
		        		PARENT_ADDED_PROPERTY_NAME,
		        		null,
		        		parent);
            }
	        
	        result = parents.add(parent.getKey());
        }
        
        return result;
        
    }
    
    /**
     * Removes a parent from this child SystemEntity.
     * @param parent to remove
     */
    public boolean removeParent (SystemEntityModel parent) {
        boolean result = false;
       
        synchronized(parents) {
        
	        // Mirrors addParent: parentRemoved fires before the removal when the key is present,
	        // with the parent as old value and null as new.
	        if (parents.contains(parent.getKey()) &&
	                propertyChangeSupport.hasListeners(
					PARENT_REMOVED_PROPERTY_NAME)) 
			{
                propertyChangeSupport.firePropertyChange(
				        	PARENT_REMOVED_PROPERTY_NAME,
				        	parent,
				        	null);
            }
	        
	        result = parents.remove(parent.getKey());
        }
        
        return result;
    }
    
    /**
     * @return Ordered copy of the parent keys.
     */
    public SortedSet<BuiltinTopicKey_t> getParents() {
        // A snapshot taken under the parents monitor, independent of later changes.
        SortedSet<BuiltinTopicKey_t> copyOfParents =
            new TreeSet<BuiltinTopicKey_t>(
                    BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        synchronized (parents) {
            copyOfParents.addAll(parents);
        }
        return copyOfParents;
    }

    /**
     * Calculates total entity performance metrics and type conflicts for this
     * SystemEntityModel from the data of the children to aggregate.
     */
    public void aggregateData() {
        // Runs reader statistics, writer statistics and type conflicts in that order; discovery
        // metrics are aggregated only by a separate call to aggregateDiscoveryMetricData. Each
        // step reads the children's latest stored samples, so a child that is itself an aggregate
        // must be aggregated first for its fresh totals to be included here.
        aggregateDataReaderData();
        aggregateDataWriterData();
        aggregateTypeConflictData();
    }
    
    /**
     * By default this returns the children; subclasses may aggregate
     * data from other SystemEntityModels.
     * @return Children that we should consume data from for an aggregation
     */
    public SortedSet<BuiltinTopicKey_t> getChildrenToAggregate() {
        // Each aggregate method calls this once to collect periods and again for every period.
        // Each call builds a fresh copy, so the set seen can differ between passes if children
        // change in the meantime.
        return getChildren();
    }
    
    protected void aggregateTypeConflictData () {
        
        /*
         * Aggregate all child typeconflicts
         */
        for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
            
            // Keys whose model SystemEntities no longer returns are skipped.
            SystemEntityModel child =
                        SystemEntities.getInstance().getEntity(childKey);
            
            if (child != null) {
                // putAll inserts the child's set references and replaces any existing entry for
                // the same key rather than merging the sets. Nothing removes entries here, so
                // conflicts gathered earlier stay until they are overwritten. A child's map
                // already holds what it aggregated from its own children, so conflicts move up one
                // level per aggregation pass.
                typeConflicts.putAll(child.typeConflicts);
            }
        }
    }
    
    
    public void aggregateDataReaderData() {
        
        /*
         * make a composite set of all the available data periods 
         */
        Set<Duration_t> allDataPeriods = new HashSet<Duration_t>();
        
        
        // The first pass builds the union of every child's reader periods, with duplicates
        // collapsed through Duration_t's equals and hashCode. With no children, or none holding
        // reader statistics, the union is empty and nothing below runs.
        for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
            
            SystemEntityModel s =
                    SystemEntities.getInstance().getEntity(childKey);
            
            if (s != null) {
                allDataPeriods.addAll(
                        s.getAvailableDataReaderStatisticsPeriods());
            }
        }
        
        /*
         * aggregate data for each children over each available period
         */
        for (Duration_t d : allDataPeriods) {
            
            // Each period gets a fresh sample, stamped with this model's key converted by
            // toMonitoringKey and with the period being aggregated.
            DataReaderEntityStatistics aggregate = new DataReaderEntityStatistics();
            aggregate.datareader_key.copy_from(BuiltinTopicKeyUtils.toMonitoringKey(key));
            aggregate.period.sec = d.sec;
            aggregate.period.nanosec = d.nanosec;
            
            // For example, if child A has samples for periods of 1 s and 5 s and child B only for
            // 5 s, the 5 s aggregate sums A and B while the 1 s aggregate contains A alone.
            for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
                SystemEntityModel s =
                    SystemEntities.getInstance().getEntity(childKey);
                
                if (s != null) {
                    MessageAndSampleInfo<DataReaderEntityStatistics> m = 
                        s.getDataReaderStatistics(d);
                    
                    if (m != null) {
                        // Aggregator.add folds in each child's latest sample for this period. A
                        // child with no queue for the period returns null and adds nothing.
                        Aggregator.add(aggregate,m.message);
                    }
                }
            }
            
            /*
             * Add aggregate
             */
            BoundedMessageDeque<DataReaderEntityStatistics> readerQ = 
                dataReaderStatisticsQs.get(d);
            // Own queues are created lazily, with the statistics capacity from SystemEntities, on
            // the first aggregation that sees a period. Periods stored here that no child reports
            // any more are left untouched.
            if (readerQ == null) {
                readerQ = new BoundedMessageDeque<DataReaderEntityStatistics>(
                        SystemEntities.entityStatisticsMaxQueueSize);
                dataReaderStatisticsQs.put(d,readerQ);
            }
            
            /*
             * Because we are aggregating data, we must set AGGREGATED
             * data change values to be the difference between the older
             * queue item.
             */
            if (!readerQ.isEmpty()) {
                // The head is the aggregate this method stored for the same period on its previous
                // run, and the change fields of the new aggregate are computed against it.
                DataReaderEntityStatistics previous = 
                    readerQ.getFirst().message;
                Aggregator.calculateChangeFields(aggregate, previous);
            } else {
                /*
                 * Poor mans differencing
                 */
                DataReaderEntityStatistics fakeFirstStatistics = 
                    new DataReaderEntityStatistics();
                // The first aggregate for a period has no earlier sample, so its differences are
                // taken against a default-constructed statistics object, with false passed as the
                // third argument to Aggregator.calculateChangeFields.
                Aggregator.calculateChangeFields(aggregate, fakeFirstStatistics,
                                false);
            }
            // An aggregate has no received DDS sample, so a new SampleInfo carries only the local
            // current time as its source timestamp; its other fields keep their defaults.
            SampleInfo sampleInfo = new SampleInfo();
            Timestamp now = TimestampUtils.now();
            sampleInfo.source_timestamp.sec = now.sec;
            sampleInfo.source_timestamp.nanosec = now.nanosec;
            
            
            // Listeners receive the value returned by offer, not the raw aggregate. The null old
            // value means PropertyChangeSupport never suppresses the event.
            MessageAndSampleInfo<?> m = readerQ.offer(aggregate,sampleInfo);
            
            if (propertyChangeSupport.hasListeners(dataReaderStatisticsPropertyName)) 
		{
                propertyChangeSupport.firePropertyChange(dataReaderStatisticsPropertyName,
                					null,
                					m);
            }
        }
        
    }
        
    /**
     * Follows the same two passes as aggregateDataReaderData, using the writer periods, the
     * datawriter_key field and the writer queues.
     */
    public void aggregateDataWriterData() {
        
        /*
         * make a composite set of all the available data periods 
         */
        Set<Duration_t> allDataPeriods = new HashSet<Duration_t>();
        
        
        for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
            
            SystemEntityModel s =
                    SystemEntities.getInstance().getEntity(childKey);
            
            if (s != null) {
                allDataPeriods.addAll(s.getAvailableDataWriterStatisticsPeriods());
            }
        }
        
        /*
         * aggregate data for each children over each available period
         */
        for (Duration_t d : allDataPeriods) {
            
            DataWriterEntityStatistics aggregate = new DataWriterEntityStatistics();
            aggregate.datawriter_key.copy_from(BuiltinTopicKeyUtils.toMonitoringKey(key));
            aggregate.period.sec = d.sec;
            aggregate.period.nanosec = d.nanosec;
            
            for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
                SystemEntityModel s =
                        SystemEntities.getInstance().getEntity(childKey);
                
                if (s != null) {
                    
                    MessageAndSampleInfo<DataWriterEntityStatistics> m = s.getDataWriterStatistics(d);
                    
                    if (m != null) {
                        Aggregator.add(aggregate,m.message);
                    }
                }
            }
            
            /*
             * Add aggregate
             */
            BoundedMessageDeque<DataWriterEntityStatistics> writerQ = 
                dataWriterStatisticsQs.get(d);
            // Writer queues are created lazily with the same statistics capacity as reader queues.
            if (writerQ == null) {
                writerQ = new BoundedMessageDeque<DataWriterEntityStatistics>(
                        SystemEntities.entityStatisticsMaxQueueSize);
                dataWriterStatisticsQs.put(d,writerQ);
            }
            
            /*
             * Because we are aggregating data, we must set AGGREGATED
             * data change values to be the difference between the older
             * queue item.
             * 
             */
            if (!writerQ.isEmpty()) {
                // Differences are taken against the previous writer aggregate. With an empty
                // queue, the default-constructed sample below is used as the earlier value
                // instead.
                DataWriterEntityStatistics previous = 
                    writerQ.getFirst().message;
                Aggregator.calculateChangeFields(aggregate, previous);
            } else {
                /*
                 * Poor mans differencing
                 */
                DataWriterEntityStatistics fakeFirstStatistics = 
                    new DataWriterEntityStatistics();
                Aggregator.calculateChangeFields(aggregate, fakeFirstStatistics,
                                false);
            }
            SampleInfo sampleInfo = new SampleInfo();
            Timestamp now = TimestampUtils.now();
            sampleInfo.source_timestamp.sec = now.sec;
            sampleInfo.source_timestamp.nanosec = now.nanosec;
            
            // Listeners registered for the writer statistics name receive the value returned by
            // offer, with null as old value.
            MessageAndSampleInfo<?> m = writerQ.offer(aggregate,sampleInfo);
            
            if (propertyChangeSupport.hasListeners(dataWriterStatisticsPropertyName)) 
		{
                propertyChangeSupport.firePropertyChange(dataWriterStatisticsPropertyName,
                					null,
                					m);
            }
        }
        
    }
    
    /**
     * @param period
     * @param discoveryMetrics
     * @param s 
     */
    protected void handleDiscoveryMetricsChanged(Duration_t period, 
            DiscoveryMetrics discoveryMetrics, SampleInfo s) {
        
        // Files a received discovery metrics sample in the queue for its period, creating that
        // queue on first use, and fires the stored result under the discovery metrics name.
        BoundedMessageDeque<DiscoveryMetrics> dmq =
            discoveryMetricQs.get(period);
        
        if (dmq == null) {
            dmq = new BoundedMessageDeque<DiscoveryMetrics>(
                    SystemEntities.entityStatisticsMaxQueueSize);
            discoveryMetricQs.put(period,dmq);
        }
        
        /*
         * Set the data change values to be the difference between the
         * older queue item.
         */
        if (!dmq.isEmpty()) {
            // The change fields are written into the incoming object itself, relative to the queue
            // head. The first sample for a period is stored with no differencing at all, unlike
            // the first reader and writer aggregates.
            Aggregator.calculateChangeFields(
                    discoveryMetrics,
                    dmq.getFirst().message);
                    
        }
        // The SampleInfo passed by the caller is stored with the sample as it is.
        MessageAndSampleInfo<?> dm = dmq.offer(discoveryMetrics,s);
        
        if (propertyChangeSupport.hasListeners(discoveryMetricsPropertyName)) {
            propertyChangeSupport.firePropertyChange(discoveryMetricsPropertyName,
            					null,
            					dm);
        }
        
    }
    
    /**
     * Uses the same two passes as the reader and writer aggregation, but the DiscoveryMetrics
     * aggregate carries no key; only its period is set.
     */
    public void aggregateDiscoveryMetricData() {
        
        /*
         * make a composite set of all the available data periods 
         */
        Set<Duration_t> allDataPeriods = new HashSet<Duration_t>();
        
        
        for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
            
            SystemEntityModel s =
                SystemEntities.getInstance().getEntity(childKey);
            
            if (s != null) {
                allDataPeriods.addAll(
                        s.getAvailableDiscoveryMetricsPeriods());
            }
        }
        
        /*
         * aggregate data for each children over each available period
         */
        for (Duration_t d : allDataPeriods) {
            
            DiscoveryMetrics aggregate = new DiscoveryMetrics();
            aggregate.period.sec = d.sec;
            aggregate.period.nanosec = d.nanosec;
            
            for (BuiltinTopicKey_t childKey : getChildrenToAggregate()) {
                SystemEntityModel s =
                        SystemEntities.getInstance().getEntity(childKey);
                
                if (s != null) {
                    MessageAndSampleInfo<DiscoveryMetrics> m = 
                        s.getDiscoveryMetrics(d);
                    
                    if (m != null) {
                        Aggregator.add(aggregate,m.message);
                    }
                }
            }
            
            /*
             * Add aggregate
             */
            BoundedMessageDeque<DiscoveryMetrics> q = 
                discoveryMetricQs.get(d);
            // A newly created queue gets no change field calculation, and neither does an existing
            // but empty one; only a queue with a head is differenced.
            if (q == null) {
                q = new BoundedMessageDeque<DiscoveryMetrics>(
                        SystemEntities.entityStatisticsMaxQueueSize);
                discoveryMetricQs.put(d,q);
            } else {
                /*
                 * Because we are aggregating data, we must set AGGREGATED
                 * data change values to be the difference between the older
                 * queue item.
                 */
                if (!q.isEmpty()) {
                    Aggregator.calculateChangeFields(
                            aggregate,
                            q.getFirst().message);
                            
                }
            }
            SampleInfo sampleInfo = new SampleInfo();
            Timestamp now = TimestampUtils.now();
            sampleInfo.source_timestamp.sec = now.sec;
            sampleInfo.source_timestamp.nanosec = now.nanosec;
            // Offered and fired with null as old value, just as handleDiscoveryMetricsChanged does
            // for received samples.
            MessageAndSampleInfo<?> m = q.offer(aggregate,sampleInfo);
            
            if (propertyChangeSupport.hasListeners(discoveryMetricsPropertyName)) {
                propertyChangeSupport.firePropertyChange(discoveryMetricsPropertyName,
                				null,
                				m);
            }
        }
    }


    /**
     * Orders by key only, the same way as systemEntityModelKeyComparator. other.key is read
     * directly, so a null argument throws.
     */
    public int compareTo(SystemEntityModel other) {
        return BuiltinTopicKeyUtils.compareKeys(key,other.key);
    }
    
    /**
     * @return Name of our property for EntityStatus changes.
     */
    public String getEntityStatusPropertyName ()
    {
        return entityStatusPropertyName;
    }
    
    /**
     * Just an internal diagnostic
     */
    public void dumpEntityStatusListeners() 
    {
        
        // Logs at info level the class of each listener registered under the entity status name,
        // each preceded by a comma.
        PropertyChangeListener [] listeners = 
                        propertyChangeSupport.getPropertyChangeListeners(
                                        getEntityStatusPropertyName());

        StringBuilder buffer = new StringBuilder();
        for (PropertyChangeListener listener:listeners) {
            buffer.append(",").append(listener.getClass());
        }
        logger.info(new StringBuilder().append("listeners : ").append(buffer).toString());
    }
    
    /**
     * @return the dataReaderStatisticsPropertyName
     */
    public String getDataReaderStatisticsPropertyName() {
        return dataReaderStatisticsPropertyName;
    }
    
    /**
     * @return Set of available data periods
     */
    public Set<Duration_t> getAvailableDataReaderStatisticsPeriods() {
        
        // Returns the live key set view of the TreeMap, ordered by TimeUtils.Duration_tComparator.
        // The view grows as queues are added, and removing a period through it drops that queue.
        return dataReaderStatisticsQs.keySet();
    }

    /**
     * @return Latest reader statistics with the shortest period.
     */
    public MessageAndSampleInfo<DataReaderEntityStatistics> getDataReaderStatistics() {
        
        /*
         * get smallest duration. 
         */
        
        return dataReaderStatisticsQs.size() == 0 ? null:  
            getDataReaderStatistics(dataReaderStatisticsQs.firstKey());
    }
    
    /**
     * @param period
     * @return Latest reader statistics for the given period.
     */
    public MessageAndSampleInfo<DataReaderEntityStatistics> getDataReaderStatistics(Duration_t period) {
        
        // Returns the head of the queue for this period, or null when no queue exists for it. The
        // period is matched through the comparator, not by object identity.
        MessageAndSampleInfo<DataReaderEntityStatistics> s = null;
        BoundedMessageDeque<DataReaderEntityStatistics> q =
            dataReaderStatisticsQs.get(period);
        
        if (q != null) {
            s = q.getFirst();
        }
        
        return s;
    }
    
    /**
     * @return All reader statistics with the shortest period.
     */
    public Collection<MessageAndSampleInfo<DataReaderEntityStatistics>>
    getAllDataReaderStatistics() {
        
        // Picks the first period under the comparator, which the doc comments call the shortest.
        // With no queues it returns the raw, immutable empty list.
        return dataReaderStatisticsQs.size() == 0 ? 
                		Collections.EMPTY_LIST:  
                    getAllDataReaderStatistics(
                            dataReaderStatisticsQs.firstKey());
    }
    
    /**
     * @param period
     * @return All reader statistics for the given period.
     */
    public Collection<MessageAndSampleInfo<DataReaderEntityStatistics>> 
    getAllDataReaderStatistics(Duration_t period) {
        
        Collection<MessageAndSampleInfo<DataReaderEntityStatistics>> c = 
            Collections.emptyList();
        
        // The null guard matters because a TreeMap hands the lookup key to its comparator, so a
        // null period would reach TimeUtils.Duration_tComparator. A missing queue also yields the
        // empty list.
        if (period != null) {
            BoundedMessageDeque<DataReaderEntityStatistics> q =
                dataReaderStatisticsQs.get(period);
            
            if (q != null) {
                // The returned view comes from the deque itself and cannot be modified.
                c = q.getUnmodifiableCollection();
            }
        }
        return c;
    }
    
    /**
     * @return the dataWriterStatisticsPropertyName
     */
    public String getDataWriterStatisticsPropertyName() {
        return dataWriterStatisticsPropertyName;
    }
    
    /**
     * @return Set of available data periods
     */
    public Set<Duration_t> getAvailableDataWriterStatisticsPeriods() {
        
        // A live, sorted view of the writer periods, behaving like the reader period view.
        return dataWriterStatisticsQs.keySet();
    }

    /**
     * @return Latest writer statistics with the shortest period.
     */
    public MessageAndSampleInfo<DataWriterEntityStatistics> getDataWriterStatistics() {
        
        /*
         * get smallest duration. 
         */
        
        return dataWriterStatisticsQs.size() == 0 ? null:  
            getDataWriterStatistics(dataWriterStatisticsQs.firstKey());
    }
    
    /**
     * @param period
     * @return Latest writer statistics for the given period.
     */
    public MessageAndSampleInfo<DataWriterEntityStatistics>
    getDataWriterStatistics(Duration_t period) {
        
        MessageAndSampleInfo<DataWriterEntityStatistics> s = null;
        
        BoundedMessageDeque<DataWriterEntityStatistics> q =
            dataWriterStatisticsQs.get(period);
        if (q != null) {
            s = q.getFirst();
        }
        return s;
    }
       
    /**
     * @return All writer statistics with the shortest period.
     */
    public Collection<MessageAndSampleInfo<DataWriterEntityStatistics>>
    getAllDataWriterStatistics() {
        
        // Uses the first writer period under the comparator, or the empty list when there are no
        // writer queues.
        return dataWriterStatisticsQs.size() == 0 ? 
                		Collections.EMPTY_LIST: 
                    getAllDataWriterStatistics(
                    		dataWriterStatisticsQs.firstKey());
    }
    
    /**
     * @param period
     * @return All writer statistics for the given period.
     */
    public Collection<MessageAndSampleInfo<DataWriterEntityStatistics>> 
    			getAllDataWriterStatistics(Duration_t period) {
        
        Collection<MessageAndSampleInfo<DataWriterEntityStatistics>> 
        	c = Collections.emptyList();
        
        if (period != null) {
            BoundedMessageDeque<DataWriterEntityStatistics> q =
                dataWriterStatisticsQs.get(period);
            
            if (q != null) {
                c = q.getUnmodifiableCollection();
            }
        }
        return c;
    }
    
    /**
     * @return the discoveryMetricsPropertyName
     */
    public String getDiscoveryMetricsPropertyName() {
        return discoveryMetricsPropertyName;
    }
    
    /**
     * @return Set of available data periods
     */
    public Set<Duration_t> getAvailableDiscoveryMetricsPeriods() {
        
        // A live, sorted view of the discovery metric periods.
        return discoveryMetricQs.keySet();
    }

    /**
     * @return Latest discovery metrics with the shortest period.
     */
    public MessageAndSampleInfo<DiscoveryMetrics> getDiscoveryMetrics() {
        
        /*
         * get smallest duration. 
         */
        
        return discoveryMetricQs.size() == 0 ? null:  
            getDiscoveryMetrics(discoveryMetricQs.firstKey());
    }
    
    /**
     * @param period
     * @return Latest discovery metrics for the given period.
     */
    public MessageAndSampleInfo<DiscoveryMetrics> getDiscoveryMetrics(Duration_t 
            period) {
        
        MessageAndSampleInfo<DiscoveryMetrics> s = null;
        BoundedMessageDeque<DiscoveryMetrics> q =
            discoveryMetricQs.get(period);
        if (q != null) {
            s = q.getFirst();
        }
        return s;
    }
    
    /**
     * @return All discovery metrics with the shortest period.
     */
    public Collection<MessageAndSampleInfo<DiscoveryMetrics>>
    getAllDiscoveryMetrics() {
        
        // Uses the first discovery period under the comparator, or the empty list when there are
        // none.
        return discoveryMetricQs.size() == 0 ? 
                		Collections.EMPTY_LIST:  
                    getAllDiscoveryMetrics(discoveryMetricQs.firstKey());
    }
    
    /**
     * @param period
     * @return All discovery metrics for the given period.
     */
    public Collection<MessageAndSampleInfo<DiscoveryMetrics>> 
    getAllDiscoveryMetrics(Duration_t period) {
        
        Collection<MessageAndSampleInfo<DiscoveryMetrics>> c = Collections.emptyList();
        
        if (period != null) {
            BoundedMessageDeque<DiscoveryMetrics> q =
                discoveryMetricQs.get(period);
            
            if (q != null) {
                c = q.getUnmodifiableCollection();
                
            }
        }
        return c;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString ()
    {
        // Delegates to the abstract getShortDescription, so lists and trees that render models
        // through toString show that text.
        return getShortDescription();
    }
   

    /**
     * Store type conflicts in a map so that we can aggregate them when creating
     * aggregate domains.
     * @param conflicts, a Set of BuiltinTopicKeys that identify SystemEntities
     * that are either an application, a participant, DataReader or DataWriter 
     * with conflicting types.
     */
    public void setTypeConflicts(Set<BuiltinTopicKey_t> conflicts)
    {
        // Stores the given set under this model's own key, replacing any earlier set. The
        // reference is kept, so later changes to the caller's set show through getTypeConflicts.
        typeConflicts.put(key,conflicts);
    }
    
    /**
     * @return a Set containing keys of conflicting entities, we do not 
     * return a SortedSet, so we cannot depend on the order the elements 
     * are returned.
     */
    public Set<BuiltinTopicKey_t> getTypeConflicts() 
    {
        // Looks up only this model's own entry; entries merged in from children are reached
        // through getAllTypeConflicts. A stored set is returned as it is, and the fallback is the
        // immutable empty set.
        Set<BuiltinTopicKey_t> t = 
            typeConflicts.get(key)  == null ? 
        		Collections.EMPTY_SET:typeConflicts.get(key);
        
        return t;
    }
    
    /**
     * @return a map containing type conflicts by system entity keys.
     * For each map entry, the key was found to have a type code conflict
     * with each value for that key. When we aggregate, the children's
     * type conflicts are merged into this same map.
     */
    public SortedMap<BuiltinTopicKey_t,Set<BuiltinTopicKey_t>> getAllTypeConflicts()
    {
        // Returns the live map, so callers see later aggregations, and any change they make
        // affects this model.
        return typeConflicts;
    }
    
    public boolean equals (Object other)
    {
        // Equality depends only on the key, matching hashCode below, so two distinct model objects
        // for the same entity are equal.
        if (other == this) return true;
        if (other instanceof SystemEntityModel) {
            return key.equals(((SystemEntityModel)other).getKey());
        } else {
            return false;
        }
            
    }
    
    public int hashCode () 
    {
        // The hash comes from the key, so it changes if the key instance returned by getKey is
        // modified.
        return key.hashCode();
    }
    
    /**
     * Re-fires the current head of every reader, writer and discovery queue, in ascending period
     * order within each kind, with null as old value. Unlike the other firing sites it does not
     * check hasListeners first. A listener that registers after samples have arrived can call this
     * to receive the latest value for each period.
     */
    public void fireArtificialPropertyChangeEvents() 
    {
        
        
        // traverse queues, fire events.
        for (Map.Entry<Duration_t,BoundedMessageDeque<DataReaderEntityStatistics>> entry 
                : dataReaderStatisticsQs.entrySet()) {
            
            MessageAndSampleInfo<DataReaderEntityStatistics> m = 
                entry.getValue().getFirst();

            // A queue whose head is null is skipped.
            if (m != null) {
                propertyChangeSupport.firePropertyChange(
                        dataReaderStatisticsPropertyName, null, m);
            }
            
        }

        for (Map.Entry<Duration_t,BoundedMessageDeque<DataWriterEntityStatistics>> entry 
                : dataWriterStatisticsQs.entrySet()) {
            
            MessageAndSampleInfo<DataWriterEntityStatistics> m = 
                entry.getValue().getFirst();
            
            if (m != null) {
                propertyChangeSupport.firePropertyChange(
                            dataWriterStatisticsPropertyName, null, m);
            }
            
        }

        for (Map.Entry<Duration_t,BoundedMessageDeque<DiscoveryMetrics>> entry 
                : discoveryMetricQs.entrySet()) {
            
            MessageAndSampleInfo<DiscoveryMetrics> m = 
                entry.getValue().getFirst();
            
            if (m != null) {
                propertyChangeSupport.firePropertyChange(
                            discoveryMetricsPropertyName, null, m);
            }
            
        }
    
        
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) 
    throws IOException, ClassNotFoundException 
    {
        
        // Reads exactly what writeExternal writes, in the same order: key, status queue and three
        // names; the reader name with a count and period/deque pairs; the same for writers; the
        // parent and child key lists; the discovery name with its pairs; the type conflict
        // entries; and the associated models. A change to either method must be mirrored in the
        // other, or the stream misaligns. Nothing is registered with SystemEntities here, so a
        // restored model receives no new samples unless it is registered elsewhere.
        ExternalizableUtils.readBuiltinTopicKey_tExternal(in,key);
        // Replaces the deque built at construction, including its capacity, with the one stored in
        // the stream.
        statusQ = (BoundedDeque<EntityStatus>) in.readObject();
        descriptionPropertyName = (String) in.readObject();
        entityStatisticsPropertyName = (String) in.readObject();
        entityStatusPropertyName = (String) in.readObject();
        
        /*
         * Data Readers
         */
        
        dataReaderStatisticsPropertyName = (String) in.readObject();                    
        // Entries go into the maps and sets the constructor created, so their comparators come
        // from there and not from the stream.
        int size = in.readInt();
        
        for (int i = 0; i < size; ++i) {
            
            Duration_t period = new Duration_t();
            ExternalizableUtils.readDuration_tExternal(in, period);
            BoundedMessageDeque<DataReaderEntityStatistics> deque =
                (BoundedMessageDeque<DataReaderEntityStatistics>) in.readObject();
            dataReaderStatisticsQs.put(period,deque);
        }
        
        /*
         * Data Writers
         */
        dataWriterStatisticsPropertyName =  (String) in.readObject();                    
        size = in.readInt();
        
        for (int i = 0; i < size; ++i) {
            
            Duration_t period = new Duration_t();
            ExternalizableUtils.readDuration_tExternal(in, period);
                                        
            dataWriterStatisticsQs.put(
                    period,
                    (BoundedMessageDeque<DataWriterEntityStatistics>) 
                    in.readObject());
        }
        
        /*
         * Parents
         */
        size = in.readInt();
        
        // Each key is read into a new object, because the sets keep the instances they are given.
        for (int i = 0; i < size; ++i) {
            BuiltinTopicKey_t childKey = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, childKey);
            parents.add(childKey);
        }
        
        /*
         * Children
         */
        size = in.readInt();
        
        for (int i = 0; i < size; ++i) {
            BuiltinTopicKey_t childKey = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, childKey);
            children.add(childKey);
        }
        
        /*
         * Discovery METRICS
         */
        
        discoveryMetricsPropertyName = (String) in.readObject();
        size = in.readInt();
        
        for (int i = 0; i < size; ++i) {
            
            Duration_t duration = new Duration_t();
            
            ExternalizableUtils.readDuration_tExternal(in, duration);
            discoveryMetricQs.put(duration, (BoundedMessageDeque<DiscoveryMetrics>) 
                    in.readObject());
            
        }
        
        /*
         * Type Conflicts
         */
        size = in.readInt();
        
        for (int i = 0; i < size; ++i) {
            // This local key shadows the field of the same name, so inside this loop key is the
            // entry read from the stream, not this model's key.
            BuiltinTopicKey_t key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, key);
            // Restored conflict sets are HashSets, whatever set type was stored before writing.
            Set<BuiltinTopicKey_t> values = new HashSet<BuiltinTopicKey_t>();
            int setSize = in.readInt();
            
            for (int j = 0; j < setSize; ++j) {
                BuiltinTopicKey_t valueKey = new BuiltinTopicKey_t();
                ExternalizableUtils.readBuiltinTopicKey_tExternal(in, valueKey);
                values.add(valueKey);
            }
            typeConflicts.put(key,values);
        }
        
        size = in.readInt();
        
        // Associated models are read back with readObject in the order writeExternal wrote them.
        for (int i = 0; i < size; ++i) {
            associatedModels.add((SystemEntityAssociatedModel) in.readObject());
        }
        
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) 
    throws IOException {
        
        // The key is written first, because readExternal expects it before the status queue.
        ExternalizableUtils.writeBuiltinTopicKey_tExternal(out,key);
        out.writeObject(statusQ);
        out.writeObject(descriptionPropertyName);
        out.writeObject(entityStatisticsPropertyName);
        out.writeObject(entityStatusPropertyName);

        /*
         * DataReader Statistics
         */
        out.writeObject(dataReaderStatisticsPropertyName);
        
        // Each period map is written as a count followed by period and deque pairs in the map's
        // key order. The deque goes through writeObject, so its class must be serializable.
        out.writeInt(dataReaderStatisticsQs.size());
                
        for (Duration_t d : dataReaderStatisticsQs.keySet()) {
            ExternalizableUtils.writeDuration_tExternal(out, d);

            BoundedMessageDeque<DataReaderEntityStatistics> deque = 
                dataReaderStatisticsQs.get(d);
            out.writeObject(deque);
        }
        
        /*
         * DataWriter Statistics
         */
        out.writeObject(dataWriterStatisticsPropertyName);
        
        out.writeInt(dataWriterStatisticsQs.size());
                
        for (Duration_t d : dataWriterStatisticsQs.keySet()) {
            ExternalizableUtils.writeDuration_tExternal(out, d);

            BoundedMessageDeque<DataWriterEntityStatistics> deque = 
                dataWriterStatisticsQs.get(d);
            out.writeObject(deque);
        }
        
        /*
         * Parents
         */
        synchronized (parents) {
            // The writes happen while holding the set's monitor, so the count and the keys written
            // agree even while other threads add or remove links.
            out.writeInt(parents.size());

            for (BuiltinTopicKey_t childKey : parents) {
                ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, childKey);
            }
        }
        
        /*
         * Children
         */
        synchronized (children) {
            out.writeInt(children.size());

            for (BuiltinTopicKey_t childKey : children) {
                ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, childKey);
            }
        }
        
        /*
         * Discovery Metrics
         */
        out.writeObject(discoveryMetricsPropertyName);
        out.writeInt(discoveryMetricQs.size());
                
        for (Duration_t d : discoveryMetricQs.keySet()) {
            ExternalizableUtils.writeDuration_tExternal(out, d);
            out.writeObject(discoveryMetricQs.get(d));
        }
        
        /*
         * Type Conflicts
         */
        
        out.writeInt(typeConflicts.size());
        
        // Each entry is written as the entity key, the size of its conflict set, and then that
        // many keys. The loop variable below shadows the field key.
        for (Map.Entry<BuiltinTopicKey_t, Set<BuiltinTopicKey_t>> mapEntry : 
                                typeConflicts.entrySet()) {
        
            ExternalizableUtils.writeBuiltinTopicKey_tExternal(
                            out,mapEntry.getKey());
            
            out.writeInt(mapEntry.getValue().size());
            
            for (BuiltinTopicKey_t key:mapEntry.getValue()) {
                ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
            }
        }
        
        // The associated model count is written before the models, as readExternal expects.
        out.writeInt(associatedModels.size());
        
        for (SystemEntityAssociatedModel associatedModel : associatedModels) {
            out.writeObject(associatedModel);
        }
    }
  
}
