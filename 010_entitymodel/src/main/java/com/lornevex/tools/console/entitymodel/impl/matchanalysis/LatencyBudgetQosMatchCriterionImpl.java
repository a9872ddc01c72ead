/*
 * Describes the latency budget duration criterion between one writer and one reader. The
 * constructor reads the writer's offered duration and the reader's requested duration from their
 * builtin topic data. It passes them to MutableQosMatchCriterionImpl together with the policy
 * class, the policy id name and the field name "duration". The overrides supply the hooks that
 * class declares for reading these values and for running the analysis.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;

/**
 * Provides information about a LatencyBudgetQosPolicy.duration criterion.
 */
public class LatencyBudgetQosMatchCriterionImpl extends MutableQosMatchCriterionImpl {

	/**
	 * Both casts expect the publication and subscription builtin topic data types and throw
	 * ClassCastException otherwise.
	 */
	public LatencyBudgetQosMatchCriterionImpl(DataWriterModel dataWriter, DataReaderModel dataReader) {
		super(	dataWriter,
				dataReader, 
				LatencyBudgetQosPolicy.class, 
				QosPolicyId_t.LATENCYBUDGET_QOS_POLICY_ID.name(),
				"duration",
				((PublicationBuiltinTopicData)dataWriter.getBuiltinTopicData().getData()).latency_budget.duration, 
				((SubscriptionBuiltinTopicData)dataReader.getBuiltinTopicData().getData()).latency_budget.duration);
	}


    /**
     * Delegates the comparison to MatchAnalyzer, passing this criterion as the object the analysis
     * works on.
     */
    @Override
    protected void updateAnalysis(PublicationBuiltinTopicData pubData, SubscriptionBuiltinTopicData subData)
    {
    	MatchAnalyzer.analyzeLatencyBudgetQos(pubData, subData, this);
    }

	/**
	 * Reads the same field the constructor used for the offered value, so fresh data is handled
	 * the same way.
	 */
	@Override
	protected Object getOfferedValue(PublicationBuiltinTopicData pubData) {
		return pubData.latency_budget.duration;
	}


	/**
	 * Reads the reader-side counterpart of the constructor's requested value.
	 */
	@Override
	protected Object getRequestedValue(SubscriptionBuiltinTopicData subData) {
		return subData.latency_budget.duration;
	}
	
}
