/*
 * Stores values into file-backed circular historians of capacity 5 in a per-test temporary folder
 * and reads them back by time range through processors. Checks that the oldest values are evicted,
 * that range queries include both ends with both microsecond and Time_t times, and that storables
 * of one time but different values are unequal.
 */
package com.lornevex.tools.historianservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.historianservice.storabletypes.DoubleAndMicrosecondsStorable;
import com.lornevex.tools.historianservice.storabletypes.DoubleStorable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The historian keeps the newest values on disk and returns those of a time range.
 */
class CircularFileBufferHistorianTest {

    @TempDir
    Path dir;

    @Test
    void keepsNewestValuesAndReturnsTimeRange() throws Exception {
        HistorianFactory.setStorageDirectory(dir.toFile());
        Historian<Double, Double> historian = HistorianFactory.createCircularFileBufferHistorian(
                () -> new DoubleAndMicrosecondsStorable(), "test", 5);
        for (int second = 1; second <= 8; second++) {
            // Second n stores value 10n at time n times 1000000 µs, so the values 10 to 80 fall at
            // 1 to 8 s.
            historian.store(second * 10.0, second * 1000000.0);
        }
        // only the last 5 values (seconds 4..8) are kept
        assertEquals(5, historian.getSize());
        // Up to 4.5 s only the sample at 4 s remains, since those at 1 to 3 s were overwritten.
        assertEquals(1, historian.getHistoricalDataSize(new Time_t(0, 0), new Time_t(4, 500000000)));

        final List<Double> values = new ArrayList<Double>();
        // The range 5 s to 7 s includes both ends, giving 50, 60 and 70.
        historian.getHistoricalData(new Time_t(5, 0), new Time_t(7, 0), false,
                new HistoricalDataProcessor<Double, Double>() {
                    public void start() {
                    }

                    public boolean process(Storable<Double, Double> storable) {
                        // Collects each delivered value in delivery order.
                        values.add(storable.getData());
                        return true;
                    }

                    public void finish() {
                    }
                });
        assertEquals(List.of(50.0, 60.0, 70.0), values);
        historian.dispose();
    }

    @Test
    void returnsTimedValuesAsStored() throws Exception {
        HistorianFactory.setStorageDirectory(dir.toFile());
        Historian<Double, Time_t> historian = HistorianFactory.createCircularFileBufferHistorian(
                () -> new DoubleStorable(), "timed", 5);
        historian.store(0.1, new Time_t(1, 0));
        historian.store(0.2, new Time_t(2, 0));
        historian.store(0.3, new Time_t(3, 0));
        DataGatheringHistoricalDataProcessor<Double, Time_t> gathered = new DataGatheringHistoricalDataProcessor<>();
        // All three samples lie inside 0 to 9 s and come back in storing order.
        historian.getHistoricalData(new Time_t(0, 0), new Time_t(9, 0), true, gathered);
        assertEquals(List.of(0.1, 0.2, 0.3), gathered.historicalData.stream().map(Storable::getData).toList());
        historian.dispose();
    }

    @Test
    void storablesOfOneTimeWithOtherValuesDiffer() {
        DoubleStorable one = new DoubleStorable();
        one.setData(1.0, new Time_t(3, 0));
        DoubleStorable two = new DoubleStorable();
        two.setData(2.0, new Time_t(3, 0));
        // Same time but values 1.0 and 2.0, so equality must take the value into account and not
        // only the time.
        assertNotEquals(one, two);
    }
}
