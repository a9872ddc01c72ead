/*
 * Keeps the latest CPU usage metrics for each session thread, keyed by thread id in a TreeMap so
 * iteration runs in ascending id order. Each update replaces the whole map with the threads from
 * one periodic sample, all stamped with the same timestamp. It then fires a "threadCpu" property
 * change carrying a copy of the previous contents and a read-only view of the new ones. Readers
 * get a read-only view of the same map.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.Service.Monitoring.ThreadPeriodic;
import RTI.Service.Monitoring.ThreadPeriodicSeq;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.StatisticMetrics;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.routing3.Routing3SessionResourceStatistics;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class Routing3SessionResourceStatisticsImpl 
extends BoundPropertyContainerImpl
implements Routing3SessionResourceStatistics {

    private final Routing3Session session;
    /**
     * Maps each thread id to a pair of sample timestamp and CPU metrics; writes to it happen
     * inside blocks synchronized on this map.
     */
    private final Map<Long, Pair<Time_t, StatisticMetrics>> cpuStatistics;
    
    // ----------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------

    public Routing3SessionResourceStatisticsImpl(Routing3Session session) {

        this.session = session;
        this.cpuStatistics = new TreeMap<Long, Pair<Time_t, StatisticMetrics>>();
    }
    
    // ----------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------
    
    @Override
    public Routing3Session getSession() {
        return this.session;
    }
    
    @Override
    public Map<Long, Pair<Time_t, StatisticMetrics>> getThreadCpuStatistics() {
        synchronized (this.cpuStatistics) {
            // The returned view cannot be modified but is not a snapshot, so later updates show
            // through it.
            return Collections.unmodifiableMap(this.cpuStatistics);
        }
    }
    
    // ----------------------------------------------------------------------
    // Internal Methods
    // ----------------------------------------------------------------------
    
    @Override
    public void updateFromThreadPeiodic(Time_t timestamp, ThreadPeriodicSeq threadPeriodics) {
        // Copies the previous contents before the map is cleared, so the change event can report
        // both old and new values.
        Map<Long, Pair<Time_t, StatisticMetrics>> oldCpuStatistics = 
            new TreeMap<Long, Pair<Time_t, StatisticMetrics>>(this.cpuStatistics);        
        synchronized (this.cpuStatistics) {
            // Threads missing from this sample drop out. For example, a map holding ids 3 and 7
            // followed by a sample containing only id 7 leaves just 7.
            this.cpuStatistics.clear();
            for (int index = 0; index < threadPeriodics.size(); ++index) {
                ThreadPeriodic threadData = threadPeriodics.get(index);
                // If one sample lists the same id twice, the later entry wins, because put
                // overwrites.
                this.cpuStatistics.put(threadData.id, new ImmutablePair<Time_t, StatisticMetrics>(
                        timestamp, new StatisticMetrics(threadData.cpu_usage_percentage.publication_period_metrics)));
            }
        }
        // FIXME : Need to create a nice difference property.
        this.changeSupport.firePropertyChange(
                "threadCpu", 
                oldCpuStatistics,
                Collections.unmodifiableMap(this.cpuStatistics));
    }
}
