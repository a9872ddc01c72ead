/*
 * Holds four named measurements for a process: CPU, uptime, physical memory and total memory. Each
 * is created once in the constructor and returned by its getter, so callers always receive the
 * same Measurement object and observe its updates.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.ProcessResourceStatistics;
import com.lornevex.tools.console.entitymodel.impl.measurement.MeasurementImpl;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;

/**
 * Concrete implementation of a process's resource statistics
 *
 */
public class ProcessResourceStatisticsImpl extends BoundPropertyContainerImpl implements ProcessResourceStatistics {

	private Measurement cpu;
	private Measurement uptime;
	private Measurement physicalMemory;
	private Measurement totalMemory;
	
    /**
     * The strings passed here become each measurement's name.
     */
    public ProcessResourceStatisticsImpl() {
    	cpu = new MeasurementImpl("cpu");
    	uptime = new MeasurementImpl("uptime");
    	physicalMemory = new MeasurementImpl("physical memory");
    	totalMemory = new MeasurementImpl("total memory");
    }
	
	@Override
	public Measurement getCpu() {
		return cpu;
	}

	@Override
	public Measurement getUptime() {
		return uptime;
	}

	@Override
	public Measurement getPhysicalMemory() {
		return physicalMemory;
	}

	@Override
	public Measurement getTotalMemory() {
		return totalMemory;
	}

}
