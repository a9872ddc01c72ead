package com.lornevex.tools.console.subscriptionservice.utils;

/**
 * The library and profile names together select the QoS profile for the Subscription service.
 */
public interface SubscriptionServiceQosHelper
{
    /**
     * The name of the QoS library for the Subscription service.
     * 
     * @see #PROFILE_NAME
     */
    public static final String LIBRARY_NAME = "AdminConsole";

    /**
     * The name of the QoS Profile for the Subscription service.
     * 
     * @see #LIBRARY_NAME
     */
    public static final String PROFILE_NAME = "DataVisualization";

}
