package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.entitymodel.DataWriterModel;

import java.util.List;

/**
 * Simple 'Adapter' implementation of a 
 * {@link SubscriptionListener} interface. Extending 
 * this class allows you to overload only the methods you're interested in 
 * without needing to write out each empty method.
 * <p>
 * Note that for simplicity we assume that : 
 * <p>
 * TYPE <==> DynamicData.
 * <p>
 * TYPE_REPRESENTATION <==> TypeCode,
 * <p>
 * for this class.
 */
public class 
DynamicDataTypeCodeSubscriptionAdapter implements SubscriptionListener<DynamicData, TypeCode> {

    /**
     * Every callback here is empty on purpose, so subclasses override only the events they care
     * about.
     */
    @Override
    public void addedToSubscription(
            Subscription<DynamicData, TypeCode> subscription) {
    }

    @Override
    public void removedFromSubscription(
            Subscription<DynamicData, TypeCode> subscription) {
    }

    @Override
    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
    }

    @Override
    public boolean isEssential() {
        // Not essential by default, so a listener built on this adapter does not stop a non-forced
        // disposeSubscription(); override to return true to keep the subscription alive.
        return false;
    }

    @Override
    public void subscribed(
            Subscription<DynamicData, TypeCode> subscription) {
    }

    @Override
    public void dataWriterAdded(
            Subscription<DynamicData, TypeCode> subscription,
            DataWriterModel dataWriter) {
    }

    @Override
    public void dataWriterRemoved(
            Subscription<DynamicData, TypeCode> subscription,
            DataWriterModel dataWriter) {
    }

    @Override
    public void instanceAdded(
            Subscription<DynamicData, TypeCode> subscription,
            Instance instance) {
    }

    @Override
    public void instancesRemoved(
            Subscription<DynamicData, TypeCode> subscription,
            List<Instance> instances) {
    }

    @Override
    public void samplesLost(
            Subscription<DynamicData, TypeCode> subscription,
            SampleLostStatus sampleLostStatus) {
    }

    @Override
    public void subscriptionDisposed(
            Subscription<DynamicData, TypeCode> subscription) {
    }

	@Override
	public void throughputUpdated(
			Subscription<DynamicData, TypeCode> subscription, double throughput) {
	}

} // class.
