// Stand-in for the DDS middleware API (topics); written from the callers, not the real library.
package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.*;

public class TopicQos extends Qos {
    private static final long serialVersionUID = 1L;

    public TopicDataQosPolicy topic_data = new TopicDataQosPolicy();
    public DurabilityQosPolicy durability = new DurabilityQosPolicy();
    public DurabilityServiceQosPolicy durability_service = new DurabilityServiceQosPolicy();
    public DeadlineQosPolicy deadline = new DeadlineQosPolicy();
    public LatencyBudgetQosPolicy latency_budget = new LatencyBudgetQosPolicy();
    public LivelinessQosPolicy liveliness = new LivelinessQosPolicy();
    public ReliabilityQosPolicy reliability = new ReliabilityQosPolicy();
    public DestinationOrderQosPolicy destination_order = new DestinationOrderQosPolicy();
    public HistoryQosPolicy history = new HistoryQosPolicy();
    public ResourceLimitsQosPolicy resource_limits = new ResourceLimitsQosPolicy();
    public TransportPriorityQosPolicy transport_priority = new TransportPriorityQosPolicy();
    public LifespanQosPolicy lifespan = new LifespanQosPolicy();
    public OwnershipQosPolicy ownership = new OwnershipQosPolicy();
    public DataRepresentationQosPolicy representation = new DataRepresentationQosPolicy();
}
