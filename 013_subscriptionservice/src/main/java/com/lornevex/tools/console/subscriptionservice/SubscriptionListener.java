package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.entitymodel.DataWriterModel;

import java.util.List;

/**
 * Listener for updates to a {@link Subscription}.
 *
 * @param <TYPE>
 *            Refers to the type of data being dealt with.
 * @param <TYPE_REPRESENTATION>
 *            Refers to the type representation of the data being dealt with.
 */

public interface SubscriptionListener<TYPE, TYPE_REPRESENTATION> {
	/**
	 * Callback for valid sample data received for this subscription.
	 *
	 * @param subscription
	 *            Refers to the subscription for which data has been received.
	 * @param sample
	 *            Refers to the most recently received sample data.
	 * @param sampleInfo
	 *            refers to the info about most recently received sample.
	 */
	public void sampleArrived(Subscription<TYPE, TYPE_REPRESENTATION> subscription, TYPE sample, SampleInfo sampleInfo);

	/**
	 * @return {@code true} if this listener is essential to the functioning of
	 *         the subscription; {@code false} otherwise.
	 */
	public boolean isEssential();

	/**
	 * Removes a {@link Subscription} from a given environment.
	 *
	 * @param subscription
	 *            Refers to the <code>Subscription</code> that is being removed
	 *            from the subscription service's environment.
	 */
	public void removedFromSubscription(Subscription<TYPE, TYPE_REPRESENTATION> subscription);

	/**
	 * Called when a {@link Subscription} has been added to an environment.
	 * <p>
	 *
	 * @param subscription
	 *            Refers to the subscription that is being added to the
	 *            subscription service's specified environment.
	 */
	public void addedToSubscription(Subscription<TYPE, TYPE_REPRESENTATION> subscription);

	/**
	 * Will be called when a listener is added to a {@link Subscription} that is
	 * actively being subscribed to data.
	 *
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 */
	public void subscribed(Subscription<TYPE, TYPE_REPRESENTATION> subscription);

	/**
	 * Will be called when a listener is removed from a {@link Subscription}.
	 * This is called after the <code>removedFromSubscription()</code> call.
	 *
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 */
	public void subscriptionDisposed(Subscription<TYPE, TYPE_REPRESENTATION> subscription);

	/**
	 * Will be called when a listener is added to a {@link Subscription} that is
	 * actively being subscribed to data.
	 *
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param dataWriter
	 *            the added data writer
	 */
	public void dataWriterAdded(Subscription<TYPE, TYPE_REPRESENTATION> subscription, DataWriterModel dataWriter);

	/**
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param dataWriter
	 *            the removed data writer
	 */
	public void dataWriterRemoved(Subscription<TYPE, TYPE_REPRESENTATION> subscription, DataWriterModel dataWriter);

	/**
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param instance
	 *            the newly added instance
	 */
	public void instanceAdded(Subscription<TYPE, TYPE_REPRESENTATION> subscription, Instance instance);

	/**
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param instances
	 *            the list of newly removed instances
	 */
	public void instancesRemoved(Subscription<TYPE, TYPE_REPRESENTATION> subscription, List<Instance> instances);

	/**
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param sampleLostStatus
	 *            the latest SampleLostStatus
	 */
	public void samplesLost(Subscription<TYPE, TYPE_REPRESENTATION> subscription, SampleLostStatus sampleLostStatus);

	/**
	 * @param subscription
	 *            the subscription that this listener is subscribed to.
	 * @param throughput
	 *            the updated throughput
	 */
	public void throughputUpdated(Subscription<TYPE, TYPE_REPRESENTATION> subscription, double throughput);

} // class.
