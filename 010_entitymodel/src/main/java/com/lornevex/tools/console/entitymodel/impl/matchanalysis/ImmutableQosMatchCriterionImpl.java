package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.QosPolicy;
import com.lornevex.tools.console.entitymodel.matchanalysis.ImmutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;

/**
 * Represents a QoS policy that was different between a publication and a
 * subscription, but the difference is immutable
 * 
 */
public class ImmutableQosMatchCriterionImpl extends MatchCriterionImpl implements ImmutableQosMatchCriterion {

    /**
     * Together with qosFieldName, identifies the single policy field this criterion reports on.
     */
    protected final Class<? extends QosPolicy> qosPolicy;
    private final String qosPolicyName;
    protected final String qosFieldName;
    /**
     * Not final and protected, so subclasses may replace the values after construction; they are
     * stored as passed, with no copy.
     */
    protected Object offeredValue;
    protected Object requestedValue;

    /**
     * Constructor
     * 
     * @param qosPolicyClass
     *            the generated Java class of the qos policy
     * @param qosPolicyName
     *            the name of the qos policy
     * @param qosFieldName
     *            the name of the qos policy field
     * @param offeredValue IMMUTABLE offered value of the qos policy
     * @param requestedValue IMMUTABLE requested value of the qos policy 
     */
    public ImmutableQosMatchCriterionImpl(Class<? extends QosPolicy> qosPolicyClass, String qosPolicyName,
            String qosFieldName, Object offeredValue, Object requestedValue) {
        
        // The criterion name is "<policy>.<field>", e.g. "LATENCYBUDGET_QOS_POLICY_ID.duration"
        // for the latency budget subclass.
        super(MatchAnalysisKind.QOS, qosPolicyName + "." + qosFieldName);
        this.qosPolicyName = qosPolicyName;
        this.qosPolicy = qosPolicyClass;
        this.qosFieldName = qosFieldName;
        this.offeredValue = offeredValue;
        this.requestedValue = requestedValue;
    }

    @Override
    public Class<? extends QosPolicy> getQosPolicy() {
        return qosPolicy;
    }

    @Override
    public String getQosPolicyName() {
        return qosPolicyName;
    }

    @Override
    public String getQosFieldName() {
        return qosFieldName;
    }

    @Override
    public Object getOfferedValue() {
        return offeredValue;
    }

    @Override
    public Object getRequestedValue() {
        return requestedValue;
    }

}
