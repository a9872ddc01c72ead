/*
 * Common base for the routing monitoring listeners: it drops every sample published by a writer
 * whose product version is 6.0.0 or later and passes the rest to the subclass's
 * doHandleSampleArrived. The set of such writers is filled in on_subscription_matched, when a
 * newly matched writer's discovery data is found in the entity model manager, and checked in
 * handleSampleArrived for each sample.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class RoutingBaseDataReaderListener<TYPE, READER extends DataReader>
extends BaseDataReaderListener<TYPE, READER> {

	protected final RoutingServiceCache routingServiceCache;

	/**
	 * Ordered by InstanceHandleUtils.InstanceHandle_tComparator, so membership is decided by that
	 * comparator; this class only adds to it.
	 */
	protected final SortedSet<InstanceHandle_t> ignoredWriters;

	public RoutingBaseDataReaderListener(final READER dataReader,
			final BaseDataReaderListener.ReadStrategy readStrategy,
			final RoutingServiceCache routingServiceCache) {
		super(dataReader, readStrategy);
		this.routingServiceCache = routingServiceCache;
		this.ignoredWriters = new TreeSet<InstanceHandle_t>(
				InstanceHandleUtils.InstanceHandle_tComparator);
		// Runs after both fields are set, so anything it triggers that calls back into this object
		// finds them initialised.
		this.setListener();
	}

	abstract protected boolean doHandleSampleArrived(TYPE sample,
	SampleInfo sampleInfo);

	@Override
	protected boolean handleSampleArrived(final TYPE sample,
			final SampleInfo sampleInfo) {
		// ignore any publications from writers identified as RoutingService
		// 6.0.0 or later
		if (this.ignoredWriters.contains(sampleInfo.publication_handle)) {
			// Returning false reports, as a subclass does when it keeps nothing, that no model
			// holds this sample.
			return false;
		}
		
		return this.doHandleSampleArrived(sample, sampleInfo);
	}


	@Override
	public void on_subscription_matched(DataReader reader,
			SubscriptionMatchedStatus status) {
		super.on_subscription_matched(reader, status);
		
		// Only an increase in matches is examined, and only the last matched writer's handle; a
		// writer not yet known to the entity model manager is not added, and its samples pass
		// through.
		if (status.current_count_change > 0) {
			DataWriterModel writer = EntityModelManager.getInstance().findDataWriter(InstanceHandleUtils.instanceHandleToBuiltinTopicKey(status.last_publication_handle));
			if (writer != null) {
				PublicationBuiltinTopicData data = (PublicationBuiltinTopicData)writer.getBuiltinTopicData().getData();
				if (data.product_version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0) {
					this.ignoredWriters.add(InstanceHandleUtils.copy(status.last_publication_handle));
				}
			}
		}
	}

}
