/*
 * Logs a warning each time the subscription calls one of its listener callbacks, and does nothing
 * else, so it can be attached to a subscription to trace which callbacks fire. Most callbacks log
 * a plain "called" message. sampleArrived logs only the first time it is called, because samples
 * can arrive at a high rate. subscribed and dataWriterAdded also log a stack trace that shows who
 * made the call, and throughputUpdated logs the reported rate.
 */
package com.lornevex.tools.console.subscriptionservice.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionListener;
import com.lornevex.tools.console.utils.NumberUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class DebugSubscriptionListener implements
        SubscriptionListener<DynamicData, TypeCode> {

    private static Logger logger = Logger
            .getLogger(DebugSubscriptionListener.class);

    /**
     * Set on the first sampleArrived call and never cleared, so only one sample log appears over
     * the listener's lifetime, even if it is attached to several subscriptions.
     */
    private boolean sampleArrivedCalled = false;

    public void addedToSubscription(
            Subscription<DynamicData, TypeCode> subscription) {
        logger.warn("called");
    }

    public void removedFromSubscription(
            Subscription<DynamicData, TypeCode> subscription) {
        logger.warn("called");

    }

    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {

        if (sampleArrivedCalled == false) {
            logger.warn("called");
            sampleArrivedCalled = true;
        }
    }

    public boolean isEssential() {
        return false;
    }

    public void subscribed(Subscription<DynamicData, TypeCode> subscription) {
        // The Exception is created only so that log4j prints the current stack trace and shows the
        // calling path; it is never thrown.
        logger.warn("called", new Exception());

    }

    public void subscriptionDisposed(
            Subscription<DynamicData, TypeCode> subscription) {
        logger.warn("called");

    }

    public void dataWriterAdded(
            Subscription<DynamicData, TypeCode> subscription,
            DataWriterModel dataWriter) {
        // As in subscribed, the unthrown Exception makes log4j record the stack trace of whoever
        // added the writer.
        logger.warn("called", new Exception());

    }

    public void dataWriterRemoved(
            Subscription<DynamicData, TypeCode> subscription,
            DataWriterModel dataWriter) {
        logger.warn("called");

    }

    public void instanceAdded(
            Subscription<DynamicData, TypeCode> subscription, Instance instance) {
        logger.warn("called");

    }

    public void instancesRemoved(
            Subscription<DynamicData, TypeCode> subscription,
            List<Instance> instances) {
        logger.warn("called");

    }

    public void samplesLost(Subscription<DynamicData, TypeCode> subscription,
            SampleLostStatus sampleLostStatus) {
        logger.warn("called");
    }

    public void throughputUpdated(
            Subscription<DynamicData, TypeCode> subscription, double throughput) {
        // Uses NumberUtils formatting, as the throughput statistics elsewhere do, so logged rates
        // look the same.
        logger
                .warn("throughput is now : " + NumberUtils.format(throughput));

    }
}
