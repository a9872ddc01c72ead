package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.entitymodel.measurement.Measurement;

/**
 * Interface for objects that track host's resource statistics.
 *
 */
public interface HostResourceStatistics {

	/**
	 * @return A measurement of the overall CPU statistics.
	 */
	public Measurement getCpu();

	/**
	 * @return A measurement of the free memory available.
	 */
	public Measurement getFreeMemory();

	/**
	 * @return A measurement of the total memory available.
	 */
	public Measurement getTotalMemory();

	/**
	 * @return A measurement of the amount of free swap memory available.
	 */
	public Measurement getFreeSwapMemory();

	/**
	 * @return A measurement of the amount of swap memory available.
	 */
	public Measurement getTotalSwapMemory();

	/**
	 * @return A measurement of the uptime.
	 */
	public Measurement getUptime();
}
