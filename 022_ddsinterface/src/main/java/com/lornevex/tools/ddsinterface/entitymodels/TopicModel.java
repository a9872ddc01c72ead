/*
 * Holds the monitoring data received for one DDS topic: its domain, topic name and registered type
 * name, a bounded queue of description samples, and one bounded queue of statistics samples per
 * reporting period. Samples arrive through the two handle methods, which push them into the queues
 * and notify property-change listeners. The getters read the first entry of each queue. State is
 * saved and restored field by field, so readExternal must read in exactly the order writeExternal
 * writes.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import rti.dds.monitoring.TopicDescription;
import rti.dds.monitoring.TopicEntityStatistics;

public class TopicModel  extends SystemEntityModel {
    private static final Logger logger = Logger.getLogger(TopicModel.class);

    protected int domainId;
    protected String topicName;
    protected String typeName; // name of type registered with this Topic

    protected BoundedMessageDeque<TopicDescription> descriptionQ;
    /**
     * One queue per reporting period, because the same topic may publish statistics at several
     * periods.
     */
    protected Map<Duration_t, BoundedMessageDeque<TopicEntityStatistics>> entityStatisticsQs;

    public TopicModel(BuiltinTopicKey_t key, int domainId, String topicName, String typeName) {
        super(key, "rti/dds/monitoring/topicDescription", "rti/dds/monitoring/topicEntityStatistics");
        this.domainId = domainId;
        this.topicName = topicName;
        this.typeName = typeName;
        descriptionQ = new BoundedMessageDeque<TopicDescription>(SystemEntities.descriptionMaxQueueSize);
        // The queue size constant is only the map's initial capacity here; the map still grows as
        // new periods appear.
        entityStatisticsQs = new HashMap<Duration_t, BoundedMessageDeque<TopicEntityStatistics>>(SystemEntities.entityStatisticsMaxQueueSize);
    }

    // for serialization, don't use
    public TopicModel() {
        // Integer.MIN_VALUE marks a domain not yet read. The map is created here because
        // readExternal adds entries to it rather than replacing it.
        this.domainId = Integer.MIN_VALUE;
        descriptionQ = null;
        entityStatisticsQs = new HashMap<Duration_t, BoundedMessageDeque<TopicEntityStatistics>>(SystemEntities.entityStatisticsMaxQueueSize);
    }

    public int compareTo(SystemEntityModel obj) {
        if(obj instanceof TopicModel) {
            // Only topic names are compared, so two topics with the same name in different domains
            // compare as equal.
            return this.topicName.compareTo(((TopicModel)obj).topicName);
        }

        return super.compareTo(obj);
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getShortDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append("T");
        sb.append(" { ");
        sb.append(topicName);
        sb.append(" }");
        return sb.toString();
    }

    public String getVeryShortDescription() {
        return "T";
    }

    public void handleDescriptionChanged(Object o, SampleInfo si) {
        TopicDescription td = (TopicDescription)o;
        // The current description is read before the offer, so the event carries the value seen
        // before this sample as its old value.
        MessageAndSampleInfo<TopicDescription> old = getDescription();
        MessageAndSampleInfo<TopicDescription> m = descriptionQ.offer(td, si);
        if(propertyChangeSupport.hasListeners(descriptionPropertyName)) {
            propertyChangeSupport.firePropertyChange(descriptionPropertyName, old, m);
        }
    }

    public void handleEntityStatisticsChanged(Object o, SampleInfo si) {
        TopicEntityStatistics es = (TopicEntityStatistics)o;
        // Copies the period into a new Duration_t, so the map key does not share the sample's own
        // period object.
        Duration_t period = new Duration_t();
        period.sec = es.period.sec;
        period.nanosec = es.period.nanosec;
        BoundedMessageDeque<TopicEntityStatistics> q = entityStatisticsQs.get(period);
        // The first sample for a period creates that period's queue. For example, statistics
        // reported every 5 s and every 60 s end up in two separate queues.
        if(q == null) {
            q = new BoundedMessageDeque<TopicEntityStatistics>(SystemEntities.entityStatisticsMaxQueueSize);
            entityStatisticsQs.put(period, q);
        }
        MessageAndSampleInfo<TopicEntityStatistics> m = q.offer(es, si);
        if(propertyChangeSupport.hasListeners(entityStatisticsPropertyName)) {
            // Passing null as the old value means PropertyChangeSupport never drops this event as
            // unchanged.
            propertyChangeSupport.firePropertyChange(entityStatisticsPropertyName, null, m);
        }
    }

    public MessageAndSampleInfo<TopicDescription> getDescription() {
        return descriptionQ.getFirst();
    }

    public Set<Duration_t> getAvailableEntityStatisticsPeriods() {
        // This is the map's live key set, so it gains entries as samples with new periods arrive.
        return entityStatisticsQs.keySet();
    }

    public MessageAndSampleInfo<TopicEntityStatistics> getEntityStatistics(Duration_t period) {
        MessageAndSampleInfo<TopicEntityStatistics> s = null;
        BoundedMessageDeque<TopicEntityStatistics> q = entityStatisticsQs.get(period);
        // Returns null when no sample with this period has been received.
        if(q != null) {
            s =  q.getFirst();
        }
        return s;
    }

    public Collection<MessageAndSampleInfo<TopicEntityStatistics>> getStatistics(Duration_t period) {
        // An unknown period gives an empty list rather than null, so callers can iterate without
        // checking.
        Collection<MessageAndSampleInfo<TopicEntityStatistics>> c = Collections.emptyList();
        BoundedMessageDeque<TopicEntityStatistics> q = entityStatisticsQs.get(period);
        if(q != null) {
            c = q.getUnmodifiableCollection();
        }
        return c;
    }

    public int getDomainId() {
        return domainId;
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        super.readExternal(objectInput); // SystemEntityModel

        domainId = objectInput.readInt();
        topicName = (String)objectInput.readObject();
        typeName = (String)objectInput.readObject();
        descriptionQ = (BoundedMessageDeque<TopicDescription>)objectInput.readObject();
        // A count is followed by that many pairs of period and queue, matching the layout
        // writeExternal produces.
        int size = objectInput.readInt();
        for(int i=0; i< size; ++i) {
            Duration_t d = new Duration_t();
            ExternalizableUtils.readDuration_tExternal(objectInput, d);
            entityStatisticsQs.put(d, (BoundedMessageDeque<TopicEntityStatistics>)objectInput.readObject());
        }
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput); // SystemEntityModel

        objectOutput.writeInt(domainId);
        objectOutput.writeObject(topicName);
        objectOutput.writeObject(typeName);
        objectOutput.writeObject(descriptionQ);
        // Writes the entry count first so readExternal knows how many period and queue pairs
        // follow.
        objectOutput.writeInt(entityStatisticsQs.size());
        for(Duration_t d : entityStatisticsQs.keySet()) {
            ExternalizableUtils.writeDuration_tExternal(objectOutput, d);
            objectOutput.writeObject(entityStatisticsQs.get(d));
        }
    }


}
