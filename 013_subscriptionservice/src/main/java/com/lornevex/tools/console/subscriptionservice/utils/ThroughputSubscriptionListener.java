package com.lornevex.tools.console.subscriptionservice.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.NumberUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;

/**
 * A listener that keeps a moving average of the throughput calculation of a
 * particular {@link Subscription} as well as a moving calculator of the
 * standard deviation
 * <p>
 * In this way it records the simpler measurement rate points (i.e. how much
 * data is arriving every time the calculator is called) as well as tracking the
 * historical average.
 * <p>
 * Every time {@link #calculateThroughput()} is called, the number of samples
 * that have arrived since the last call to that method is divided by the time
 * since the last call. The result is added to the internal rolling list and
 * used to calculate the current smoothed running average of the throughput and
 * its standard deviation.
 * <p>
 * Calls to {@link #calculateThroughput()} will be as regular as the calling
 * object makes it.
 * <p>
 * <b>Important note: </b> {@link #calculateThroughput()} must be called at
 * regular real-time intervals so that each entry in the internal rolling buffer
 * can accurately measure a period of the same duration. It's a rolling average,
 * so following the initial warm-up period (until the rolling buffer has been
 * filled) the average will not be affected by the length of the polling period.
 * 
 */
public class ThroughputSubscriptionListener extends DynamicDataTypeCodeSubscriptionAdapter {
    private final static Logger logger = Logger.getLogger(ThroughputSubscriptionListener.class);

    public static class Statistics {
        public double throughput;
        public double mean;
        public double standardDeviation;
        public long samplesLost;

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return NumberUtils.format(throughput) + " samples/second, " + 
                NumberUtils.format(mean) + " average samples/second, " +
                NumberUtils.format(standardDeviation) + " std. dev. samples/second, " +
                NumberUtils.format(samplesLost) + " samples lost";
        }
    }

    /**
     * The default number of historical throughput calculations to keep in the
     * internal history list
     */
    public static final int DEFAULT_HISTORY_DEPTH = 256;

    /**
     * Long.MIN_VALUE marks that no sample has arrived since creation or reset. It is what makes
     * calculateThroughput return null.
     */
    protected long startTime = Long.MIN_VALUE;
    protected long sampleCount = 0;
    protected final int historyDepth;
    /**
     * Holds at most historyDepth per-window rates, oldest first.
     */
    protected final Deque<Double> measurements;
    protected long samplesLost = 0;
    
    /**
     * Create a new throughput calculator with an underlying history depth of 256.
     */
    public ThroughputSubscriptionListener() {
        this(DEFAULT_HISTORY_DEPTH);
    }

    /**
     * Create a new throughput calculator
     *
     * @param historyDepth the number of historical throughput calculations to keep in the
     *         internal history list
     */
    public ThroughputSubscriptionListener(int historyDepth) {
        super();
        this.historyDepth = historyDepth;
        // The capacity is only an initial size; the cap is enforced in calculateThroughput.
        this.measurements = new ArrayDeque<Double>(historyDepth);
    }

    /**
     * Reset the counters and clear the internal history
     */
    public synchronized void reset() {
        // This also clears the lost count, and the next sample starts a new first window.
        this.startTime = Long.MIN_VALUE;
        this.sampleCount = 0;
        this.samplesLost = 0;
        this.measurements.clear();
    }

    /**
     * Call this method to obtain the throughput calculation before resetting the
     * internal sample count ready for a new round of measurement.
     * <p>
     * Every time this method is called, the number of samples
     * that have arrived since the last call to that method is divided by the time
     * since the last call. The result is added to the internal rolling list and
     * used to calculate the current smoothed running average of the throughput and
     * its standard deviation.
     * <p>
     * <b>Important note: </b> {@link #calculateThroughput()} must be called at
     * regular real-time intervals so that each entry in the internal rolling buffer
     * can accurately measure a period of the same duration. It's a rolling average,
     * so following the initial warm-up period (until the rolling buffer has been
     * filled) the average will not be affected by the length of the polling period.
     * <p>
     * This method is synchronized so that only one thread can calculate the
     * throughput at any time.
     *
     * @return a calculation of the throughput between this method call and the
     *         last, or <code>null</code> if no data has arrived since creation
     *         or the last {@link #reset()}.
     */
    public synchronized Statistics calculateThroughput() {
        if (this.startTime == Long.MIN_VALUE) {
            logger.warn("no data received yet");
            return null;
        }

        final long timeNow = System.currentTimeMillis();
        final Statistics statistics = new Statistics();

        // The rate is in samples per second over the window since the last call or since the first
        // sample. Example: 500 samples over 2000 ms gives 250.0.
        final double throughput = (1000.0 * this.sampleCount) / (timeNow - this.startTime);
        // The next window starts now. startTime stays set, so later windows with no samples report
        // 0 instead of null.
        this.startTime = timeNow;
        this.sampleCount = 0;

        this.measurements.add(throughput);

        // Dropping the oldest rate keeps the mean and deviation to the last historyDepth windows.
        if (this.measurements.size() > this.historyDepth) {
            this.measurements.removeFirst();
        }

        statistics.throughput = throughput;
        statistics.mean = calculateMean();
        statistics.standardDeviation = calculateStandardDeviation(statistics.mean);
        // This is a running total since reset, not a per-window count.
        statistics.samplesLost = this.samplesLost;

        return statistics;
    }

    protected double calculateMean() {
        double sum = 0;
        for (Double aDouble : this.measurements) {
            sum += aDouble;
        }

        // measurements cannot be empty here, because a rate was just added.
        return sum / this.measurements.size();
    }


    protected double calculateStandardDeviation(final double mean) {
        double sumOfSquaresMinusMean = 0;
        for (Double measurement : this.measurements) {
            sumOfSquaresMinusMean += Math.pow((mean - measurement), 2);
        }

        // Population standard deviation, dividing by n. Example: rates 2 and 4 give a mean of 3
        // and a deviation of 1.
        return Math.sqrt((sumOfSquaresMinusMean) / this.measurements.size());
    }

    @Override
    public synchronized void sampleArrived(Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
        // The first window starts at the first sample, so time before any data arrives is not
        // counted.
        if (this.startTime == Long.MIN_VALUE) {
            this.startTime = System.currentTimeMillis();
        }

        // Every callback counts, whatever the sample carries.
        this.sampleCount++;
    }

    @Override
    public void addedToSubscription(Subscription<DynamicData, TypeCode> subscription) {
        // no-op
    }

    @Override
    public synchronized void samplesLost(Subscription<DynamicData, TypeCode> subscription,
            SampleLostStatus sampleLostStatus) {
        // total_count_change is the increase since the previous status, so summing the changes
        // gives the total lost since reset.
        this.samplesLost += sampleLostStatus.total_count_change;
    }
}
