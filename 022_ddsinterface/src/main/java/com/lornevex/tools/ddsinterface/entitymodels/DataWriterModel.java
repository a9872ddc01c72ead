/*
 * Keeps the monitored state of one DDS data writer: its latest discovery data and descriptions,
 * its periodic statistics, and statistics for each matched subscription, keyed both by the
 * reader's builtin key and by locator. The SystemEntities singleton pushes samples in through
 * propertyChange. That method routes each sample to a handler, which stores it in a bounded queue,
 * computes change fields against the previous sample with Aggregator, and fires it again on this
 * model's own propertyChangeSupport. Upper layers first listen for key or locator change events,
 * then register data listeners under the per-match property names this model assigns when a match
 * first appears. writeExternal and readExternal stream the queues and names in one fixed order.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.datamodels.DiscoveryMetrics;
import com.lornevex.tools.ddsinterface.utils.Aggregator;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.LocatorUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.SampleAndSampleInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionStatistics;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionWithLocatorStatistics;
import rti.dds.monitoring.DataWriterEntityStatistics;

public class DataWriterModel extends SystemEntityModel 
{
private static final Logger logger = Logger.getLogger(DataWriterModel.class);
    
    /**
     * Set from the discovery data or the description at construction; the no-arg constructor
     * leaves it at Integer.MIN_VALUE until readExternal overwrites it.
     */
    protected int domainId;
    protected String topicName;
    protected String typeName;
    
    
    // most recently received builtin topic data (provides topic name and type name among many other things)
    protected BoundedMessageDeque<PublicationBuiltinTopicData> builtinTopicDataQ;
    // most recently received description
    protected BoundedMessageDeque<DataWriterDescription> descriptionQ;
    // Keyed by key of matching subscription entity
    protected SortedMap<BuiltinTopicKey_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics>> perMatchedEntityStatisticsQs;
    /**
     * Keyed by the subscription locator after LocatorUtils.toDdsLocator converts it, and ordered
     * by Locator_tComparator, so iteration and serialization follow that comparator's order.
     */
    protected SortedMap<Locator_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>> perMatchedLocatorStatisticsQs;

    // this is the propertyName for the builtin topic data
    private String builtinTopicDataPropertyName;
    // this is the name of the property that will be used to fire the property change events
    // during per data reader association/disappearance
    private String perMatchedEntityKeyChangePropertyName;
    // name used to fire changes in locators
    private String perMatchedLocatorChangePropertyName;
    // this is the name of the property used to send events from the system entities
    // singleton class. it does not match the 
    // perMatchedEntityDataPropertyName, which is used by layers above this model
    private String perMatchedEntityDataFromSystemEntitiesPropertyName;
    /**
     * Event name this model listens for on SystemEntities to receive locator-level matched
     * statistics for this writer.
     */
    private String perMatchedLocatorDataFromSystemEntitiesPropertyName;
    // used by layers above this model
    private SortedMap<BuiltinTopicKey_t, String> perMatchedEntityDataPropertyNames;
    /**
     * Per-locator event names handed to upper layers; an entry exists only while the locator is
     * alive, and addPerLocatorStatisticsChangedListener depends on it.
     */
    private SortedMap<Locator_t, String> perMatchedLocatorDataPropertyNames;
    
    /**
     * Use for remote (discovered) DWs
     * @param builtinTopicData
     * @param sampleInfo
     * @param domainId
     */
    public DataWriterModel( PublicationBuiltinTopicData builtinTopicData, SampleInfo sampleInfo, int domainId ) 
    {   
        // Key, topic and type come from the discovery sample, and the same sample then becomes the
        // first entry of builtinTopicDataQ, so getBuiltinTopicData is non-null once construction
        // finishes.
        this( builtinTopicData.key, domainId, builtinTopicData.topic_name, builtinTopicData.type_name );
        handleBuiltinTopicDataChanged( builtinTopicData, sampleInfo );
    }
    
    
    /**
     * Use for local (Monitored) entities
     * @param description
     */
    public DataWriterModel( DataWriterDescription description, SampleInfo sampleInfo )
    {
        // The description's entity_key is converted to the builtin key type, so writers built from
        // a description share one key type with discovered ones for property names and
        // comparisons.
        this( BuiltinTopicKeyUtils.toDdsKey(description.entity_key), description.domain_id, 
                description.topic_name, description.type_name );
        // Seeds descriptionQ, so isReliable and getDescription have data straight away for a
        // writer built from a description.
        handleDescriptionChanged( description, sampleInfo );
    }
    
    
    /**
     * Shared setup for both public constructors: it creates the queues and ordered maps, derives
     * every event name from the key, and then subscribes to SystemEntities.
     */
    private DataWriterModel( BuiltinTopicKey_t key, int domainId, String topicName, String typeName )
    {
        // The two base-class property names passed here are the description and entity-statistics
        // event names that the inherited propertyChange and handler methods work with.
        super( key, "rti/dds/monitoring/dataWriterDescription", 
               "rti/dds/monitoring/dataWriterEntityStatistics" );

        this.domainId = domainId;
        this.topicName = topicName;
        this.typeName = typeName;

        // Queue capacities come from SystemEntities, so every writer model keeps the same depth of
        // history.
        this.builtinTopicDataQ = new BoundedMessageDeque<PublicationBuiltinTopicData>( SystemEntities.builtinTopicDataMaxQueueSize );
        this.descriptionQ = new BoundedMessageDeque<DataWriterDescription>( SystemEntities.descriptionMaxQueueSize );
        // A TreeMap with an explicit comparator is used because the key type is ordered through
        // BuiltinTopicKeyUtils instead of its own ordering.
        this.perMatchedEntityStatisticsQs = new TreeMap<BuiltinTopicKey_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics>>( BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator );
        this.perMatchedLocatorStatisticsQs = new TreeMap<Locator_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>>( LocatorUtils.Locator_tComparator );

        // Built from the publication topic constant and this writer's key, giving this writer its
        // own discovery event name on SystemEntities.
        this.builtinTopicDataPropertyName = SystemEntities.makePropertyName( PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME, key );
        SystemEntities.getInstance().addPropertyChangeListener( this.builtinTopicDataPropertyName, this );

        // Key-change events are fired on this model, not on SystemEntities; upper layers use them
        // to learn when a matched reader appears or goes away.
        this.perMatchedEntityKeyChangePropertyName = SystemEntities.makePropertyName( "keyChangeFor/rti/dds/monitoring/dataWriterEntityMatchedSubscriptionStatistics", key );
        this.perMatchedEntityDataPropertyNames = new TreeMap<BuiltinTopicKey_t, String>( BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator );        

        // These two names must be computed before the listener registrations below, because
        // propertyChange compares incoming event names against these fields.
        this.perMatchedEntityDataFromSystemEntitiesPropertyName = SystemEntities.makePropertyName( "rti/dds/monitoring/dataWriterEntityMatchedSubscriptionStatistics", key );
        this.perMatchedLocatorDataFromSystemEntitiesPropertyName = SystemEntities.makePropertyName( "rti/dds/monitoring/dataWriterEntityMatchedSubscriptionWithLocatorStatistics", key );
        
        this.perMatchedLocatorChangePropertyName = SystemEntities.makePropertyName( "locatorChangeFor/rti/dds/monitoring/dataWriterEntityMatchedSubscriptionWithLocatorStatistics", key );
        this.perMatchedLocatorDataPropertyNames = new TreeMap<Locator_t, String>( LocatorUtils.Locator_tComparator );
        
        // Registration on SystemEntities happens last, after every name field has been set.
        final SystemEntities systemEntities = SystemEntities.getInstance();
        
        systemEntities.addPropertyChangeListener( this.perMatchedEntityDataFromSystemEntitiesPropertyName, this );
        systemEntities.addPropertyChangeListener( this.perMatchedLocatorDataFromSystemEntitiesPropertyName, this );
    }
    
    
    /**
     * Creates only the collections readExternal fills with put; descriptionQ and the name fields
     * are assigned directly from the stream there.
     */
    public DataWriterModel()
    {
        this.domainId = Integer.MIN_VALUE;
        this.builtinTopicDataQ = new BoundedMessageDeque<PublicationBuiltinTopicData>( SystemEntities.builtinTopicDataMaxQueueSize );
        this.perMatchedEntityStatisticsQs = new TreeMap<BuiltinTopicKey_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics>>( BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator );
        this.perMatchedLocatorStatisticsQs = new TreeMap<Locator_t, BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>>( LocatorUtils.Locator_tComparator );
        this.perMatchedEntityDataPropertyNames = new TreeMap<BuiltinTopicKey_t, String>( BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator );        
        this.perMatchedLocatorDataPropertyNames = new TreeMap<Locator_t, String>( LocatorUtils.Locator_tComparator );
    }
    
    
    /**
     * Writers compare by topic name, sort after readers (1 against a DataReaderModel), and leave
     * every other pairing to the base ordering; two writers on the same topic compare as 0.
     */
    public int compareTo( SystemEntityModel s )
    {
        if ( s instanceof DataWriterModel )
        {
            return this.topicName.compareTo( ((DataWriterModel)s).topicName );
        }
        else if ( s instanceof DataReaderModel )
        {
            return 1;
        }
        else
        {
            return super.compareTo( s );
        }
    }
    
    
    public String getTopicName()
    {
        return topicName;
    }
    
    public String getTypeName()
    {
        return typeName;
    }
    
    public boolean isReliable()
    {
        // Discovery data takes priority; the description is consulted only when no builtin topic
        // sample has been received.
        final MessageAndSampleInfo<PublicationBuiltinTopicData> md = getBuiltinTopicData();
        if ( md != null )
        {
            return md.message.reliability.kind.equals( ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS );
        }
        else 
        {
            // Fallback for local writers built from a description that have no discovery sample
            // yet.
            final MessageAndSampleInfo<DataWriterDescription> dd = getDescription();
            if ( dd != null )
            {
                return dd.message.qos.reliability.kind.equals( CyneVo.ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS );
            }
            else
            {
                // When neither source has data, the writer is reported as not reliable instead of
                // failing.
                logger.warn("both builtin topic and description data are null!"); 
                return false;
            }
        }
    }
    
    public String getShortDescription() 
    {
        // For example, a writer on topic "Square" gives "DW { Square }".
        return new StringBuilder("DW { ").append(topicName).append(" }").toString();
    }


    public String getVeryShortDescription() 
    {
        return "DW";
    }
    
    
    /**
     * The base class handles its own event names first; any event name not matched below is
     * ignored here.
     */
    public void propertyChange( PropertyChangeEvent evt )
    {
        super.propertyChange( evt );
        
        // Every event arriving on the three registered names must carry a SampleAndSampleInfo as
        // its new value, or this cast throws.
        final SampleAndSampleInfo s = (SampleAndSampleInfo)evt.getNewValue(); 
        
        if ( evt.getPropertyName().equals( builtinTopicDataPropertyName ) ) 
        {
            handleBuiltinTopicDataChanged((PublicationBuiltinTopicData)s.sample, s.sampleInfo);
            
        }
        else if ( evt.getPropertyName().equals( perMatchedEntityDataFromSystemEntitiesPropertyName ) )
        {
            handlePerMatchedEntityStatisticsChanged((DataWriterEntityMatchedSubscriptionStatistics)s.sample, s.sampleInfo);
        }
        else if ( evt.getPropertyName().equals( perMatchedLocatorDataFromSystemEntitiesPropertyName ) )
        {
            handlePerLocatorStatisticsChanged((DataWriterEntityMatchedSubscriptionWithLocatorStatistics)s.sample, s.sampleInfo);
        }
    }
    
    
    /**
     * Captures the queue head before offering, so the event carries the previous latest sample as
     * old value and the offered entry as new value.
     */
    private void handleBuiltinTopicDataChanged(PublicationBuiltinTopicData builtinTopicData, SampleInfo sampleInfo)
    {
        final MessageAndSampleInfo<PublicationBuiltinTopicData> oldValue = getBuiltinTopicData();
        final MessageAndSampleInfo<PublicationBuiltinTopicData> newValue = builtinTopicDataQ.offer( builtinTopicData, sampleInfo );
        
        // If both values are non-null and equal, PropertyChangeSupport does not deliver the event.
        if ( propertyChangeSupport.hasListeners( builtinTopicDataPropertyName ) )
        {
            propertyChangeSupport.firePropertyChange( builtinTopicDataPropertyName, oldValue, newValue );
        }
    }
    
    
    /**
     * Public because the base class dispatches description samples here; the Object parameter is
     * cast, so anything other than a DataWriterDescription throws ClassCastException.
     */
    public void handleDescriptionChanged( Object descriptionObj, SampleInfo sampleInfo ) 
    {
        DataWriterDescription description = (DataWriterDescription)descriptionObj;
        
        final MessageAndSampleInfo<DataWriterDescription> oldValue = getDescription();
        final MessageAndSampleInfo<DataWriterDescription> newValue = descriptionQ.offer( description, sampleInfo );
        
        if ( propertyChangeSupport.hasListeners( descriptionPropertyName ) )
        {
            propertyChangeSupport.firePropertyChange( descriptionPropertyName, oldValue, newValue );
        }
    }
    
    
    /**
     * Keeps one queue per reporting period, turns counts into change fields against the previous
     * sample of the same period, then derives discovery metrics from the same sample.
     */
    public void handleEntityStatisticsChanged( Object entityStatisticsObj, SampleInfo sampleInfo )
    {
        final DataWriterEntityStatistics entityStatistics = (DataWriterEntityStatistics)entityStatisticsObj;
        
        /*
         * Deep copy the period so it can be used as a map key.
         */
        final Duration_t period = new Duration_t();
        period.sec = entityStatistics.period.sec;
        period.nanosec = entityStatistics.period.nanosec;
        
        // Because queues are looked up by period, samples reported at different periods keep
        // separate histories and are never diffed against each other.
        BoundedMessageDeque<DataWriterEntityStatistics> q = this.dataWriterStatisticsQs.get( period );
        
        if ( q == null )
        {
            q = new BoundedMessageDeque<DataWriterEntityStatistics>( SystemEntities.entityStatisticsMaxQueueSize );
            this.dataWriterStatisticsQs.put( period, q );
        }
        
        // The delta is computed before offer, while the queue head is still the previous sample of
        // this period; offering first would diff the sample against itself.
        if ( ! q.isEmpty() ) 
        {
            Aggregator.calculateChangeFields( entityStatistics, q.getFirst().message );
        }
        else
        {
            // For the first sample of a period the change fields are zeroed and then computed
            // against a newly constructed, default-valued statistics instance.
            Aggregator.zeroChangeFields( entityStatistics );

            /* 
             * No previous sample yet: compare against an empty statistics instance.
             */
            final DataWriterEntityStatistics fakeFirstStatistics = new DataWriterEntityStatistics();
            Aggregator.calculateChangeFields( entityStatistics, fakeFirstStatistics, false );
        }
        
        final MessageAndSampleInfo<DataWriterEntityStatistics> m = q.offer( entityStatistics, sampleInfo );
        
        // A null old value makes PropertyChangeSupport deliver every statistics sample, even when
        // it equals the last one.
        if ( propertyChangeSupport.hasListeners( dataWriterStatisticsPropertyName ) )
        {
            propertyChangeSupport.firePropertyChange( dataWriterStatisticsPropertyName, null, m );
        }
        
        // Only the period and the publication-matched status are copied into the metrics; the
        // period is copied field by field instead of sharing the Duration_t.
        final DiscoveryMetrics discoveryMetrics = new DiscoveryMetrics();
        discoveryMetrics.period.sec = period.sec;
        discoveryMetrics.period.nanosec = period.nanosec;
        discoveryMetrics.publicationMatchedStatus = entityStatistics.publication_matched_status.status; 
        
        
        // Passed to the base-class handler together with the same period key used for this
        // writer's statistics queue.
        handleDiscoveryMetricsChanged( period, discoveryMetrics, sampleInfo );
    }
    
    
    /**
     * Listeners get events with new value equal to the key and old value null when a matched
     * reader appears, and the reverse when it goes away.
     */
    public void addPerEntityKeyChangedListener( PropertyChangeListener keyListener )
    {
        propertyChangeSupport.addPropertyChangeListener( this.perMatchedEntityKeyChangePropertyName, keyListener );
    }
    
    
    public void removePerEntityKeyChangedListener( PropertyChangeListener keyListener )
    {
        propertyChangeSupport.removePropertyChangeListener( this.perMatchedEntityKeyChangePropertyName, keyListener );
    }


    /**
     * Same contract as the key listeners, but carrying Locator_t values for matched locators.
     */
    public void addPerLocatorChangedListener( PropertyChangeListener keyListener )
    {
        propertyChangeSupport.addPropertyChangeListener( this.perMatchedLocatorChangePropertyName, keyListener );
    }


    public void removePerLocatorChangedListener( PropertyChangeListener keyListener )
    {
        propertyChangeSupport.removePropertyChangeListener( this.perMatchedLocatorChangePropertyName, keyListener );
    }
    
    
    /**
     * Registration succeeds only after an alive sample for this key has created its property name;
     * an unknown key is logged with the known keys, and the listener is not added.
     */
    public void addPerEntityStatisticsChangedListener( BuiltinTopicKey_t matchedEntityKey, PropertyChangeListener dataListener )
    {
        final String propertyName = perMatchedEntityDataPropertyNames.get( matchedEntityKey );
        
        if ( propertyName != null )
        {
            propertyChangeSupport.addPropertyChangeListener( propertyName, dataListener );
        }
        else
        {
            logger.warn( new StringBuilder( "no property match found for : " )
                             .append( BuiltinTopicKeyUtils.builtinKeyToString(matchedEntityKey) )
                             .append( "\nthese are the current keys:" )
                             .append( getPerMatchedEntityDataPropertyNames() )
                             .toString() );   
        }        
    }


    /**
     * As with keys, a locator with no assigned name is only logged, and the listener is dropped.
     */
    public void addPerLocatorStatisticsChangedListener( Locator_t matchedLocator, PropertyChangeListener dataListener )
    {
        final String propertyName = perMatchedLocatorDataPropertyNames.get( matchedLocator );
        
        if ( propertyName != null )
        {
            propertyChangeSupport.addPropertyChangeListener( propertyName, dataListener );
        }
        else
        {
            logger.warn( new StringBuilder( "no property match found for : " )
                                    .append( LocatorUtils.locatorToString(matchedLocator) )
                                    .toString() );   
        }        
    }
    
    
    /**
     * Builds the newline-separated key list used only in the warning messages.
     */
    private String getPerMatchedEntityDataPropertyNames()
    {
        final StringBuilder builder = new StringBuilder();

        for ( BuiltinTopicKey_t key : perMatchedEntityDataPropertyNames.keySet() )
        {
            builder.append( "\n" ).append( BuiltinTopicKeyUtils.builtinKeyToString(key) );
        }
        
        return builder.toString();
    }
    
    
    /**
     * The warning attaches a new Exception so the log shows the stack of the caller that asked for
     * an unknown key.
     */
    public void removePerEntityStatisticsChangedListener( BuiltinTopicKey_t matchedEntityKey, PropertyChangeListener dataListener )
    {
        final String propertyName = perMatchedEntityDataPropertyNames.get( matchedEntityKey );
        
        if ( propertyName != null )
        {
            propertyChangeSupport.removePropertyChangeListener( propertyName, dataListener );
        }
        else
        {
            logger.log( Level.WARN, new StringBuilder( "no property match found for : " )
                             .append( BuiltinTopicKeyUtils.builtinKeyToString(matchedEntityKey) )
                             .append( "\nthese are the current keys:" )
                             .append( getPerMatchedEntityDataPropertyNames() )
                             .toString(), new Exception("stack generator") );             
        }
    }
    
    
    /**
     * Unlike the key variant, this warning carries no stack trace.
     */
    public void removePerLocatorStatisticsChangedListener( Locator_t matchedLocator, PropertyChangeListener dataListener )
    {
        final String propertyName = perMatchedLocatorDataPropertyNames.get( matchedLocator );
        
        if ( propertyName != null )
        {
            propertyChangeSupport.removePropertyChangeListener( propertyName, dataListener );
        }
        else
        {
            logger.log( Level.WARN, new StringBuilder( "no property match found for : " )
                                    .append( LocatorUtils.locatorToString(matchedLocator) )
                                    .toString() );   
        }                
    }
    
    
    /**
     * Returns the TreeMap's live key view, so it changes as matches come and go, and removing
     * through it drops entries from the map.
     */
    public Set<BuiltinTopicKey_t> getMatchedEntityKeys()
    {
        return perMatchedEntityStatisticsQs.keySet();
    }


    public Set<Locator_t> getMatchedLocators()
    {
        return perMatchedLocatorStatisticsQs.keySet();
    }


    /**
     * An alive sample creates or updates the matched reader's history; any other instance state
     * tears it down, firing key-change events in both cases.
     */
    public void handlePerMatchedEntityStatisticsChanged( DataWriterEntityMatchedSubscriptionStatistics entityStatistics, 
                                                         SampleInfo sampleInfo )
    {
        // 1: the instance is alive
        if ( sampleInfo.instance_state == 1 )
        {        
            // The subscription handle is converted to a builtin key so it lines up with keys used
            // elsewhere in the tool.
            final BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey( entityStatistics.subscription_handle );
            
            BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics> q = perMatchedEntityStatisticsQs.get( key );
            
            if ( q == null )
            {
                q = new BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics>( SystemEntities.entityStatisticsMaxQueueSize );
                
                // The property name is recorded before the key-change event fires, so a listener
                // reacting to that event can register a data listener at once and still receive
                // this sample's data event below.
                perMatchedEntityDataPropertyNames.put( key, perMatchedEntityDataFromSystemEntitiesPropertyName + "/" + BuiltinTopicKeyUtils.builtinKeyToString( key ) );
                
                if ( propertyChangeSupport.hasListeners(perMatchedEntityKeyChangePropertyName) )
                {
                    // tell interested parties the datareader keys are changing
                    propertyChangeSupport.firePropertyChange( perMatchedEntityKeyChangePropertyName, null, key );
                }
                
                // The queue is stored only after the key-change event, so during that event
                // getMatchedEntityKeys does not yet contain the new key.
                perMatchedEntityStatisticsQs.put( key, q );
            }
            
            // As with entity statistics, the delta uses the previous head before offer; only the
            // datawriter_protocol_status part gets change fields.
            if ( ! q.isEmpty() )
            {
                Aggregator.calculateChangeFields( entityStatistics.datawriter_protocol_status, 
                                                  q.getFirst().message.datawriter_protocol_status );
            }
            else
            {
                Aggregator.zeroChangeFields( entityStatistics.datawriter_protocol_status );
            }

            final MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionStatistics> m = q.offer( entityStatistics, sampleInfo );
            
            // Looked up again because every later sample for a known key reaches here without
            // passing through the creation branch.
            final String propertyName = perMatchedEntityDataPropertyNames.get(key);
            
            if ( propertyName != null )
            {
                if ( propertyChangeSupport.hasListeners( propertyName ) )
                {
                    propertyChangeSupport.firePropertyChange( propertyName, null, m );
                }
            }
            else
            {
                logger.warn( new StringBuilder( "no property match found for : " )
                                .append( BuiltinTopicKeyUtils.builtinKeyToString(key) )
                                .toString() );
            }
            
        }
        else // something went away
        {
            // Removal for a key that was never seen alive is ignored silently, because the name
            // map is the membership check.
            final BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey( entityStatistics.subscription_handle );
            
            if ( this.perMatchedEntityDataPropertyNames.containsKey(key) )
            {
                // Fired while the name still exists, so listeners can call
                // removePerEntityStatisticsChangedListener without hitting the warning path.
                if ( propertyChangeSupport.hasListeners(perMatchedEntityKeyChangePropertyName) )
                {
                    // tell interested parties the datareader keys are changing
                    propertyChangeSupport.firePropertyChange( perMatchedEntityKeyChangePropertyName, key, null );
                }
                
                if ( this.perMatchedEntityDataPropertyNames.remove( key ) == null )
                {
                    logger.warn( new StringBuilder( "did not find match for key : " )
                         .append( BuiltinTopicKeyUtils.builtinKeyToString(key) )
                         .toString() );
                }
                
                // The removed queue is disposed of, so callers still holding it should not use it
                // afterwards.
                final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics> q = this.perMatchedEntityStatisticsQs.remove(key);
                
                if ( q != null ) 
                {
                    q.dispose();
                }
                else
                {
                    logger.warn( new StringBuilder( "did not find q for key : " )
                                     .append( BuiltinTopicKeyUtils.builtinKeyToString(key) )
                                     .toString() );
                }
            }
        }
    }
    
    
    /**
     * Mirrors the per-entity handler, keyed by the subscription locator instead of the reader key.
     */
    public void handlePerLocatorStatisticsChanged( DataWriterEntityMatchedSubscriptionWithLocatorStatistics entityStatistics, 
                                                   SampleInfo sampleInfo )
    {
        // 1: the instance is alive
        if ( sampleInfo.instance_state == 1 )
        {        
            // The locator is converted to the Locator_t type used as the map key, while the string
            // part of the name below is formatted from the original locator value.
            final Locator_t locator = LocatorUtils.toDdsLocator( entityStatistics.subscription_locator );
            
            BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> q = perMatchedLocatorStatisticsQs.get( locator );
            
            if ( q == null )
            {
                q = new BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>( SystemEntities.entityStatisticsMaxQueueSize );
                
                // The property name is recorded before the change event so listeners can subscribe
                // during it.
                perMatchedLocatorDataPropertyNames.put( locator, perMatchedEntityDataFromSystemEntitiesPropertyName + "/" + LocatorUtils.locatorToString( entityStatistics.subscription_locator ) );
                
                if ( propertyChangeSupport.hasListeners(perMatchedLocatorChangePropertyName) )
                {
                    // tell interested parties the matched locators are changing
                    propertyChangeSupport.firePropertyChange( perMatchedLocatorChangePropertyName, null, locator );
                }
                
                perMatchedLocatorStatisticsQs.put( locator, q );
            }
            
            // The change fields are computed before offer, against the previous sample for the
            // same locator.
            if ( ! q.isEmpty() )
            {
                Aggregator.calculateChangeFields( entityStatistics.datawriter_protocol_status, 
                                                  q.getFirst().message.datawriter_protocol_status );
            }
            else
            {
                Aggregator.zeroChangeFields( entityStatistics.datawriter_protocol_status );
            }

            final MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> m = q.offer( entityStatistics, sampleInfo );
            
            final String propertyName = perMatchedLocatorDataPropertyNames.get(locator);
            
            if ( propertyName != null )
            {
                if ( propertyChangeSupport.hasListeners( propertyName ) )
                {
                    propertyChangeSupport.firePropertyChange( propertyName, null, m );
                }
            }
            else
            {
                logger.warn( new StringBuilder( "no property match found for : " )
                                .append( LocatorUtils.locatorToString(locator) )
                                .toString() );
            }
            
        }
        else // something went away
        {
            final Locator_t locator = LocatorUtils.toDdsLocator( entityStatistics.subscription_locator );
            
            // As with keys, only locators already seen alive are removed; the change event fires
            // before the name and queue are dropped.
            if ( this.perMatchedLocatorDataPropertyNames.containsKey(locator) )
            {
                if ( propertyChangeSupport.hasListeners(perMatchedLocatorChangePropertyName) )
                {
                    // tell interested parties the matched locators are changing
                    propertyChangeSupport.firePropertyChange( perMatchedLocatorChangePropertyName, locator, null );
                }
                
                if ( this.perMatchedLocatorDataPropertyNames.remove( locator ) == null )
                {
                    logger.warn( new StringBuilder( "did not find match for key : " )
                         .append( LocatorUtils.locatorToString(locator) )
                         .toString() );
                }
                
                // Disposed once it is out of the map.
                final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> q = perMatchedLocatorStatisticsQs.remove(locator);
                
                if ( q != null ) 
                {
                    q.dispose();
                }
                else
                {
                    logger.warn( new StringBuilder( "did not find q for locator : " )
                                     .append( LocatorUtils.locatorToString(locator) )
                                     .toString() );
                }
            }
        }
    }
    
    
    /**
     * Returns null both for an unknown key and when the queue has no head.
     */
    public MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionStatistics> getPerMatchedEntityStatistics( BuiltinTopicKey_t key )
    {
        MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionStatistics> m = null;
        
        final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics> q = perMatchedEntityStatisticsQs.get( key );
        
        if ( q != null )
        {
            m = q.getFirst();
        }
        
        return m;            
    }
    
    
    public MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> getPerMatchedLocatorStatistics( Locator_t locator )
    {
        MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> m = null;
        
        final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> q = perMatchedLocatorStatisticsQs.get( locator );
        
        if ( q != null )
        {
            m = q.getFirst();
        }
        
        return m;            
    }
    
    
    /**
     * Never returns null: an unknown key gives an immutable empty list, and a known key gives the
     * queue's unmodifiable collection.
     */
    public Collection<MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionStatistics>> getAllPerMatchedEntityStatistics( BuiltinTopicKey_t key )
    {
        Collection<MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionStatistics>> c = Collections.emptyList();
        
        final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics> q = perMatchedEntityStatisticsQs.get( key );
        
        if ( q != null )
        {
            c = q.getUnmodifiableCollection();
        }
        
        return c;            
    }
    
    
    public Collection<MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>> getAllPerMatchedLocatorStatistics( Locator_t locator )
    {
        Collection<MessageAndSampleInfo<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>> c = Collections.emptyList();
        
        final BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics> q = perMatchedLocatorStatisticsQs.get( locator );
        
        if ( q != null )
        {
            c = q.getUnmodifiableCollection();
        }
        
        return c;            
    }
    
    
    public int getDomainId() 
    {
        return domainId;
    }


    /**
     * Null until a discovery sample has been offered, which is what isReliable checks for.
     */
    public MessageAndSampleInfo<PublicationBuiltinTopicData> getBuiltinTopicData() 
    {
        return builtinTopicDataQ.getFirst();
    }

    
    public MessageAndSampleInfo<DataWriterDescription> getDescription() 
    {
        return descriptionQ.getFirst();
    }
    
    
    public String getBuiltinTopicDataPropertyName() 
    {
        return builtinTopicDataPropertyName;
    }
    
    
    protected void aggregateTypeConflictData() {}
    
    
    /**
     * Sends the current builtin and description heads again with a null old value, which makes
     * PropertyChangeSupport deliver them unconditionally to current listeners; empty queues are
     * skipped.
     */
    public void fireArtificialPropertyChangeEvents()
    {
        super.fireArtificialPropertyChangeEvents();
        
        final MessageAndSampleInfo<PublicationBuiltinTopicData> b = builtinTopicDataQ.getFirst();
        
        if ( b != null ) 
        {
            propertyChangeSupport.firePropertyChange(builtinTopicDataPropertyName, null, b);
        }
        
        final MessageAndSampleInfo<DataWriterDescription> d = descriptionQ.getFirst();
        
        if ( d != null )
        {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName, null, d);
        }
    }
    
    
    /**
     * Must read in exactly the order writeExternal writes: domain, topic, type, description queue,
     * entity and locator queues with their counts, five event names, then the two name maps.
     */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        super.readExternal( in );
        
        domainId = in.readInt();
        topicName = (String)in.readObject();
        typeName = (String)in.readObject();

        // The description queue replaces the field wholesale, while the maps below are filled
        // entry by entry into the collections made by the constructor.
        descriptionQ = (BoundedMessageDeque<DataWriterDescription>)in.readObject();

        // Each map is preceded by its entry count, and each entry is a key read through
        // ExternalizableUtils followed by its object value.
        int size = in.readInt();

        for ( int i = 0; i < size; i++ )
        {
            final BuiltinTopicKey_t key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal( in, key );

            perMatchedEntityStatisticsQs.put( key, (BoundedMessageDeque<DataWriterEntityMatchedSubscriptionStatistics>)in.readObject() );
        }

        size = in.readInt();

        for ( int i = 0; i < size; i++ )
        {
            final Locator_t locator = new Locator_t();
            ExternalizableUtils.readLocator_tExternal( in, locator );

            perMatchedLocatorStatisticsQs.put( locator, (BoundedMessageDeque<DataWriterEntityMatchedSubscriptionWithLocatorStatistics>)in.readObject() );
        }
        
        // These five names must follow the same order as writeExternal's five writeObject calls,
        // or the fields are assigned each other's values.
        builtinTopicDataPropertyName = (String)in.readObject();
        perMatchedEntityKeyChangePropertyName = (String)in.readObject();
        perMatchedLocatorChangePropertyName = (String)in.readObject();
        perMatchedEntityDataFromSystemEntitiesPropertyName = (String)in.readObject();
        perMatchedLocatorDataFromSystemEntitiesPropertyName = (String)in.readObject();

        size = in.readInt();

        for ( int i = 0; i < size; i++ )
        {
            final BuiltinTopicKey_t key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal( in, key );

            perMatchedEntityDataPropertyNames.put( key, (String)in.readObject() );
        }
        
        size = in.readInt();
        
        for ( int i = 0; i < size; i++ )
        {
            final Locator_t locator = new Locator_t();
            ExternalizableUtils.readLocator_tExternal( in, locator );

            perMatchedLocatorDataPropertyNames.put( locator, (String)in.readObject() );
        }
    }
    
    
    /**
     * The field order here defines the stream format that readExternal relies on; reordering
     * either side alone corrupts deserialization.
     */
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        super.writeExternal( out );
        
        out.writeInt( domainId );
        out.writeObject( topicName );
        out.writeObject( typeName );

        out.writeObject( descriptionQ );

        // Each map is written as a count and then key/value pairs in comparator order, with keys
        // going through ExternalizableUtils and values through writeObject.
        out.writeInt( perMatchedEntityStatisticsQs.size() );

        for ( BuiltinTopicKey_t key : perMatchedEntityStatisticsQs.keySet() )
        {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal( out, key );
            out.writeObject( perMatchedEntityStatisticsQs.get(key) );
        }

        out.writeInt( perMatchedLocatorStatisticsQs.size() );

        for ( Locator_t locator : perMatchedLocatorStatisticsQs.keySet() )
        {
            ExternalizableUtils.writeLocator_tExternal( out, locator );
            out.writeObject( perMatchedLocatorStatisticsQs.get(locator) );
        }
        
        out.writeObject( builtinTopicDataPropertyName );
        out.writeObject( perMatchedEntityKeyChangePropertyName );
        out.writeObject( perMatchedLocatorChangePropertyName );
        out.writeObject( perMatchedEntityDataFromSystemEntitiesPropertyName );
        out.writeObject( perMatchedLocatorDataFromSystemEntitiesPropertyName );
        
        // The name maps are written last; their sizes can differ from the queue maps only if the
        // earlier removal warnings were hit.
        out.writeInt( perMatchedEntityDataPropertyNames.size() );

        for ( BuiltinTopicKey_t key : perMatchedEntityDataPropertyNames.keySet() )
        {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal( out, key );
            out.writeObject( perMatchedEntityDataPropertyNames.get(key) );
        }
        
        out.writeInt( perMatchedLocatorDataPropertyNames.size() );
        
        for ( Locator_t locator : perMatchedLocatorDataPropertyNames.keySet() )
        {
            ExternalizableUtils.writeLocator_tExternal( out, locator );
            out.writeObject( perMatchedLocatorDataPropertyNames.get(locator) );
        }
    }
}
