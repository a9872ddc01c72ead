// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.*;

public class DataWriterQos extends Qos {
    private static final long serialVersionUID = 1L;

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
    public UserDataQosPolicy user_data = new UserDataQosPolicy();
    public OwnershipQosPolicy ownership = new OwnershipQosPolicy();
    public OwnershipStrengthQosPolicy ownership_strength = new OwnershipStrengthQosPolicy();
    public DataWriterProtocolQosPolicy protocol = new DataWriterProtocolQosPolicy();
    public PublishModeQosPolicy publish_mode = new PublishModeQosPolicy();
    public PropertyQosPolicy property = new PropertyQosPolicy();
    public ServiceQosPolicy service = new ServiceQosPolicy();
    public EntityNameQosPolicy publication_name = new EntityNameQosPolicy();
    public DataRepresentationQosPolicy representation = new DataRepresentationQosPolicy();
    public DataTagQosPolicy data_tags = new DataTagQosPolicy();

    public DataWriterQos() {
        // writers are reliable unless told otherwise
        reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
    }
}
