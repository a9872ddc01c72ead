/*
 * Models one DDS data reader as seen through monitoring. It is built from a discovered
 * subscription sample or a reader description sample, then listens on SystemEntities for later
 * subscription samples and for per-matched-publication statistics. Each sample goes into a bounded
 * queue, change fields are derived against that queue's head, and the result is re-fired through
 * propertyChangeSupport under per-model names. A key-change event announces each matched
 * publication arriving or leaving, after which callers subscribe to that publication's own
 * statistics name.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.datamodels.DiscoveryMetrics;
import com.lornevex.tools.ddsinterface.utils.Aggregator;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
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

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderDescription;
import rti.dds.monitoring.DataReaderEntityMatchedPublicationStatistics;
import rti.dds.monitoring.DataReaderEntityStatistics;

/**
 * DataReaderModel keeps track of the last DataReaderDescription sample and builtin topic data
 * topic sample. It also aggregates all the DataReaderStatistics events together.
 */
public class DataReaderModel extends SystemEntityModel
{
    private final static Logger logger = Logger.getLogger(DataReaderModel.class);

    // Model data
    
    protected int domainId;
    /**
     * Sort key in compareTo and the text in getShortDescription; stays null on a no-arg instance
     * until readExternal sets it.
     */
    protected String topicName;
    protected String typeName;    

    // Entity Data
    
    protected BoundedMessageDeque<SubscriptionBuiltinTopicData> builtinTopicDataQ;
    /**
     * Bounded history of reader description samples, read through getDescription. The no-arg
     * constructor leaves it unset and readExternal supplies it.
     */
    protected BoundedMessageDeque<DataReaderDescription> descriptionQ;
    /**
     * One bounded queue per matched publication, keyed by the key derived from the publication
     * handle and ordered by BuiltinTopicKey_tComparator; a queue is added on the first alive
     * sample and removed and disposed on a not-alive one.
     */
    protected SortedMap<BuiltinTopicKey_t, BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics>> perMatchedEntityStatisticsQs;

    // Property names
    
    private String builtinTopicDataPropertyName;
    /**
     * Event name for matched-publication arrival, fired with old null and new key, and removal,
     * fired with old key and new null.
     */
    private String perMatchedEntityKeyChangePropertyName;
    /**
     * Name this model listens on in SystemEntities for per-matched-publication statistics; also
     * the prefix of every per-key name in perMatchedEntityDataPropertyNames.
     */
    private String perMatchedEntityDataFromSystemEntitiesPropertyName;
    /**
     * Maps each known matched publication key to the event name its statistics fire under: the
     * prefix, a slash, then the key's string form. handlePerMatchedEntityStatisticsChanged adds
     * and removes these entries together with the queues.
     */
    private SortedMap<BuiltinTopicKey_t,String> perMatchedEntityDataPropertyNames;
    
    /**
     * Builds the model from a discovered subscription: key, topic and type come from the sample,
     * which is then queued as the first builtin topic data.
     */
    public DataReaderModel(SubscriptionBuiltinTopicData subscriptionBuiltinTopicData, 
                           SampleInfo sampleInfo,
                           int domainId)
    {
        this(   subscriptionBuiltinTopicData.key, 
                domainId,                 
                subscriptionBuiltinTopicData.topic_name,
                subscriptionBuiltinTopicData.type_name);
        handleBuiltinTopicDataChanged(subscriptionBuiltinTopicData, sampleInfo);
    }
    
    /**
     * Builds the model from a monitoring description; its entity_key is converted to the DDS key
     * form, and the description becomes the first queued description.
     */
    public DataReaderModel(DataReaderDescription dataReaderDescription, SampleInfo sampleInfo)
    {
        this(   BuiltinTopicKeyUtils.toDdsKey(dataReaderDescription.entity_key),
                dataReaderDescription.domain_id,
                dataReaderDescription.topic_name,
                dataReaderDescription.type_name);
        handleDescriptionChanged(dataReaderDescription, sampleInfo);
    }
    
    /**
     * Shared setup: hands the description and statistics topic names to the superclass, creates
     * the empty queues and maps, derives this reader's property names from the key, and registers
     * with SystemEntities for the two names propertyChange handles. Registration is done before
     * the public constructors queue their first sample.
     */
    private DataReaderModel(BuiltinTopicKey_t key, 
                            int domainId,                            
                            String topicName,
                            String typeName)
    {
        super(  key, 
                "rti/dds/monitoring/dataReaderDescription", 
                "rti/dds/monitoring/dataReaderEntityStatistics");
        
        this.domainId = domainId;
        this.topicName = topicName;
        this.typeName = typeName;
        
        this.builtinTopicDataQ = new BoundedMessageDeque<SubscriptionBuiltinTopicData>(
                SystemEntities.builtinTopicDataMaxQueueSize);
        
        this.descriptionQ = new BoundedMessageDeque<DataReaderDescription>(
                SystemEntities.descriptionMaxQueueSize);        
        
        this.perMatchedEntityStatisticsQs = new TreeMap<BuiltinTopicKey_t, BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics>>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        
        builtinTopicDataPropertyName =
            SystemEntities.makePropertyName(
                    SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME,
                    key);
        SystemEntities.getInstance().addPropertyChangeListener(builtinTopicDataPropertyName, this);
        
        // signals that a matched publication key was added or removed
        perMatchedEntityKeyChangePropertyName = SystemEntities.makePropertyName("keyChangeFor/rti/dds/monitoring/dataReaderEntityMatchedPublicationStatistics", key);
        this.perMatchedEntityDataPropertyNames = new TreeMap<BuiltinTopicKey_t, String>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        perMatchedEntityDataFromSystemEntitiesPropertyName = SystemEntities.makePropertyName("rti/dds/monitoring/dataReaderEntityMatchedPublicationStatistics", key);
        SystemEntities.getInstance().addPropertyChangeListener(perMatchedEntityDataFromSystemEntitiesPropertyName, this);
    }

    /** 
     * empty constructor provided to satisfy Externalizable requirement
     */
    public DataReaderModel()
    {
        // No key or domain exists yet; domainId stays Integer.MIN_VALUE and topicName stays null
        // until readExternal fills them. No SystemEntities listener is registered here.
        this.domainId = Integer.MIN_VALUE;
        this.builtinTopicDataQ = new BoundedMessageDeque<SubscriptionBuiltinTopicData>(
                SystemEntities.builtinTopicDataMaxQueueSize);
        this.perMatchedEntityDataPropertyNames = new TreeMap<BuiltinTopicKey_t, String>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        this.perMatchedEntityStatisticsQs = new TreeMap<BuiltinTopicKey_t, BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics>>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
    }
    
    @Override
    public int compareTo(SystemEntityModel other)
    {
        // Readers order among themselves by topic name, so a reader on topic A sorts before one on
        // topic B; any reader sorts before any DataWriterModel, and other kinds fall to the
        // superclass ordering.
        if (other instanceof DataReaderModel) return this.topicName.compareTo(((DataReaderModel)other).topicName);
        if (other instanceof DataWriterModel) return -1;
        return super.compareTo(other);
    }
    

    public String getTopicName()
    {
        return this.topicName;
    }

    public String getTypeName()
    {
        return this.typeName;
    }
    
    /**
     * Prefers the discovered subscription data, where a non-null content filter topic name means
     * filtered; only with no builtin sample does it use the description's is_content_filtered
     * flag, and with neither it logs a warning and answers false.
     */
    public boolean isContentFiltered()
    {
        MessageAndSampleInfo<SubscriptionBuiltinTopicData> builtinData = getBuiltinTopicData();
        if (builtinData!=null)
        {
            if (builtinData.message.content_filter_property.content_filter_topic_name!=null)
                return true;
            return false;
        }
        MessageAndSampleInfo<DataReaderDescription> description = getDescription();
        if (description!=null)
        {
            return description.message.is_content_filtered;
        }
        logger.warn("both builtin topic and description data are null!");
        return false;
    }

    /**
     * Same fallback order as isContentFiltered. The two sources use different QoS kind types, so
     * each is compared with its own RELIABLE constant: the DDS infrastructure enum for builtin
     * data, the CyneVo one for descriptions.
     */
    public boolean isReliable()
    {
        MessageAndSampleInfo<SubscriptionBuiltinTopicData> builtinData = getBuiltinTopicData();
        if (builtinData!=null)
        {
            return builtinData.message.reliability.kind.equals(ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS);
        }
        MessageAndSampleInfo<DataReaderDescription> description = getDescription();
        if (description!=null)
        {
            return description.message.qos.reliability.kind.equals(CyneVo.ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS);
        }
        logger.warn("both builtin topic and description data are null!");
        return false;
    }
    
    @Override
    public String getShortDescription()
    {
        return "DR { " + this.topicName + " }";
    }
    
    @Override
    public String getVeryShortDescription()
    {
        return "DR";
    }

    /**
     * The superclass sees every event first. The new value is cast to SampleAndSampleInfo before
     * the name is checked, so every event delivered here must carry one or null; only builtin
     * subscription data and per-matched-publication statistics are handled below.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        super.propertyChange(event);
        SampleAndSampleInfo s = (SampleAndSampleInfo)event.getNewValue();
        
        if (event.getPropertyName().equals(builtinTopicDataPropertyName))
        {
            handleBuiltinTopicDataChanged(
                    (SubscriptionBuiltinTopicData)s.sample,
                    s.sampleInfo);
        }
        else if (event.getPropertyName().equals(perMatchedEntityDataFromSystemEntitiesPropertyName))
        {
            handlePerMatchedEntityStatisticsChanged(
                    (DataReaderEntityMatchedPublicationStatistics)s.sample,
                    s.sampleInfo);
        }
    }

    /**
     * Reads the current head before offering, so listeners get the previous and the new sample as
     * old and new values; the event is built only when someone listens on this name.
     */
    private void handleBuiltinTopicDataChanged(
            SubscriptionBuiltinTopicData subscriptionBuiltinTopicData,
            SampleInfo sampleInfo)
    {
        MessageAndSampleInfo<SubscriptionBuiltinTopicData> oldValue, newValue;
        oldValue = getBuiltinTopicData();
        newValue = builtinTopicDataQ.offer(subscriptionBuiltinTopicData, sampleInfo);
        if (propertyChangeSupport.hasListeners(builtinTopicDataPropertyName))
        {
            propertyChangeSupport.firePropertyChange(builtinTopicDataPropertyName, oldValue, newValue);
        }
    }

    /**
     * Mirrors handleBuiltinTopicDataChanged for descriptions, firing under the superclass's
     * descriptionPropertyName.
     */
    @Override
    public void handleDescriptionChanged(
            Object description,
            SampleInfo sampleInfo)
    {
        MessageAndSampleInfo<DataReaderDescription> oldValue, newValue;
        DataReaderDescription dataReaderDescription = (DataReaderDescription)description;
        oldValue = getDescription();
        newValue = descriptionQ.offer(dataReaderDescription, sampleInfo);
        if (propertyChangeSupport.hasListeners(descriptionPropertyName))
        {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName, oldValue, newValue);
        }
    }

    /**
     * Keeps one queue per statistics period in dataReaderStatisticsQs, derives the sample's change
     * fields, stores and re-fires it, then passes the period and subscription matched status on as
     * DiscoveryMetrics.
     */
    @Override
    public void handleEntityStatisticsChanged(
            Object entityStatistics,
            SampleInfo sampleInfo)
    {
        DataReaderEntityStatistics statistics = (DataReaderEntityStatistics)entityStatistics;
        // The period is copied into a new Duration_t and that copy becomes the map key, so the key
        // is a separate object from the incoming sample's period.
        Duration_t period = new Duration_t();
        period.sec = statistics.period.sec;
        period.nanosec = statistics.period.nanosec;

        DataReaderEntityStatistics first;
        BoundedMessageDeque<DataReaderEntityStatistics> q = dataReaderStatisticsQs.get(period); 
        // The first sample of a period creates its queue: samples with 1 s and 5 s periods get two
        // queues, each aggregated only against its own history.
        if (q==null)
        {
            q = new BoundedMessageDeque<DataReaderEntityStatistics>(SystemEntities.entityStatisticsMaxQueueSize);
            dataReaderStatisticsQs.put(period, q);
        }

        // With history, change fields are computed against the message at the head of this
        // period's queue.
        if (!q.isEmpty())
        {
            // now aggregate
            first = q.getFirst().message;
            
            Aggregator.calculateChangeFields(statistics, first);
        }
        else
        {
            // With no history, change fields are zeroed and then computed against a
            // default-constructed statistics object, passing false as the extra argument.
            Aggregator.zeroChangeFields(statistics);
            
            // accumulate against an empty first sample
            DataReaderEntityStatistics fakeFirstStatistics = new DataReaderEntityStatistics();
            Aggregator.calculateChangeFields(statistics, fakeFirstStatistics, false);
        }
        
        // Store the current sample in the per-period queue
        MessageAndSampleInfo<DataReaderEntityStatistics> m = q.offer(statistics, sampleInfo);
        
        // The old value is null, so PropertyChangeSupport delivers the event even when the new
        // message equals an earlier one.
        if (propertyChangeSupport.hasListeners(dataReaderStatisticsPropertyName))
        {
            propertyChangeSupport.firePropertyChange(dataReaderStatisticsPropertyName, null, m);
        }

        // Only the period and subscription matched status are filled; the six counts stay 0 and
        // publicationMatchedStatus keeps its default-created value.
        DiscoveryMetrics dm = new DiscoveryMetrics();
        
        dm.period.sec = period.sec;
        dm.period.nanosec = period.nanosec;
        
        dm.subscriptionMatchedStatus = statistics.subscription_matched_status.status;

        handleDiscoveryMetricsChanged(period, dm, sampleInfo);
    }

    /**
     * Key-change listeners learn of matched publications arriving, with the key as new value, and
     * leaving, with the key as old value.
     */
    public void addPerEntityKeyChangedListener(PropertyChangeListener keyListener)
    {
        this.propertyChangeSupport.addPropertyChangeListener(perMatchedEntityKeyChangePropertyName, keyListener);
    }
    
    public void removePerEntityKeyChangedListener(PropertyChangeListener keyListener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(perMatchedEntityKeyChangePropertyName, keyListener);
    }

    /**
     * Works only for a key already seen alive, since the per-key name exists only once
     * handlePerMatchedEntityStatisticsChanged records it; an earlier call just logs the known
     * keys. Subscribing from the key-change event works, because the name is recorded before that
     * event fires.
     */
    public void addPerEntityStatisticsChangedListener(BuiltinTopicKey_t matchedEntityKey, PropertyChangeListener dataListener)
    {
        String propertyName = perMatchedEntityDataPropertyNames.get(matchedEntityKey);
        if (propertyName!=null)
        {
            propertyChangeSupport.addPropertyChangeListener(propertyName, dataListener);
        }
        else
        {
            logger.warn("no property match found for : " + BuiltinTopicKeyUtils.builtinKeyToString(matchedEntityKey) +
                    "\nthese are the current keys:" + this.getPerMatchedEntityDataPropertyNames());
        }
    }
    
    /**
     * Same lookup as the add method; once a key is disposed its name is gone and the call only
     * logs.
     */
    public void removePerEntityStatisticsChangedListener(BuiltinTopicKey_t matchedEntityKey, PropertyChangeListener dataListener)
    {
        String propertyName = perMatchedEntityDataPropertyNames.get(matchedEntityKey);
        if (propertyName!=null)
        {
            propertyChangeSupport.removePropertyChangeListener(propertyName, dataListener);
        }
        else
        {
            logger.warn("no property match found for : " + BuiltinTopicKeyUtils.builtinKeyToString(matchedEntityKey) +
                    "\nthese are the current keys:" + this.getPerMatchedEntityDataPropertyNames());
        }
    }
    
    /**
     * Formats the known matched keys for warning messages, each preceded by a newline; gives an
     * empty string when none are known.
     */
    private String getPerMatchedEntityDataPropertyNames()
    {
        StringBuilder b = new StringBuilder();
        for (BuiltinTopicKey_t t:this.perMatchedEntityDataPropertyNames.keySet())
        {
            b.append("\n").append(BuiltinTopicKeyUtils.builtinKeyToString(t));
        }
        return b.toString();
    }
    
    /**
     * Returns the TreeMap's key set view, so it changes as publications are added or disposed and
     * iterates in comparator order.
     */
    public Set<BuiltinTopicKey_t> getMatchedEntityKeys()
    {
        return this.perMatchedEntityStatisticsQs.keySet();
    }
    
    /**
     * Alive samples create state for a new publication key if needed, derive change fields on
     * datareader_protocol_status, then queue and re-fire the sample. Any other instance state
     * removes the key's name and queue if the key is known and otherwise does nothing.
     */
    public void handlePerMatchedEntityStatisticsChanged(DataReaderEntityMatchedPublicationStatistics entityStatistics, SampleInfo sampleInfo)
    {
        // 1 is the alive instance state
        if (sampleInfo.instance_state== 1)
        {
            BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(entityStatistics.publication_handle);
            BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics> q = perMatchedEntityStatisticsQs.get(key);
            if (q==null)
            {
                q = new BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics>(SystemEntities.entityStatisticsMaxQueueSize);
                // The name is recorded before the key-change event, so a listener reacting to it
                // can subscribe at once; the queue is stored only after the event, so during it
                // getMatchedEntityKeys lacks the key and getPerMatchedEntityStatistics returns
                // null for it.
                perMatchedEntityDataPropertyNames.put(key, perMatchedEntityDataFromSystemEntitiesPropertyName + "/" + BuiltinTopicKeyUtils.builtinKeyToString(key));
                if (propertyChangeSupport.hasListeners(perMatchedEntityKeyChangePropertyName))
                {
                    propertyChangeSupport.firePropertyChange(perMatchedEntityKeyChangePropertyName, null, key);
                }
                perMatchedEntityStatisticsQs.put(key, q);
            }
    
            DataReaderEntityMatchedPublicationStatistics firstEntityStatistics;
            // Only the protocol status sub-record is aggregated, against the head of this
            // publication's queue; the first sample for a key has its change fields zeroed.
            if (!q.isEmpty())
            {
                // now aggregate
                firstEntityStatistics = q.getFirst().message;
                Aggregator.calculateChangeFields(
                        entityStatistics.datareader_protocol_status, 
                        firstEntityStatistics.datareader_protocol_status);
            }
            else
            {
                Aggregator.zeroChangeFields(entityStatistics.datareader_protocol_status);
            }
    
            // Store the current sample in the per-publication queue
            MessageAndSampleInfo<DataReaderEntityMatchedPublicationStatistics> m = q.offer(entityStatistics, sampleInfo);
            
            // For an alive key this finds the name recorded when its queue was created.
            String propertyName = perMatchedEntityDataPropertyNames.get(key);
            if (propertyName!=null)
            {
                if (propertyChangeSupport.hasListeners(propertyName))
                {
                    propertyChangeSupport.firePropertyChange(propertyName, null, m);
                }
            }
            else
            {
                logger.warn("no property match found for : " + BuiltinTopicKeyUtils.builtinKeyToString(key));
            }
        }
        else
        {
            // not alive -- dispose!
            BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(entityStatistics.publication_handle);
            // Disposal of a key never seen alive is ignored. The key-change event fires before
            // removal, so listeners can still read the key's last statistics during it.
            if (this.perMatchedEntityDataPropertyNames.containsKey(key))
            {
                if (propertyChangeSupport.hasListeners(perMatchedEntityKeyChangePropertyName))
                {
                    propertyChangeSupport.firePropertyChange(perMatchedEntityKeyChangePropertyName, key, null);
                }
                if (this.perMatchedEntityDataPropertyNames.remove(key)==null)
                {
                    logger.warn("did not find match for key : " + BuiltinTopicKeyUtils.builtinKeyToString(key));
                }
                BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics> q = this.perMatchedEntityStatisticsQs.remove(key);
                if (q!=null)
                {
                    // The removed queue is disposed only after both map entries are gone.
                    q.dispose();
                }
                else
                {
                    logger.warn("did not find q for key : " + BuiltinTopicKeyUtils.builtinKeyToString(key));
                }
            }
        }
    }
    
    /**
     * Head of the key's queue, or null when the key has no queue.
     */
    public MessageAndSampleInfo<DataReaderEntityMatchedPublicationStatistics> getPerMatchedEntityStatistics(BuiltinTopicKey_t key)
    {
        MessageAndSampleInfo<DataReaderEntityMatchedPublicationStatistics> m = null;
        BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics> q = this.perMatchedEntityStatisticsQs.get(key);
        if (q!=null) m = q.getFirst();
        return m;
    }
    
    /**
     * Gives an empty immutable list for an unknown key rather than null; otherwise the queue's
     * unmodifiable collection.
     */
    public Collection<MessageAndSampleInfo<DataReaderEntityMatchedPublicationStatistics>> getAllPerMatchedEntityStatistics(BuiltinTopicKey_t key)
    {
        Collection<MessageAndSampleInfo<DataReaderEntityMatchedPublicationStatistics>> c = Collections.emptyList();
        BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics> q = this.perMatchedEntityStatisticsQs.get(key);
        if (q!=null) 
        {
            c = q.getUnmodifiableCollection();
        }
        return c;
    }
    
    public int getDomainId()
    {
        return this.domainId;
    }
    
    /**
     * Head of the builtin queue; isContentFiltered and isReliable treat null as no builtin data.
     */
    public MessageAndSampleInfo<SubscriptionBuiltinTopicData> getBuiltinTopicData()
    {
        return this.builtinTopicDataQ.getFirst();
    }
    
    @Override
    public MessageAndSampleInfo<DataReaderDescription> getDescription()
    {
        return descriptionQ.getFirst();
    }
    
    @Override
    public String getDescriptionPropertyName()
    {
        return this.descriptionPropertyName;
    }
    
    public String getEntityStatisticsPropertyName()
    {
        return this.entityStatisticsPropertyName;
    }
    
    public String getBuiltinTopicDataPropertyName()
    {
        return builtinTopicDataPropertyName;
    }
    
    @Override
    protected void aggregateTypeConflictData()
    {
        
    }

    /**
     * Replays the current builtin and description heads with a null old value, so
     * PropertyChangeSupport always delivers them and listeners get the present state without
     * waiting for a new sample; per-publication statistics are not replayed.
     */
    @Override
    public void fireArtificialPropertyChangeEvents()
    {
        super.fireArtificialPropertyChangeEvents();
        
        MessageAndSampleInfo<SubscriptionBuiltinTopicData> b = builtinTopicDataQ.getFirst();
        if (b!=null)
        {
            propertyChangeSupport.firePropertyChange(builtinTopicDataPropertyName, null, b);
        }
        
        MessageAndSampleInfo<DataReaderDescription> d = descriptionQ.getFirst();
        if (d!=null)
        {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName, null, d);
        }
    }

    /**
     * Reads in writeExternal's exact order. builtinTopicDataQ is neither written nor read, so a
     * restored model keeps the empty queue made by the no-arg constructor and the reliability and
     * filter checks fall back to the description. No SystemEntities registration takes place here.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
                                            ClassNotFoundException
    {
        super.readExternal(in);
        this.domainId = in.readInt();
        this.topicName = (String)in.readObject();
        this.typeName = (String)in.readObject();
        
        // generic type arguments are not checked at runtime, so these casts are unchecked
        this.descriptionQ = (BoundedMessageDeque<DataReaderDescription>)in.readObject();
        
        // A count followed by that many key and queue pairs, each key read into a fresh
        // BuiltinTopicKey_t.
        int size = in.readInt();
        BuiltinTopicKey_t key;
        BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics> q;
        for (int i = 0; i<size; i++)
        {
            key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, key);

            q = (BoundedMessageDeque<DataReaderEntityMatchedPublicationStatistics>)in.readObject();
            perMatchedEntityStatisticsQs.put(key, q);
        }
        
        builtinTopicDataPropertyName = (String)in.readObject();
        perMatchedEntityKeyChangePropertyName = (String)in.readObject();
        perMatchedEntityDataFromSystemEntitiesPropertyName = (String)in.readObject();
        // Second count: key and property name pairs that refill perMatchedEntityDataPropertyNames.
        size = in.readInt();
        String propertyName;
        for (int i = 0; i<size; i++)
        {
            key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, key);

            propertyName = (String)in.readObject();
            perMatchedEntityDataPropertyNames.put(key, propertyName);
        }
    }

    /**
     * Layout: superclass state, domainId, topicName, typeName, descriptionQ, the queue count with
     * key and queue pairs, the three property names, then the name count with key and name pairs.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        super.writeExternal(out);
        out.writeInt(domainId);
        out.writeObject(topicName);
        out.writeObject(typeName);
        
        out.writeObject(descriptionQ);
        out.writeInt(perMatchedEntityStatisticsQs.size());
        for(BuiltinTopicKey_t key:perMatchedEntityStatisticsQs.keySet())
        {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
            out.writeObject(perMatchedEntityStatisticsQs.get(key));
        }
        
        out.writeObject(builtinTopicDataPropertyName);
        out.writeObject(perMatchedEntityKeyChangePropertyName);
        out.writeObject(perMatchedEntityDataFromSystemEntitiesPropertyName);
        out.writeInt(perMatchedEntityDataPropertyNames.size());
        for(BuiltinTopicKey_t key:perMatchedEntityDataPropertyNames.keySet())
        {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
            out.writeObject(perMatchedEntityDataPropertyNames.get(key));
        }
    }
}
