/*
 * Gathers the group data, partition and presentation policies of a subscription's built-in topic
 * data into three final fields; the fields share the same objects as subData.
 */
package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

public class SubscriberQosHolder {

    public final GroupDataQosPolicy group_data;
    public final PartitionQosPolicy partition;
    public final PresentationQosPolicy presentation;
    
    public SubscriberQosHolder(SubscriptionBuiltinTopicData subData) {
        group_data = subData.group_data;
        partition = subData.partition;
        presentation = subData.presentation;
    }
}
