/*
 * Declares per-session resource statistics exposed as bound properties. Thread CPU metrics are
 * kept in a map keyed by a long, each value pairing a timestamp with its metrics. The map is
 * refreshed from a thread periodic sequence together with its reception time.
 */
package com.lornevex.tools.console.entitymodel.serviceadmin;

import RTI.Service.Monitoring.ThreadPeriodicSeq;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatisticMetrics;

import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public interface ServiceAdminSessionResourceStatistics extends BoundPropertyContainer {

    public static final String THREAD_CPU_UPDATE_PROPERTY_NAME = "threadCpu";

    public EntityModel getSession();

    public Map<Long, Pair<Time_t, StatisticMetrics>> getThreadCpuStatistics();

    /**
     * The reception timestamp arrives separately from the sequence, so it presumably becomes the
     * time half of each stored pair.
     */
    public void updateFromThreadPeiodic(Time_t reception_timestamp, ThreadPeriodicSeq threadSeq);

}
