/*
 * Holds per-thread CPU statistics for one session entity and tells bound-property listeners when
 * they change. Each update replaces the whole map with one entry per thread id from a
 * ThreadPeriodicSeq, pairing the sample's receive timestamp with metrics built from that thread's
 * publication-period CPU usage. It then fires a "threadCpu" change carrying a copy of the previous
 * entries as the old value. Readers get a read-only view over the live map, which doubles as the
 * lock for refills.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.ThreadPeriodic;
import RTI.Service.Monitoring.ThreadPeriodicSeq;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatisticMetrics;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class ServiceAdminSessionResourceStatisticsImpl extends BoundPropertyContainerImpl implements ServiceAdminSessionResourceStatistics {

    private final EntityModel session;
    /**
     * Keyed by thread id; a TreeMap keeps entries in ascending id order, and the map object itself
     * is the monitor used by the synchronized blocks.
     */
    private final Map<Long, Pair<Time_t, StatisticMetrics>> cpuStatistics;

    public ServiceAdminSessionResourceStatisticsImpl(EntityModel session) {
		this.session = session;
		cpuStatistics = new TreeMap<Long, Pair<Time_t, StatisticMetrics>>();
	}
	
	@Override
	public EntityModel getSession() {
		return session;
	}

    @Override
    public Map<Long, Pair<Time_t, StatisticMetrics>> getThreadCpuStatistics() {
        // The view is backed by the live map rather than copied, so a holder sees later refills;
        // only creating the view happens under the lock.
        synchronized (cpuStatistics) {
            return Collections.unmodifiableMap(cpuStatistics);
        }
    }

    @Override
	public void updateFromThreadPeiodic(Time_t sample_received_timestamp, ThreadPeriodicSeq threadPeriodicData) {

        // Copied before clearing so the event's old value still holds the previous entries after
        // the map is refilled.
        Map<Long, Pair<Time_t, StatisticMetrics>> oldCpuStatistics = new TreeMap<>(this.cpuStatistics);

        synchronized (cpuStatistics) {

            // Clearing first drops threads missing from the new sample; if the sequence repeats an
            // id, put keeps the later entry, e.g. ids 3, 3 leave one entry with the second
            // thread's metrics.
            cpuStatistics.clear();

            for (int i = 0; i < threadPeriodicData.size(); i++) {
                ThreadPeriodic threadData = threadPeriodicData.get(i);
                cpuStatistics.put(threadData.id,
                        new ImmutablePair<>(
                                sample_received_timestamp,
                                new StatisticMetrics(threadData.cpu_usage_percentage.publication_period_metrics)
                        )
                );
            }
        }

        // Fired after the lock is released, with the snapshot as old value and a read-only view of
        // the refilled map as new value.
        changeSupport.firePropertyChange("threadCpu", oldCpuStatistics, Collections.unmodifiableMap(this.cpuStatistics));



	}
	
	
}
