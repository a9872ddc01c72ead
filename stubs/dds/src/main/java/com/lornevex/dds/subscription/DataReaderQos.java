// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.*;

public class DataReaderQos extends Qos {
    private static final long serialVersionUID = 1L;

    public DurabilityQosPolicy durability = new DurabilityQosPolicy();
    public DeadlineQosPolicy deadline = new DeadlineQosPolicy();
    public LatencyBudgetQosPolicy latency_budget = new LatencyBudgetQosPolicy();
    public LivelinessQosPolicy liveliness = new LivelinessQosPolicy();
    public ReliabilityQosPolicy reliability = new ReliabilityQosPolicy();
    public DestinationOrderQosPolicy destination_order = new DestinationOrderQosPolicy();
    public HistoryQosPolicy history = new HistoryQosPolicy();
    public ResourceLimitsQosPolicy resource_limits = new ResourceLimitsQosPolicy();
    public UserDataQosPolicy user_data = new UserDataQosPolicy();
    public OwnershipQosPolicy ownership = new OwnershipQosPolicy();
    public TimeBasedFilterQosPolicy time_based_filter = new TimeBasedFilterQosPolicy();
    public ReaderDataLifecycleQosPolicy reader_data_lifecycle = new ReaderDataLifecycleQosPolicy();
    public DataReaderResourceLimitsQosPolicy reader_resource_limits = new DataReaderResourceLimitsQosPolicy();
    public DataReaderProtocolQosPolicy protocol = new DataReaderProtocolQosPolicy();
    public TypeConsistencyEnforcementQosPolicy type_consistency = new TypeConsistencyEnforcementQosPolicy();
    public PropertyQosPolicy property = new PropertyQosPolicy();
    public ServiceQosPolicy service = new ServiceQosPolicy();
    public EntityNameQosPolicy subscription_name = new EntityNameQosPolicy();
    public DataRepresentationQosPolicy representation = new DataRepresentationQosPolicy();
    public DataTagQosPolicy data_tags = new DataTagQosPolicy();
}
