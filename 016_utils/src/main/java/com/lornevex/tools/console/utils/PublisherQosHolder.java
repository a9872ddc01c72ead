package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;

/**
 * Groups the publisher-level QoS policies taken from a publication's builtin topic data; the
 * fields refer to the same policy objects held by that data.
 */
public class PublisherQosHolder {

    public final GroupDataQosPolicy group_data;
    public final PartitionQosPolicy partition;
    public final PresentationQosPolicy presentation;

    public PublisherQosHolder(PublicationBuiltinTopicData pubData) {
        group_data = pubData.group_data;
        partition = pubData.partition;
        presentation = pubData.presentation;
    }
}
