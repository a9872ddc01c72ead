// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.*;

public class PublisherQos extends Qos {
    private static final long serialVersionUID = 1L;

    public PresentationQosPolicy presentation = new PresentationQosPolicy();
    public PartitionQosPolicy partition = new PartitionQosPolicy();
    public GroupDataQosPolicy group_data = new GroupDataQosPolicy();
    public EntityFactoryQosPolicy entity_factory = new EntityFactoryQosPolicy();
    public EntityNameQosPolicy publisher_name = new EntityNameQosPolicy();
}
