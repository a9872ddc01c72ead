package com.lornevex.tools.console.subscriptionservice.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.NumberUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Maintains statistics on a {@link Subscription} every second. The statistics
 * it maintains are:
 * <ul>
 * <li>Throughput of samples per second over the last second</li>
 * <li>Average throughput per second since the last reset</li>
 * <li>The standard deviation of the throughput per second since the last reset
 * </li>
 * </ul>
 * <p>
 * <b>Note</b>: The statistics are not passed anywhere and only get output via log4j.
 *
 */
public class StatisticsLoggingSubscriptionListener extends DynamicDataTypeCodeSubscriptionAdapter implements Disposable {
    private static final Logger logger = Logger
            .getLogger(StatisticsLoggingSubscriptionListener.class);

    private class LogStatisticsTask extends TimerTask {
        @Override
        public void run() {
            // Each run closes a one-second window, which gives the regular call interval the
            // throughput listener requires.
            final ThroughputSubscriptionListener.Statistics statistics = StatisticsLoggingSubscriptionListener.this.throughputListener
                    .calculateThroughput();

            // no statistics until the first sample has arrived
            if (statistics == null) {
                return;
            }

            logger.warn(NumberUtils.format(statistics.throughput) + ", "
                    + NumberUtils.format(statistics.mean) + ", "
                    + NumberUtils.format(statistics.standardDeviation));
        }
    }

    /**
     * The daemon timer thread does not keep the JVM alive. After dispose the timer cannot schedule
     * again, so a later addedToSubscription would throw IllegalStateException.
     */
    private final Timer timer = new Timer(getClass().getName(), true);

    private LogStatisticsTask task;
    private ThroughputSubscriptionListener throughputListener;

    @Override
    public void sampleArrived(Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
        // do nothing, the task takes are of calling the throughputListener
    }

    /**
     *
     * @see com.lornevex.tools.console.utils.Disposable#dispose()
     */
    @Override
    public void dispose() {
        this.timer.cancel();
    }

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void addedToSubscription(Subscription<DynamicData, TypeCode> subscription) {
        // A fresh task is needed because a TimerTask cannot be scheduled twice. A fresh throughput
        // listener means counts start from zero.
        this.task = new LogStatisticsTask();
        this.throughputListener = new ThroughputSubscriptionListener();

        // log statistics every second
        this.timer.scheduleAtFixedRate(this.task, 1000 /*ms delay */, 1000 /*ms period*/);
        // The samples are counted by the throughput listener, not by this one.
        subscription.addListener(this.throughputListener);
    }

    @Override
    public void removedFromSubscription(Subscription<DynamicData, TypeCode> subscription) {
        // Only the task is cancelled; the timer thread keeps running until dispose.
        if (this.task != null) {
            this.task.cancel();
        }

        if (this.throughputListener != null) {
            subscription.removeListener(this.throughputListener);
        }
    }


}
