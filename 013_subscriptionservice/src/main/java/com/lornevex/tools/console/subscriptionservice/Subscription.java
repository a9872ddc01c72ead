package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Models a subscription to data made within an environment.
 *
 * @param <TYPE>
 *            Refers to the type of data being dealt with.
 * @param <TYPE_REPRESENTATION>
 *            Refers to the type representation of the data being dealt with.
 */

public interface Subscription<TYPE, TYPE_REPRESENTATION> {

	/**
	 * Adds a {@link SubscriptionListener} to this subscription.
	 *
	 * @param subscriptionListener
	 *            the subscription listener to add
	 */
	public void addListener(SubscriptionListener<TYPE, TYPE_REPRESENTATION> subscriptionListener);

	/**
	 * Removes a subscription listener from this subscription.
	 *
	 * @param subscriptionListener
	 *            the subscription listener to remove
	 */
	public void removeListener(SubscriptionListener<TYPE, TYPE_REPRESENTATION> subscriptionListener);

	/**
	 * gets all of the listeners for this subscription.
	 *
	 * @return {@link List} all of the listeners
	 */
	public List<SubscriptionListener<TYPE, TYPE_REPRESENTATION>> getListeners();

	/**
	 * Returns the last known value and sample info for the instance handle. If
	 * there is no last known value, <code>null</code> will be returned for the
	 * data.
	 *
	 * @param instanceHandle
	 *            Refers to the instance for which the last known value is
	 *            being sought.
	 * @return the value of the last known instance and sample info. Data may be
	 *         <code>null</code>.
	 */
	public Pair<TYPE, SampleInfo> getLastKnownValueAndSampleInfo(InstanceHandle_t instanceHandle);

	/**
	 * Removes the data from the cache for any instances which are in the
	 * NOT_ALIVE state {@link InstanceStateKind#NOT_ALIVE_MASK}.
	 */
	public void clearNotAliveInstances();

	/**
	 * Adds a {@link SampleFilter} to the filters attached to this
	 * subscription.
	 *
	 * @param filter
	 *            the filter to add, cannot be <code>null</code>
	 * @return <code>true</code> if the filter was added, <code>false</code>
	 *         otherwise
	 * @see {@link SampleFilter}
	 */
	public boolean addFilter(SampleFilter<TYPE> filter);

	/**
	 * Removes a {@link SampleFilter} from the filters attached to this
	 * subscription.
	 *
	 * @param filter
	 *            the filter to remove, cannot be <code>null</code>
	 * @return <code>true</code> if the filter was present and removed,
	 *         <code>false</code> otherwise
	 * @see {@link SampleFilter}
	 */
	public boolean removeFilter(SampleFilter<TYPE> filter);

	/**
	 * @return all of the filters applied to this subscription
	 */
	public List<SampleFilter<TYPE>> getFilters();

	/**
	 * Clears all of the current filters.
	 *
	 * @see {@link SampleFilter}
	 */
	public void clearFilters();

	/**
	 * Returns the value of the time based filter minimum separation. Note that
	 * this will actually be the value of the time based filter minimum
	 * separation that is configured on the subscription. If you're setting this
	 * remotely, and you look up the value very quickly after setting it there
	 * can be a slight delay become the change is asynchronous.
	 *
	 * @return the timeBasedFilterMinimumSeparation.
	 */
	public Duration_t getTimeBasedFilterMinimumSeparation();

	/**
	 * This property is used to set the minimum separation that is put in
	 * place for this subscription's DataReaders. If you're also using DDS to
	 * power your RACE environment, and you have this value set to be less than
	 * the :
	 * <p>
	 * <code>com.lornevex.dds.infrastructure.Global#TICK_PERIOD</code>
	 * <p>
	 * for the {@link DdsDomainParticipantWrapper} that is serving up
	 * this </code> {@link Subscription}</code>, the DataReaders you create for
	 * this subscription will never see any data!
	 *
	 * @param timeBasedFilterMinimumSeparation
	 *            the timeBasedFilterMinimumSeparation to set.
	 */
	public void setTimeBasedFilterMinimumSeparation(Duration_t timeBasedFilterMinimumSeparation);

	/*
	 * Gets the {@link Partitions} that this subscription will configure on the
	 * {@link DdsDomainParticipantWrapper} .
	 *
	 * @return {@link Partitions} for the participant
	 */
	public Partitions getParticipantPartitions();

	/**
	 * Sets the {@link Partitions} that this subscription will configure on the
	 * {@link DdsDomainParticipantWrapper} . Note that this call is
	 * asynchronous, so if you call the getter for the same object, you will
	 * trigger it before setting has finished.
	 *
	 * @param partitions
	 *            to set for the subscription when it creates an underlying
	 *            {@link DataReader}
	 */
	public void setParticipantPartitions(Partitions partitions);

	/**
	 * Gets the {@link Partitions} that this subscription will configure on the
	 * {@link DdsDomainParticipantWrapper} .
	 *
	 * @return {@link Partitions} for the subscription
	 */
	public Partitions getSubscriberPartitions();

	/**
	 * Sets the {@link Partitions} that this subscription will configure on the
	 * underlying {@link DataReader}s. Note that this call is asynchronous, so
	 * if you call the getter for the same object, you will trigger it before
	 * setting has finished.
	 *
	 * @param partitions
	 *            to set for the subscription when it creates an underlying
	 *            {@link DataReader}
	 */
	public void setSubscriberPartitions(Partitions partitions);

	/**
	 * pauses the subscription making it so that any updates do not propagate to
	 * the listeners.
	 */
	public void pause();

	/**
	 * unpauses a previously paused subscription. This will cause any cached
	 * values in the subscription to propagate to listeners.
	 */
	public void resume();

	/**
	 * @return <code>true</code> if paused, <code>false</code> otherwise.
	 */
	public boolean isPaused();

	/**
	 * @return a {@link Map} of the {@link EntityKind} to the underlying
	 *         {@link Qos}s for those entities. The {@link EntityKind} is
	 *         repeated as a key so that you can determine the exact type of the
	 *         {@link Qos}.
	 */
	public Map<EntityKind, Qos> getQoses();

	/**
	 * @return the {@link SubscriptionDescriptor}; which can be used as the
	 *         value type for persistence or clone operations.
	 */
	public SubscriptionDescriptor<TYPE> getSubscriptionDescriptor();

	/**
	 * @return a Collection of the data that has been seen for this
	 *         subscription.
	 */
	public List<Instance> getCachedInstances();

	/**
	 * @param instanceHandle
	 *            the instanceHandle that is being looked up in the cache
	 *
	 * @return the instance that is associated with the instanceHandle or null
	 *         if value has not been seen for that instanceHandle.
	 */
	public Instance getInstance(InstanceHandle_t instanceHandle);

	/**
	 * @return If subscription is started, and the filtering parameters are not
	 *         prohibiting the data from being seen this will return true; false
	 *         otherwise.
	 */
	public boolean isSubscribed();

	/**
	 * @param instanceHandle the instanceHandle that is being used as a key for
	 * the mapping of {@link DataWriterModel}s.
     *
	 * @return the {@link DataWriterModel} that is matched to this subscription
	 *         and live on the domain. Note that use of the instance handle
	 *         assumes that the topics in the domain use unique type names. Also
	 *         note that if there are filters and time based filters configured
	 *         on this subscription, those values will remain compressed when
	 *         handed back.
	 */
	public DataWriterModel getDataWriter(InstanceHandle_t instanceHandle);
	
	/**
	 * @param dataWriterModel
	 *            the DataWriterModel that is being tested to see if is a match.
	 * @return true if the DataWriterModel matches this subscription and is live
	 *         on the domain; false otherwise Note that use of the instance
	 *         handle assumes that the topics in the domain use unique type
	 *         names. Also note that if there are filters and time based filters
	 *         configured on this subscription, those values will remain
	 *         compressed when handed back.
	 */
	public boolean isMatchedDataWriter(DataWriterModel dataWriterModel);

	/**
	 * @return the underlying {@link DataWriterModel}s that match this
	 *         subscription and are live on the domain. Note that use of the
	 *         instance handle assumes that the topics in the domain use unique
	 *         type names. Also note that if there are filters and time based
	 *         filters configured on this subscription, those values will remain
	 *         compressed when handed back.
	 */
	public List<DataWriterModel> getAllDataWriters();

	/**
	 * @return the type representation (i.e. TypeCode or type name) used in the
	 *         environment for the type of this subscription
	 */
	public TYPE_REPRESENTATION getTypeRepresentation();

	/**
	 * @return the registered type name for this subscription. If the registered
	 *         type name is not unique to a single data type, this result is may
	 *         or may not be predictable or deterministic.
	 */
	public String getRegisteredTypeName();

	/**
	 * @return true if the the topic of this subscription exposes a keyed data
	 *         type
	 * @throws IllegalStateException
	 *             if the topic of this subscription is not yet set
	 */
	public boolean isKeyed() throws IllegalStateException;

	/**
	 * @return the {@link DataReader} for this subscription. This is the initial
	 *         DataReader created for this subscription for any given instance.
	 */
	public DataReader getDataReader() throws IllegalStateException;
	
	/**
	 * Returns the participant wrapper that serves this subscription. The participant and
	 * subscriber partitions, and the tick period that bounds
	 * setTimeBasedFilterMinimumSeparation(), apply to this wrapper.
	 */
	public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper();

	/**
	 * @return the current throughput of this subscription
	 */
	public double getThroughput();
} // class.
