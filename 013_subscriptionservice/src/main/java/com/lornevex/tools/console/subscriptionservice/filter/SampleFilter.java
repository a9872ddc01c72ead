package com.lornevex.tools.console.subscriptionservice.filter;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;

import java.io.Serializable;

public interface SampleFilter<TYPE> extends BoundPropertyContainer, Serializable
{
    /**
     * AggregateFilter re-fires any child property change as a state change of its own.
     */
    public static final String FILTERING_RULES_STATE = "filteringRulesState";

    /**
     * @param sample
     * @param sampleInfo
     * @return whether the sample passes this filter
     */
    boolean passes(TYPE sample, SampleInfo sampleInfo);
}
