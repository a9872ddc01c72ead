/*
 * Holds one host's set of six resource measurements: CPU, memory, swap memory and uptime. Each
 * Measurement is created once with a display label, and every getter returns that same instance
 * for the life of the object. Callers therefore read and update the measurements in place rather
 * than replacing them. toString prints each measurement on its own line.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.HostResourceStatistics;
import com.lornevex.tools.console.entitymodel.impl.measurement.MeasurementImpl;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HostResourceStatisticsImpl
    implements HostResourceStatistics
{
    private final Measurement cpu = new MeasurementImpl("cpu");
    private final Measurement freeMemory = new MeasurementImpl("free memory");
    private final Measurement totalMemory = new MeasurementImpl("total memory");
    private final Measurement freeSwapMemory = new MeasurementImpl("free swap memory");
    private final Measurement totalSwapMemory = new MeasurementImpl("total swap memory");
    private final Measurement uptime = new MeasurementImpl("uptime");

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getCpu()
     */
    @Override
    public Measurement getCpu()
    {
        return cpu;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getFreeMemory()
     */
    @Override
    public Measurement getFreeMemory()
    {
        return freeMemory;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getTotalMemory()
     */
    @Override
    public Measurement getTotalMemory()
    {
        return totalMemory;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getFreeSwapMemory()
     */
    @Override
    public Measurement getFreeSwapMemory()
    {
        return freeSwapMemory;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getTotalSwapMemory()
     */
    @Override
    public Measurement getTotalSwapMemory()
    {
        return totalSwapMemory;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.HostResourceStatistics#getUptime()
     */
    @Override
    public Measurement getUptime()
    {
        return uptime;
    }

    @Override
    public String toString()
    {
        // Each label starts with a newline so every measurement prints on a separate line. The
        // printed order lists both free values before the totals, which differs from the order of
        // the getters.
        return new ToStringBuilder(this)
            .append("\ncpu", cpu)
            .append("\nfreeMemory", freeMemory)
            .append("\nfreeSwapMemory", freeSwapMemory)
            .append("\ntotalMemory", totalMemory)
            .append("\ntotalSwapMemory", totalSwapMemory)
            .append("\nuptime", uptime)
            .toString();
    }

}
