/*
 * Models a discovered DataReader from subscription discovery data within a DDS domain.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

public interface DataReaderModel extends Endpoint<SubscriptionBuiltinTopicData>, DdsDomainMember {
}
