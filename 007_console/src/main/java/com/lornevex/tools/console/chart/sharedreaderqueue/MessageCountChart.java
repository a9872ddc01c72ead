/*
 * Charts two counts of a shared reader queue over time as two legend-labelled traces on one y
 * axis: messages currently held, and those not yet acknowledged. Both traces are filled through
 * processStatusUpdate, which adds one point to each trace per status sample. The constructor first
 * plots stored history and then the latest status. That way a newly opened chart already shows
 * data, and later updates keep appending to it.
 */
package com.lornevex.tools.console.chart.sharedreaderqueue;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;

public class MessageCountChart extends SRQStatisticsChart {

    private final CircularBufferDataProvider messageCountDataProvider;
    private final Trace messagCount;
    private final CircularBufferDataProvider unackedMessageCountDataProvider;
    private final Trace unackedMessagCount;

    public MessageCountChart(SharedReaderQueue srq) {
        super(srq);

        xyGraph.setShowLegend(true);
        xyGraph.getPrimaryYAxis().setTitle("Messages");

        messageCountDataProvider = createDataProvider();
        messagCount = new Trace("Message Count", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), messageCountDataProvider);
        messagCount.setPointStyle(Trace.PointStyle.XCROSS);
        xyGraph.addTrace(messagCount);

        unackedMessageCountDataProvider = createDataProvider();
        unackedMessagCount = new Trace("Unack'd Message Count", xyGraph.getPrimaryXAxis(),
                xyGraph.getPrimaryYAxis(), unackedMessageCountDataProvider);
        unackedMessagCount.setPointStyle(Trace.PointStyle.DIAMOND);
        xyGraph.addTrace(unackedMessagCount);

        // History is replayed only when a current status exists; if getStatus is null nothing is
        // plotted, even when stored statuses are present.
        if (srq.getStatus() != null) {
            for (Sample<SharedReaderQueueStatus> status : srq.getHistoricalStatuses()) {
                processStatusUpdate(status);
            }

            // The latest status goes in after the history so points are appended in time order,
            // e.g. stored samples at 1000 and 2000 ms, then the current one at 3000 ms.
            processStatusUpdate(srq.getStatus());
        }

    }

    @Override
    protected void processStatusUpdate(final Sample<SharedReaderQueueStatus> status) {
        new SwtThreadWidgetRunnable(null) {

            @Override
            protected void updateWidget() {
                // Computed once so both points from a sample share the same x value and line up
                // vertically.
                long timeInMillis = TimeUtils.toMilliseconds(status.getInfo().source_timestamp);

                messageCountDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis, status.getData().current_message_count));
                unackedMessageCountDataProvider.addSample(
                        new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
                                timeInMillis,
                                status.getData().current_unacknowledged_message_count));

            }
        };

    }
}
