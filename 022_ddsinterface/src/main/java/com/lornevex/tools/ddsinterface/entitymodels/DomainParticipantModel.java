/*
 * Models one domain participant. It keeps bounded queues of the participant's builtin topic data
 * and its monitoring description, turns incoming statistics into discovery metrics, and tracks
 * publisher and subscriber children for aggregation. The keyed constructor registers the model
 * with the shared SystemEntities source under a property name built from its key, so builtin topic
 * data samples arrive through propertyChange; description and statistics samples are handed to the
 * two handler methods. Each builtin data or description update offers the sample to its queue,
 * fires a change event carrying the previous first element and the offered result, then sets the
 * participant name, which fires its own event. A statistics sample is first forwarded to the
 * owning process model, if one is registered, and then assembled into discovery metrics for this
 * participant.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.datamodels.DiscoveryMetrics;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.SampleAndSampleInfo;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataWriterEntityStatistics;
import rti.dds.monitoring.DomainParticipantDescription;
import rti.dds.monitoring.DomainParticipantEntityStatistics;

/**
 * Model that represents a domain participant in the system.
 */
public class DomainParticipantModel extends SystemEntityModel {

    //==================================================================================================================
    // Private Static Fields

    private static final Logger logger = Logger.getLogger(DomainParticipantModel.class);

    
    //==================================================================================================================
    // Public Static Fields

    public final static String PARTICIPANT_NAME_PROPERTY_NAME = "participantName";
    
    
    //==================================================================================================================
    // Protected Fields
    
    protected int domainId;

    /**
     * Taken from either a builtin topic data sample or a description sample, whichever was handled
     * last; it stays null until one arrives.
     */
    protected String name;
    
    /**
     * getBuiltinTopicData reads this queue's first element. The queue is not serialized, so a
     * deserialized copy starts with it empty.
     */
    protected BoundedMessageDeque<ParticipantBuiltinTopicData> builtinTopicDataQ;

    /**
     * Queue of description samples for the Domain Participant itself.
     */
    protected BoundedMessageDeque<DomainParticipantDescription> descriptionQ;

    /**
     * Keys of publisher and subscriber children only, ordered by the key comparator.
     */
    protected SortedSet<BuiltinTopicKey_t> aggregateChildren;    
    
    //==================================================================================================================
    // Private Fields
    
    private String builtinTopicDataPropertyName;

    //==================================================================================================================
    // Constructors

    /**
     * Create the model that represents a domain participant in the DDS System.
     * 
     * @param key
     */
    public DomainParticipantModel(BuiltinTopicKey_t key, int domainId) {
        // The two strings are the monitoring description and statistics paths passed to the base.
        super(key, "rti/dds/monitoring/domainParticipantDescription",
              "rti/dds/monitoring/domainParticipantEntityStatistics");

        this.domainId = domainId;
        this.builtinTopicDataQ = new BoundedMessageDeque<ParticipantBuiltinTopicData>(SystemEntities.builtinTopicDataMaxQueueSize);
        this.descriptionQ = new BoundedMessageDeque<DomainParticipantDescription>(SystemEntities.descriptionMaxQueueSize); 
        
        // The name joins the participant builtin topic name with this key, so it is specific to
        // this participant.
        this.builtinTopicDataPropertyName = SystemEntities.makePropertyName(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME, key);
        // From here on, SystemEntities delivers events under that name to propertyChange.
        SystemEntities.getInstance().addPropertyChangeListener(this.builtinTopicDataPropertyName, this);
        
        this.aggregateChildren = new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
    }

    /**
     * Do-nothing constructor for use by serialization mechanism.
     */
    public DomainParticipantModel() {
        // descriptionQ stays null until readExternal assigns the deserialized queue, so
        // getDescription and the handlers must not run before then.
        this.domainId = Integer.MIN_VALUE;
        this.builtinTopicDataQ = new BoundedMessageDeque<ParticipantBuiltinTopicData>(SystemEntities.builtinTopicDataMaxQueueSize);
        this.descriptionQ = null; 
        this.aggregateChildren = new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        // readExternal restores this name but does not register a listener, so a deserialized copy
        // does not receive builtin data events on its own.
        this.builtinTopicDataPropertyName = null;
    }

    
    //==================================================================================================================
    // Public Methods
    
    @Override
    public String getShortDescription() {
        // With no description yet the result is "DP?"; with domain_id 3 it is "DP : 3".
        MessageAndSampleInfo<DomainParticipantDescription> d = getDescription();
        return new StringBuilder().append("DP").append((d == null) ? "?" : (" : " + d.message.domain_id)).toString();
    }
    
    @Override
    public String getVeryShortDescription() {
    	return "DP";
    }
    
    /**
     * Overridden to perform extra duties related to BuiltinTopicData updates.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
    	// The base handles every event first, and the builtin data branch runs only when the name
    	// matches this participant's own property name.
    	super.propertyChange(event);
    	// The cast happens before the name check, so every event reaching this model must carry a
    	// SampleAndSampleInfo or be null.
    	SampleAndSampleInfo s = (SampleAndSampleInfo) event.getNewValue();
    	String propertyName = event.getPropertyName();
    	if (propertyName.equals(this.builtinTopicDataPropertyName)) {
    		ParticipantBuiltinTopicData pbitd = (ParticipantBuiltinTopicData) s.sample;
    		// The old value is read before offer so the event reports the first element as it was
    		// before this sample.
    		MessageAndSampleInfo<ParticipantBuiltinTopicData> oldValue = this.getBuiltinTopicData();
    		MessageAndSampleInfo<ParticipantBuiltinTopicData> newValue = this.builtinTopicDataQ.offer(pbitd, s.sampleInfo);
    		if (this.propertyChangeSupport.hasListeners(this.builtinTopicDataPropertyName)) {
    			this.propertyChangeSupport.firePropertyChange(this.builtinTopicDataPropertyName, oldValue, newValue);
    		}
    		// We have a builtin topic data update.  Let's set the participant name.
    		this.setName(newValue.message.participant_name.name);
    	}
    }
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#handleDescriptionChanged(java.lang.Object, 
     * 	com.lornevex.dds.subscription.SampleInfo)
     */
    @Override
    public void handleDescriptionChanged(Object description, SampleInfo sampleInfo) {
        // This follows the same order as the builtin data path: capture the old value, offer, fire
        // only if someone listens, then update the name.
        DomainParticipantDescription domainParticipantDescription = (DomainParticipantDescription) description;
        MessageAndSampleInfo<DomainParticipantDescription> oldValue = this.getDescription();
        MessageAndSampleInfo<DomainParticipantDescription> newValue = this.descriptionQ.offer(domainParticipantDescription, sampleInfo);
        if (this.propertyChangeSupport.hasListeners(this.descriptionPropertyName)) {
        	this.propertyChangeSupport.firePropertyChange(this.descriptionPropertyName, oldValue, newValue);
        }
        // The QoS name overwrites any name taken from builtin data, so the name always reflects
        // the last sample of either kind.
        this.setName(domainParticipantDescription.qos.participant_name.name);
    }

    /**
     * @return the participant name, or <code>null</code> if not set.
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * oldName is captured before assignment so the event carries both the previous and the new
     * name.
     */
    private void setName(String name) {
        String oldName = this.name;
        this.name = name;
        this.propertyChangeSupport.firePropertyChange(PARTICIPANT_NAME_PROPERTY_NAME, oldName, this.name);
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#handleEntityStatisticsChanged(java.lang.Object, com.lornevex.dds.subscription.SampleInfo)
     */
    @Override
    public void handleEntityStatisticsChanged(Object entityStatistics, SampleInfo sampleInfo) {
        DomainParticipantEntityStatistics statistics = (DomainParticipantEntityStatistics) entityStatistics;
        
        // The period is copied into a new Duration_t that both the statistics lookups and the
        // metrics use, rather than sharing the sample's object.
        Duration_t period = new Duration_t();
        period.sec = statistics.period.sec;
        period.nanosec = statistics.period.nanosec;
        
        // First, update the parent process's process statistics.
        BuiltinTopicKey_t processId = BuiltinTopicKeyUtils.inferProcessKey(this.key);
        // The process key is derived from this participant's key. If no process model is
        // registered under it, the process update is skipped and this participant's own update
        // still runs.
        ProcessModel process = (ProcessModel) SystemEntities.getInstance().getEntity(processId);
        if (process != null) {
            process.handleProcessStatisticsChanged(this.key, statistics, sampleInfo);
        }

        // Then, update ourselves.
        DiscoveryMetrics discoveryMetrics = new DiscoveryMetrics();
        discoveryMetrics.period.sec = period.sec;
        discoveryMetrics.period.nanosec = period.nanosec;
        // The discovery counts are copied one by one from the participant statistics.
        discoveryMetrics.remoteParticipantCount = statistics.remoteParticipantCount;
        discoveryMetrics.remoteWriterCount = statistics.remoteWriterCount;
        discoveryMetrics.remoteReaderCount = statistics.remoteReaderCount;
        
        // Writer and reader statistics for the same period supply the matched statuses. When
        // either lookup returns null, that status keeps whatever the new DiscoveryMetrics set it
        // to.
        MessageAndSampleInfo<DataWriterEntityStatistics> dw = getDataWriterStatistics(period);
        if (dw != null) {
            discoveryMetrics.publicationMatchedStatus.copy_from(dw.message.publication_matched_status.status);
        }
        
        MessageAndSampleInfo<DataReaderEntityStatistics> dr = getDataReaderStatistics(period);
        if (dr != null) {
            discoveryMetrics.subscriptionMatchedStatus.copy_from(dr.message.subscription_matched_status.status);
        }
        
        // The assembled metrics and the sample info go to the base handler.
        this.handleDiscoveryMetricsChanged(period, discoveryMetrics, sampleInfo);
    }

    @Override
	public void addChild(SystemEntityModel child) {
    	super.addChild(child);
    	// Only publisher and subscriber children are recorded for aggregation; any other child
    	// goes only to the base list.
    	if (child instanceof PublisherModel || child instanceof SubscriberModel) {
    		this.aggregateChildren.add(child.getKey());
    	} 
	}

	@Override
	public boolean removeChild(SystemEntityModel child) {
		boolean success = super.removeChild(child);
		// The key is removed for any child type, whatever the base removal returned.
		this.aggregateChildren.remove(child.getKey());
		return success;
	}

	/* (non-Javadoc)
	 * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getChildrenToAggregate()
	 */
	@Override
	public SortedSet<BuiltinTopicKey_t> getChildrenToAggregate() {
		// The live set is returned, so callers see later changes.
		return this.aggregateChildren;
	}

	
    //==================================================================================================================
    // Getters
    
    public int getDomainId() {
        return this.domainId;
    }
    
    public MessageAndSampleInfo<ParticipantBuiltinTopicData> getBuiltinTopicData() {
        // This is used both as the old value in propertyChange and for replaying state to new
        // listeners.
        return this.builtinTopicDataQ.getFirst();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getDescription()
     */
    @Override
    public MessageAndSampleInfo<DomainParticipantDescription> getDescription() {
        // On a model built with the no-argument constructor, descriptionQ is null until
        // readExternal runs.
        return this.descriptionQ.getFirst();
    }
    
    /**
     * @return the computed bean property name for builtin topic data updates.
     */
    public String getBuiltinTopicDataPropertyName() {
        // This is null only between no-argument construction and readExternal.
        return this.builtinTopicDataPropertyName;
    }
    
    
    //==================================================================================================================
    // Beans support
    
    @Override
    public void fireArtificialPropertyChangeEvents() {
        // Current samples are replayed with a null old value, so a newly attached listener
        // receives them as if they had just arrived. An empty queue is skipped.
        super.fireArtificialPropertyChangeEvents();
        
        MessageAndSampleInfo<ParticipantBuiltinTopicData> b = this.builtinTopicDataQ.getFirst();
        if (b != null) {
            propertyChangeSupport.firePropertyChange(builtinTopicDataPropertyName, null, b);
        }
        
        MessageAndSampleInfo<DomainParticipantDescription> d = this.descriptionQ.getFirst();
        if (d != null) {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName, null, d);
        }
    }
    
    //==================================================================================================================
    // Serialization support
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The read order must match writeExternal. The builtin topic data queue is not part of the
        // stream and keeps the empty queue set by the constructor.
        super.readExternal(in);
        this.domainId = in.readInt();
        this.name = (String) in.readObject();
        // The cast is unchecked; the stream is expected to hold the queue that writeExternal
        // stored at this position.
        this.descriptionQ = (BoundedMessageDeque<DomainParticipantDescription>) in.readObject();
        
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            BuiltinTopicKey_t key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, key);
            this.aggregateChildren.add(key);
        }
        
        this.builtinTopicDataPropertyName = (String) in.readObject();
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The field order here defines the stream layout that readExternal depends on.
        super.writeExternal(out);
        out.writeInt(this.domainId);
        out.writeObject(this.name);
        out.writeObject(this.descriptionQ);
        
        out.writeInt(this.aggregateChildren.size());
        for (BuiltinTopicKey_t key : this.aggregateChildren) {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
        }
        
        out.writeObject(this.builtinTopicDataPropertyName);
    }

}
