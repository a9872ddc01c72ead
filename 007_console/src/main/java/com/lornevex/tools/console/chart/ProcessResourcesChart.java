/*
 * Draws a process's CPU, physical memory and total memory over time on the graph built by
 * ResourcesChart. The base constructor supplies the CPU trace, the dispose hook and the secondary
 * memory axis, which keeps its MB title here. This constructor adds two memory traces, each with
 * its own circular buffer, MeasurementListener and RangeUpdater on the shared memory axis. It then
 * attaches all three listeners to the process's resource statistics, and removeListeners detaches
 * them when the canvas is disposed.
 */
package com.lornevex.tools.console.chart;

import com.lornevex.tools.console.entitymodel.ProcessModel;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.widgets.Canvas;

/**
 * This class makes a chart for process resources.
 * It extends the ResourcesChart abstract class.
 *
 */
public class ProcessResourcesChart extends ResourcesChart {

    /**
     * Holds the statistics whose measurements feed every trace, and supplies the same objects the
     * listeners are later removed from.
     */
    protected final ProcessModel processModel;
    
    protected final MeasurementListener physicalMemoryListener;
    protected final CircularBufferDataProvider physicalMemoryDataProvider;

    protected final MeasurementListener totalMemoryListener;
    protected final CircularBufferDataProvider totalMemoryDataProvider;
    
    /**
     * A constructor that sets up the chart.
     * The contructor sets process measurement data, traces, and adds listeners.
     * @param processModel The process being measured
     * @param canvas The canvas used to draw the chart
     */
    public ProcessResourcesChart(ProcessModel processModel, Canvas canvas) {
        super(canvas);

        this.processModel = processModel;
        
        xyGraph.setTitle("Process Resources");
        
        this.physicalMemoryDataProvider = createDataProvider();
        this.physicalMemoryDataProvider.addDataProviderListener(new RangeUpdater(this.memoryAxis));
        // Raw samples are divided by 1024 before buffering, so a value of 1,048,576 is plotted as
        // 1024.0 on the memory axis.
        this.physicalMemoryListener = new MeasurementListener (
                canvas, this.physicalMemoryDataProvider,
                1.0 / 1024);
        Trace physicalMemoryTrace = new Trace("Physical Memory",xyGraph.getPrimaryXAxis(), this.memoryAxis, this.physicalMemoryDataProvider);
        xyGraph.addTrace(physicalMemoryTrace);

        this.totalMemoryDataProvider = createDataProvider();
        // Shares the memory axis with the physical memory trace, so whenever this data's maximum
        // exceeds the axis top, its updater resets the axis to zero through that maximum.
        this.totalMemoryDataProvider.addDataProviderListener(new RangeUpdater(this.memoryAxis));
        this.totalMemoryListener = new MeasurementListener (
                canvas, this.totalMemoryDataProvider,
                1.0 / 1024);
        Trace totalMemoryTrace = new Trace("Total Memory",xyGraph.getPrimaryXAxis(), this.memoryAxis, this.totalMemoryDataProvider);
        xyGraph.addTrace(totalMemoryTrace);

        // Runs after every listener field, including the inherited cpuListener, has been assigned.
        addListeners();
        
    }
    
    @Override
    protected String getCpuTraceName() {
        return "Process CPU";
    }

    /**
     * Must stay in step with removeListeners: every listener attached here has to be detached
     * there.
     */
    protected void addListeners() {
        this.processModel.getResourceStatistics().getCpu().addListener(cpuListener);
        this.processModel.getResourceStatistics().getPhysicalMemory().addListener(physicalMemoryListener);
        this.processModel.getResourceStatistics().getTotalMemory().addListener(totalMemoryListener);
        
    }

    @Override
    protected void removeListeners() {
        this.processModel.getResourceStatistics().getCpu().removeListener(cpuListener);
        this.processModel.getResourceStatistics().getPhysicalMemory().removeListener(physicalMemoryListener);
        this.processModel.getResourceStatistics().getTotalMemory().removeListener(totalMemoryListener);
        
    }

}
