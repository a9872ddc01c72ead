/*
 * Draws four statistics of a shared reader queue on one time axis. The enqueue, dequeue and
 * sending rates are plotted against the primary y axis, and sending latency against a separate
 * latency axis. Each trace has its own circular-buffer data provider. processStatusUpdate turns
 * one status sample into one point per provider, all at the same timestamp, each taken from the
 * mean of that metric's publication period. The constructor builds the axes and traces, then
 * replays stored statuses followed by the current one so the chart opens with history.
 */
package com.lornevex.tools.console.chart.sharedreaderqueue;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.chart.RangeUpdater;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;

public class SRQSecondaryCharts extends SRQStatisticsChart {

    private final CircularBufferDataProvider enqueueThroughputDataProvider;
    private final CircularBufferDataProvider dequeueThroughputDataProvider;
    private final CircularBufferDataProvider sendingThroughputDataProvider;

    private final CircularBufferDataProvider sendLatencyDataProvider;

    private final Trace enqueueThroughput;
    private final Trace dequeueThroughput;
    private final Trace sendingThroughput;
    private final Trace sendLatency;

    public SRQSecondaryCharts(SharedReaderQueue srq) {
        super(srq);

        xyGraph.getPrimaryYAxis().setTitle("Rates");

        xyGraph.setShowLegend(true);

        // The second argument marks this as a y axis, and setPrimarySide(false) places it opposite
        // the rate axis, so latency keeps its own scale instead of sharing the rates' scale.
        Axis latencyAxis = new Axis("Latency", true);
        latencyAxis.setPrimarySide(false);
        // Autoscale is off for this axis; the latency provider below is built with a RangeUpdater
        // bound to it.
        latencyAxis.setAutoScale(false);
        xyGraph.addAxis(latencyAxis);

        enqueueThroughputDataProvider = createDataProvider();
        enqueueThroughput = new Trace("Enqueue", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), enqueueThroughputDataProvider);
        enqueueThroughput.setPointStyle(Trace.PointStyle.XCROSS);
        xyGraph.addTrace(enqueueThroughput);

        dequeueThroughputDataProvider = createDataProvider();
        dequeueThroughput = new Trace("Dequeue", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), dequeueThroughputDataProvider);
        dequeueThroughput.setPointStyle(Trace.PointStyle.CIRCLE);
        xyGraph.addTrace(dequeueThroughput);

        sendingThroughputDataProvider = createDataProvider();
        sendingThroughput = new Trace("Sending", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), sendingThroughputDataProvider);
        sendingThroughput.setPointStyle(Trace.PointStyle.FILLED_DIAMOND);
        xyGraph.addTrace(sendingThroughput);

        // This is the only provider given a RangeUpdater, and its trace is drawn against
        // latencyAxis rather than the primary y axis.
        sendLatencyDataProvider = createDataProvider(new RangeUpdater(latencyAxis));
        sendLatency = new Trace("Latency", xyGraph.getPrimaryXAxis(), latencyAxis,
                sendLatencyDataProvider);
        sendLatency.setPointStyle(Trace.PointStyle.FILLED_SQUARE);
        xyGraph.addTrace(sendLatency);

        // Replay happens only when a current status exists; stored history goes in first and the
        // current status last, keeping the points in time order.
        if (srq.getStatus() != null) {
            for (Sample<SharedReaderQueueStatus> status : srq.getHistoricalStatuses()) {
                processStatusUpdate(status);
            }

            processStatusUpdate(srq.getStatus());
        }
    }

    @Override
    protected void processStatusUpdate(final Sample<SharedReaderQueueStatus> status) {
        // Construction alone is relied on to run updateWidget; the instance is not kept.
        new SwtThreadWidgetRunnable(null) {

            @Override
            protected void updateWidget() {
                // One timestamp per sample keeps all four points on the same x value.
                long timeInMillis = TimeUtils.toMilliseconds(status.getInfo().source_timestamp);
                enqueueThroughputDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis,
                                status.getData().enqueue_throughput.publication_period_metrics.mean));

                dequeueThroughputDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis,
                                status.getData().dequeue_throughput.publication_period_metrics.mean));

                sendingThroughputDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis,
                                status.getData().sending_throughput.publication_period_metrics.mean));

                sendLatencyDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis,
                                status.getData().sending_latency.publication_period_metrics.mean));

            }
        };

    }
}
