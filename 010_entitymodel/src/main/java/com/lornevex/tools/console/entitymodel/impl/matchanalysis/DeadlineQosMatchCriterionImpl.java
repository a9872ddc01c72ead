/*
 * Tracks the deadline period a writer offers against the period a reader requests, as a mutable
 * QoS criterion. The constructor seeds the base with the policy class, the policy ID name, the
 * field name period and both current periods. Later, updateAnalysis hands fresh builtin data to
 * MatchAnalyzer.analyzeDeadlineQos along with this criterion, and the two getters read the same
 * period field as the constructor, so refreshed values line up with the initial ones.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;

public class DeadlineQosMatchCriterionImpl extends MutableQosMatchCriterionImpl {
    public DeadlineQosMatchCriterionImpl(DataWriterModel dataWriter,
            DataReaderModel dataReader) {
        super(dataWriter, dataReader,
                DeadlineQosPolicy.class, QosPolicyId_t.DEADLINE_QOS_POLICY_ID
                        .name(),
                "period",
                ((PublicationBuiltinTopicData) dataWriter
                        .getBuiltinTopicData().getData()).deadline.period,
                ((SubscriptionBuiltinTopicData) dataReader.getBuiltinTopicData()
                        .getData()).deadline.period);
    }

    @Override
    protected void updateAnalysis(
            PublicationBuiltinTopicData pubData,
            SubscriptionBuiltinTopicData subData) {
        MatchAnalyzer.analyzeDeadlineQos(pubData, subData, this);
    }

    @Override
    protected Object getOfferedValue(
            PublicationBuiltinTopicData pubData) {
        return pubData.deadline.period;
    }

    @Override
    protected Object getRequestedValue(
            SubscriptionBuiltinTopicData subData) {
        return subData.deadline.period;
    }
}
