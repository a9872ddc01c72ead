package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups DynamicData samples first by TypeCode, then by topic name, keeping arrival order within
 * each topic's list.
 */
public class StorableSamplesByTypeCodeAndTopic {

    /**
     * A map (strong typing) that keeps track of DynamicData samples by their
     * specific typecode, topic name, and finally a list of the actual DynamicData samples
     */
    private Map<TypeCode,GroupedDataByTopicName> data = new HashMap<TypeCode,GroupedDataByTopicName>();

    /**
     * Creates the per-typecode and per-topic containers on first use, so callers never need to
     * pre-register a type or topic.
     */
    public void addSample(TypeCode typeCode, String topicName, DynamicData sample) {
        if (data.containsKey(typeCode)) {
            data.get(typeCode).addSample(topicName, sample);
        } else {
            // Create the underlying structure and add the sample for the first time
            GroupedDataByTopicName topicSamples = new GroupedDataByTopicName();
            topicSamples.addSample(topicName, sample);
            data.put(typeCode, topicSamples);
        }
    }

    /**
     * Returns the live key set of the backing map, so removing from it removes the stored samples
     * too.
     */
    public Set<TypeCode> getStoredTypeCodes() {
        return data.keySet();
    }

    /**
     * @return  raw data stored within this data container.
     */
    public Map<TypeCode,GroupedDataByTopicName> getStorableData() {
        // Returns the backing map itself, not a copy, so changes made by the caller alter this
        // container.
        return data;
    }

    /**
     * This class manages the relationship between topic names
     * and dynamic data samples received for a particular topic.
     */
    public class GroupedDataByTopicName {
        private Map<String,List<DynamicData>> samplesByTopic = new HashMap<String,List<DynamicData>>();

        /**
         * A topic's list is created on its first sample; duplicates are kept, since a List never
         * rejects them.
         */
        public void addSample(String topicName, DynamicData sample) {
            if (samplesByTopic.containsKey(topicName)) {
                samplesByTopic.get(topicName).add(sample);
            } else {
                ArrayList<DynamicData> topicSamplesList = new ArrayList<DynamicData>();
                topicSamplesList.add(sample);
                samplesByTopic.put(topicName, topicSamplesList);
            }
        }

        /**
         * Returns the live map, so callers see later additions and their edits reach this group.
         */
        public Map<String,List<DynamicData>> getSamplesByTopic() {
            return samplesByTopic;
        }
    }
}
