/*
 * Root entity model for the whole system. It uses the fixed system key, passes null and false for
 * the other constructor arguments, and supplies no description or statistics. Child handling
 * extends the base behaviour by recording the keys of HostModel children in a sorted set, which
 * getChildrenToAggregate returns. clearAndCopy resets this model's queues and refills them from
 * another SystemModel.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.status.EntityStatus;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class SystemModel extends SystemEntityModel {

    private static final Logger logger = Logger.getLogger(SystemModel.class);
    /**
     * Built once when the class loads and shared as the key of every SystemModel instance.
     */
    public static final BuiltinTopicKey_t KEY = BuiltinTopicKeyUtils.makeSystemKey();

    /**
     * Ordered by the key comparator, so two keys the comparator ranks equal are stored only once.
     */
    protected final SortedSet<BuiltinTopicKey_t> aggregateChildren = new TreeSet<>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);

    public SystemModel() {
        super(KEY, null, null, false);
    }

    @Override
    public void addChild(SystemEntityModel child) {
        super.addChild(child);
        if (child instanceof HostModel) {
            aggregateChildren.add(child.getKey());
        }
    }

    @Override
    public boolean removeChild(SystemEntityModel systemEntityModel) {
        boolean success = super.removeChild(systemEntityModel);
        // The key is removed whatever the child's type and whether or not the base removal
        // succeeded; removing an absent key changes nothing.
        aggregateChildren.remove(systemEntityModel.getKey());
        return success;
    }

    @Override
    public SortedSet<BuiltinTopicKey_t> getChildrenToAggregate() {
        // Returns the live set, not a copy, so callers see later adds and removes.
        return aggregateChildren;
    }

    @Override
    public MessageAndSampleInfo<?> getDescription() {
        // no description
        return null;
    }

    @Override
    public String getShortDescription() {
        return "System";
    }

    @Override
    public String getVeryShortDescription() {
        return "System";
    }

    @Override
    public void handleDescriptionChanged(Object description, SampleInfo sampleInfo) {
        // no description
    }

    @Override
    public void handleEntityStatisticsChanged(Object entityStatistics, SampleInfo sampleInfo) {
        // no statistics
    }

    /**
     * Passing null leaves all four queues empty. putAll copies map entries, so both models then
     * refer to the same queue values. The status deque is instead walked from its last element to
     * its first, and each status is re-applied through handleEntityStatusChanged.
     */
    public void clearAndCopy(SystemModel systemModel) {
        dataReaderStatisticsQs.clear();
        dataWriterStatisticsQs.clear();
        discoveryMetricQs.clear();
        statusQ.clear();

        if (systemModel != null) {
            dataReaderStatisticsQs.putAll(systemModel.dataReaderStatisticsQs);
            dataWriterStatisticsQs.putAll(systemModel.dataWriterStatisticsQs);
            discoveryMetricQs.putAll(systemModel.discoveryMetricQs);

            Iterator<EntityStatus> i = systemModel.statusQ.getDeque().descendingIterator();
            while (i.hasNext()) {
                handleEntityStatusChanged(i.next());
            }
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
}
