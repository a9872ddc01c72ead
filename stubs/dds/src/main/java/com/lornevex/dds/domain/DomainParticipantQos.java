// Stand-in for the DDS middleware API (domain); written from the callers, not the real library.
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.*;

public class DomainParticipantQos extends Qos {
    private static final long serialVersionUID = 1L;

    public UserDataQosPolicy user_data = new UserDataQosPolicy();
    public EntityFactoryQosPolicy entity_factory = new EntityFactoryQosPolicy();
    public WireProtocolQosPolicy wire_protocol = new WireProtocolQosPolicy();
    public TransportBuiltinQosPolicy transport_builtin = new TransportBuiltinQosPolicy();
    public DiscoveryQosPolicy discovery = new DiscoveryQosPolicy();
    public DomainParticipantResourceLimitsQosPolicy resource_limits = new DomainParticipantResourceLimitsQosPolicy();
    public ReceiverPoolQosPolicy receiver_pool = new ReceiverPoolQosPolicy();
    public DiscoveryConfigQosPolicy discovery_config = new DiscoveryConfigQosPolicy();
    public PropertyQosPolicy property = new PropertyQosPolicy();
    public EntityNameQosPolicy participant_name = new EntityNameQosPolicy();
    public PartitionQosPolicy partition = new PartitionQosPolicy();
    public ServiceQosPolicy service = new ServiceQosPolicy();
}
