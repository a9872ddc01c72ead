package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.util.Collection;
import java.util.List;

/**
 * Used to manage {@link Subscription subscriptions} to environments.
 *
 * @param <TYPE>
 *            Refers to the type of data being dealt with.
 * @param <TYPE_REPRESENTATION>
 *            Refers to the type representation of the data being dealt with.
 */

public interface SubscriptionService<TYPE, TYPE_REPRESENTATION> {

	/**
	 * This is the interface that is implemented by the factory class
	 * responsible for giving back actual subscriptions.
	 *
	 * @param subscriptionDescriptor
	 *            containing the necessary descriptors and perhaps a domain id
	 *            and a topic name for which the subscription refers to
	 *            <p>
	 *            IMPORTANT NOTE: Invalid data will throw a
	 *            {@link TypeUnresolvableException}
	 * @return a configured {@link Subscription} instance
	 * @throws AlreadySubscribedException
	 *             if there is already a {@link Subscription} for this domain id
	 *             and topic name combination
	 * @throws TypeUnresolvableException
	 *             if supplied type or type file descriptor cannot be resolved
	 * @throws OfflineException
	 * 			   if currently offline
	 */
	public Subscription<TYPE, TYPE_REPRESENTATION> subscribe(SubscriptionDescriptor<TYPE> subscriptionDescriptor)
			throws AlreadySubscribedException, TypeUnresolvableException, OfflineException;

	/**
	 * Retrieve an existing subscription relative to the dds domain id param and
	 * the topic name param.
	 *
	 * @param domainId
	 *            domain identifier for the subscription
	 * @param topicName
	 *            topic name for the subscription, cannot be <code>null</code>
	 * @return an existing subscription
	 */
	public Subscription<TYPE, TYPE_REPRESENTATION> getSubscription(int domainId, String topicName);

	/**
	 * @return all known subscriptions
	 */
	public Collection<Subscription<TYPE, TYPE_REPRESENTATION>> getSubscriptions();

	/**
	 * Will iterate over all known subscriptions to find those subscriptions
	 * that use the same DDS {@link DomainParticipant} as the supplied
	 * subscription.
	 *
	 * @param subscription
	 *            the subscription to evaluate, cannot be <code>null</code>
	 * @return all subscriptions associated with the same domain participant, as
	 *         the input subscription
	 */
	public List<Subscription<TYPE, TYPE_REPRESENTATION>> getSubscriptionsWithSameDomainParticipant(
			Subscription<TYPE, TYPE_REPRESENTATION> subscription);

	/**
	 * @param domainId
	 *            domain identifier for the subscription
	 * @param topicName
	 *            topic name for the subscription, cannot be <code>null</code>
	 * @return an existing {@link SubscriptionDescriptor} even if the
	 *         subscription for which it was registered is no longer active.
	 */
	public SubscriptionDescriptor<TYPE> getCachedSubscriptionDescriptor(int domainId, String topicName);

	/**
	 * Will stop all subscriptions for the specified subscription by stopping
	 * the DDS subscriber and deleting the DDS DataReaders. The
	 * SubscriptionDescriptor will not change, so a call to subscribe() will
	 * result in a continuation of the subscription without user intervention.
	 *
	 * @param subscription
	 *            the subscription to stop
	 * @param force
	 *            force applies to any remaining listeners that are listening to
	 *            the subscription being disposed. If <code>true</code> all
	 *            listeners are forcibly removed from the subscription.
	 *            Otherwise, if any of the listeners returns <code>true</code>
	 *            from isEssential(), that the subscription will not be disposed
	 */
	public void disposeSubscription(Subscription<TYPE, TYPE_REPRESENTATION> subscription, boolean force);

	/**
	 * Adds a {@link SubscriptionServiceListener} for callbacks with regard to
	 * data being sent through the {@link SubscriptionService}.
	 *
	 * @param listener
	 *            Refers to the {@link SubscriptionServiceListener} that is
	 *            being added.
	 */
	public void addSubscriptionServiceListener(SubscriptionServiceListener<TYPE, TYPE_REPRESENTATION> listener);

	/**
	 * Removes a {@link SubscriptionServiceListener} from the
	 * {@link SubscriptionService}.
	 *
	 * @param listener
	 *            Refers to the {@link SubscriptionServiceListener} that is
	 *            being removed.
	 */
	public void removeSubscriptionServiceListener(SubscriptionServiceListener<TYPE, TYPE_REPRESENTATION> listener);

} // class.
