/*
 * Plots a shared reader queue's dequeue rate over time as one trace in the chart set up by
 * SRQStatisticsChart. The constructor titles the y axis and wires one data provider to one trace.
 * Each status handed to processStatusUpdate then adds one point. The point's x value is the
 * sample's source timestamp in milliseconds, and its y value is the mean dequeue throughput for
 * the publication period.
 */
package com.lornevex.tools.console.chart.sharedreaderqueue;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;

public class DequeueThroughputChart extends SRQStatisticsChart {

    /**
     * Circular buffer of plotted points, made by the inherited createDataProvider and shared by
     * the trace and the update path.
     */
    private final CircularBufferDataProvider dequeueThroughputDataProvider;
    private final Trace dequeueThroughput;

    public DequeueThroughputChart(SharedReaderQueue srq) {
        super(srq);

        xyGraph.getPrimaryYAxis().setTitle("Dequeue Rate");

        dequeueThroughputDataProvider = createDataProvider();
        dequeueThroughput = new Trace("Throughput", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), dequeueThroughputDataProvider);
        dequeueThroughput.setPointStyle(Trace.PointStyle.XCROSS);
        xyGraph.addTrace(dequeueThroughput);

    }

    @Override
    protected void processStatusUpdate(final Sample<SharedReaderQueueStatus> status) {
        // Construction alone is relied on to carry out updateWidget; the instance is neither kept
        // nor called again here.
        new SwtThreadWidgetRunnable(null) {

            @Override
            protected void updateWidget() {
                dequeueThroughputDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                TimeUtils.toMilliseconds(status.getInfo().source_timestamp),
                                status.getData().dequeue_throughput.publication_period_metrics.mean));

            }
        };

    }

}
