package com.lornevex.tools.console.subscriptionservice;

/**
 * This should be the interface that anybody who is implementing a
 * {@link SubscriptionService} would want to implement.
 *
 * @param <TYPE>
 *            Refers to the type of data being dealt with.
 * @param <TYPE_REPRESENTATION>
 *            Refers to the type representation of the data being dealt with.
 */
public interface SubscriptionServiceListener<TYPE, TYPE_REPRESENTATION> {

    /**
     * Called when a subscription is created in the {@link SubscriptionService}.
     *
     * @param subscription
     *            the created subscription
     */
	public void subscriptionCreated(
			Subscription<TYPE, TYPE_REPRESENTATION> subscription);

    /**
     * Called when a subscription is removed from the {@link SubscriptionService}.
     */
	public void subscriptionRemoved(
			Subscription<TYPE, TYPE_REPRESENTATION> subscription);

} // class.
