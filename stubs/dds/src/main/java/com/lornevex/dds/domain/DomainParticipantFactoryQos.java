// Stand-in for the DDS middleware API (domain); written from the callers, not the real library.
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.*;

public class DomainParticipantFactoryQos extends Qos {
    private static final long serialVersionUID = 1L;

    public EntityFactoryQosPolicy entity_factory = new EntityFactoryQosPolicy();
    public SystemResourceLimitsQosPolicy resource_limits = new SystemResourceLimitsQosPolicy();
    public ProfileQosPolicy profile = new ProfileQosPolicy();
    public LoggingQosPolicy logging = new LoggingQosPolicy();
}
