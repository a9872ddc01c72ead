/*
 * Holds per-thread CPU figures for a routing session as a bound property container.
 * updateFromThreadPeiodic takes a sample time and a sequence of thread periodic data.
 * getThreadCpuStatistics maps each long key to a sample time paired with its metrics.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.Service.Monitoring.ThreadPeriodicSeq;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.StatisticMetrics;

import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public interface Routing3SessionResourceStatistics 
	extends BoundPropertyContainer {
	final static String THREAD_CPU_UPDATE_PROPERTY_NAME = "threadCpu";

	Routing3Session getSession();
	
	Map<Long,Pair<Time_t,StatisticMetrics>> getThreadCpuStatistics();
	
	void updateFromThreadPeiodic(Time_t sampleTime, ThreadPeriodicSeq periodicThreads);

}
