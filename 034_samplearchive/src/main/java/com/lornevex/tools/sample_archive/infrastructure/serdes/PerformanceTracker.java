/*
 * Times repeated code sections in nanoseconds: each startSample and finishSample pair stores one
 * elapsed time, and once the configured count is held, the average is printed and the list
 * restarts.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to track Samples.
 */
public class PerformanceTracker {

    private static final NumberFormat NUMBER_FORMAT = new DecimalFormat();

    static {
        // Grouping plus two fraction digits turns an average such as 1234.567 into 1,234.57 under
        // a locale using those separators.
        NUMBER_FORMAT.setGroupingUsed(true);
        NUMBER_FORMAT.setMaximumFractionDigits(2);
    }

    private final String name;
    private final List<Long> measurements;
    /**
     * Set by startSample and read by finishSample, so the two calls must alternate.
     */
    private long startNanos = 0;
    public static final int DEFAULT_MEASUREMENT_COUNT = 1000;
    private int measurementCount;

    public PerformanceTracker(String name) {
        this(name, DEFAULT_MEASUREMENT_COUNT);
    }

    public PerformanceTracker(String name, int measurementCount) {
        this.name = name;
        this.measurements = new ArrayList<>();
        this.measurementCount = measurementCount;
    }

    public void setMeasurementCount(int measurementCount) {
    }

    public void clear() {
        measurements.clear();
    }

    public void startSample() {
        startNanos = System.nanoTime();
    }

    public void finishSample() {
        long endNanos = System.nanoTime();
        // The check runs before adding, so with a count of 1000 the 1001st sample prints the
        // average of the first 1000, clears, then starts the next batch.
        if (measurements.size() >= measurementCount) {
            writeResult();
            clear();
        }

        measurements.add(endNanos - startNanos);
    }

    public double getAverageNanoseconds() {
        // An empty list averages to 0 rather than failing.
        return measurements.stream().mapToLong(e -> e).average().orElse(0);
    }

    public void writeResult() {
        System.out.println("Average nanoseconds for : " + name + " : " + NUMBER_FORMAT.format(getAverageNanoseconds()));
    }
}
