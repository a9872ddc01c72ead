package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;

/**
 * This interface is used to hide the details of the way that subscriptions are
 * handled by the underlying Connext DDS (nde) implementation.
 *
 */

public interface DynamicDataSubscriptionService
extends SubscriptionService <DynamicData, TypeCode> {

}
