/*
 * Draws a host's CPU, free memory and free swap memory over time on the graph built by
 * ResourcesChart. The base constructor creates the CPU trace, the secondary memory axis and the
 * canvas dispose hook. This constructor then adds two memory traces on that axis, each fed by its
 * own circular buffer, MeasurementListener and RangeUpdater. Only after all three listeners exist
 * are they attached to the host's resource statistics, and removeListeners detaches them when the
 * canvas is disposed.
 */
package com.lornevex.tools.console.chart;

import com.lornevex.tools.console.entitymodel.Host;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.widgets.Canvas;

/**
 * This class makes a chart for host resources.
 * It extends the ResourcesChart abstract class.
 *
 */
public class HostResourcesChart extends ResourcesChart {

    /**
     * The listeners are attached to this host's statistics and removed from the same statistics on
     * dispose, since the field never changes.
     */
    protected final Host host;
    
    protected final MeasurementListener freeMemoryListener;
    protected final CircularBufferDataProvider freeMemoryDataProvider;

    protected final MeasurementListener freeSwapMemoryListener;
    protected final CircularBufferDataProvider freeSwapMemoryDataProvider;
    
    /**
     * A constructor that sets up the chart.
     * The contructor sets host measurement data, traces, and adds listeners.
     * @param host - The host being measured
     * @param canvas - The canvas used to draw the chart
     */
    public HostResourcesChart(Host host, Canvas canvas) {
        super(canvas);
        
        this.host = host;
        
        xyGraph.setTitle("Host Resources");
        
        // Replaces the base class's MB title so it matches the scaling applied to the memory
        // samples below.
        memoryAxis.setTitle("Memory (GB)");

        this.freeMemoryDataProvider = createDataProvider();
        this.freeMemoryDataProvider.addDataProviderListener(new RangeUpdater(this.memoryAxis));
        // Each raw sample is multiplied by 1/1,048,576 before it is buffered, so a value of
        // 2,097,152 is plotted as 2.0.
        this.freeMemoryListener = new MeasurementListener (
                canvas, this.freeMemoryDataProvider,
                1.0 / (1024 * 1024));
        Trace freeMemoryTrace = new Trace("Free Memory",xyGraph.getPrimaryXAxis(), this.memoryAxis, this.freeMemoryDataProvider);
        xyGraph.addTrace(freeMemoryTrace);

        this.freeSwapMemoryDataProvider = createDataProvider();
        // Both memory buffers report to updaters on the same axis, so the axis grows to fit
        // whichever trace peaks higher and never shrinks.
        this.freeSwapMemoryDataProvider.addDataProviderListener(new RangeUpdater(this.memoryAxis));
        this.freeSwapMemoryListener = new MeasurementListener (
                canvas, this.freeSwapMemoryDataProvider,
                1.0 / (1024 * 1024));
        Trace freeSwapMemoryTrace = new Trace("Free Swap Memory",xyGraph.getPrimaryXAxis(), this.memoryAxis, this.freeSwapMemoryDataProvider);
        xyGraph.addTrace(freeSwapMemoryTrace);
        
        // Must stay last, because the fields it registers, including the inherited cpuListener,
        // are all set only at this point.
        addListeners();
    }

    @Override
    protected String getCpuTraceName() {
        return "Host CPU";
    }

    /**
     * Must stay in step with removeListeners: every listener added here has to be removed there.
     */
    protected void addListeners() {
        this.host.getResourceStatistics().getCpu().addListener(cpuListener);
        this.host.getResourceStatistics().getFreeMemory().addListener(freeMemoryListener);
        this.host.getResourceStatistics().getFreeSwapMemory().addListener(freeSwapMemoryListener);
    }
    
    @Override
    protected void removeListeners() {
        this.host.getResourceStatistics().getCpu().removeListener(cpuListener);
        this.host.getResourceStatistics().getFreeMemory().removeListener(freeMemoryListener);
        this.host.getResourceStatistics().getFreeSwapMemory().removeListener(freeSwapMemoryListener);
    }

}
