package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.entitymodel.measurement.Measurement;

/**
 * Interface for objects that track process's resource statistics.
 *
 * @see ProcessModel#getResourceStatistics()
 */
public interface ProcessResourceStatistics {
	/**
	 * @return A measurement of the overall CPU statistics.
	 */
	public Measurement getCpu();

	/**
	 * @return A measurement of the uptime.
	 */
	public Measurement getUptime();

	/**
	 * @return A measurement of the physical memory.
	 */
	public Measurement getPhysicalMemory();

	/**
	 * @return A measurement of the total memory.
	 */
	public Measurement getTotalMemory();
}
