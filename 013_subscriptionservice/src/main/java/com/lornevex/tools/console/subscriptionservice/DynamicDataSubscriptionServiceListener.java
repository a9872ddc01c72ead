package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;

/**
 * This should be the interface that anybody who is implementing a 
 *   {@link DynamicDataSubscriptionService} would want to
 *   implement.
 *
 */
public interface DynamicDataSubscriptionServiceListener 
extends SubscriptionServiceListener<DynamicData, TypeCode> {
    
} // class.
