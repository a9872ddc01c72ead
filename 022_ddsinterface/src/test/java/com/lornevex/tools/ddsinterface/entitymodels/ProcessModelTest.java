/*
 * Feeds a ProcessModel two participant statistics under one key that differ only in their period,
 * 1 s and 10 s, then reads back what is kept for the 10 s period.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import org.junit.jupiter.api.Test;

import rti.dds.monitoring.DomainParticipantEntityStatistics;

class ProcessModelTest {

    /** Statistics sent with a 1 s and a 10 s period at the same moment are both kept, each under its period. */
    @Test
    void samplesOfALongerPeriodAreKept() {
        BuiltinTopicKey_t key = new BuiltinTopicKey_t();
        ProcessModel model = new ProcessModel(key);
        for (int period : new int[] {1, 10}) {
            DomainParticipantEntityStatistics statistics = new DomainParticipantEntityStatistics();
            statistics.period.sec = period;
            SampleInfo info = new SampleInfo();
            // Both samples carry the same 100 s source timestamp, so only the period tells them
            // apart.
            info.source_timestamp.sec = 100;
            model.handleProcessStatisticsChanged(key, statistics, info);
        }

        Duration_t longPeriod = new Duration_t();
        longPeriod.sec = 10;
        // One entry under 10 s shows that the later sample was not dropped as a repeat of the 1 s
        // sample with the same timestamp.
        assertEquals(1, model.getAllProcessStatistics(longPeriod).size());
    }
}
