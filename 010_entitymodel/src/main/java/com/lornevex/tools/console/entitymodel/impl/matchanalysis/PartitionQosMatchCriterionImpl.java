/*
 * Compares the partition names of a data writer and a data reader as a QoS match criterion. The
 * initial offered and requested values are the writer's and reader's partition names, read from
 * their topic data. On each refresh the analysis is handed to MatchAnalyzer.analyzePartitionQos,
 * with this criterion as the target.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;

public class PartitionQosMatchCriterionImpl extends MutableQosMatchCriterionImpl {
    public PartitionQosMatchCriterionImpl(DataWriterModel dataWriter, DataReaderModel dataReader) {
        // The policy name comes from the enum constant's name(), and "name" is the field under
        // comparison. The initial values are read here, before the base class does its first
        // analysis.
        super(dataWriter, dataReader, PartitionQosPolicy.class, QosPolicyId_t.PARTITION_QOS_POLICY_ID.name(), "name", ((PublicationBuiltinTopicData) dataWriter.getBuiltinTopicData().getData()).partition.name, ((SubscriptionBuiltinTopicData) dataReader.getBuiltinTopicData().getData()).partition.name);
    }

    @Override
    protected void updateAnalysis(PublicationBuiltinTopicData publicationData, SubscriptionBuiltinTopicData subscriptionData) {
        // Passes this criterion itself, so the analyzer can work on it directly.
        MatchAnalyzer.analyzePartitionQos(publicationData, subscriptionData, this);
    }

    @Override
    protected Object getOfferedValue(PublicationBuiltinTopicData publicationData) {
        return publicationData.partition.name;
    }

    @Override
    protected Object getRequestedValue(SubscriptionBuiltinTopicData subscriptionData) {
        return subscriptionData.partition.name;
    }
}
