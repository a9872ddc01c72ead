/*
 * Plots the mean of sending_latency.publication_period_metrics from each status sample against
 * that sample's source timestamp. It draws a single trace of X-cross points on the base chart's
 * graph. The base class's listener calls processStatusUpdate once per status event, and each call
 * adds one point.
 */
package com.lornevex.tools.console.chart.sharedreaderqueue;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;

/**
 * Charts the mean sending latency reported by the SRQ.
 */
public class SendLatencyChart extends SRQStatisticsChart {

	private final CircularBufferDataProvider sendLatencyDataProvider;
	private final Trace sendLatency;
	
	public SendLatencyChart(SharedReaderQueue srq) {
		super(srq);
		
		// Set properties on figure
		xyGraph.getPrimaryYAxis().setTitle("Send Latency");
		
		// Set up the trace
		this.sendLatencyDataProvider = createDataProvider();
		// The trace binds its own provider to the primary axes, so it shows at most the latest
		// 1000 latency points.
		this.sendLatency = new Trace("Latency", 
			xyGraph.getPrimaryXAxis(), xyGraph.getPrimaryYAxis(),
			this.sendLatencyDataProvider);
		sendLatency.setPointStyle(Trace.PointStyle.XCROSS);
		xyGraph.addTrace(sendLatency);
	}

	@Override
	protected void processStatusUpdate(
		final Sample<SharedReaderQueueStatus> status) {
		
		// Nothing here calls updateWidget; when and on which thread it runs is left to
		// SwtThreadWidgetRunnable. The x value is converted by TimeUtils.toMilliseconds to suit
		// the date-enabled time axis.
		new SwtThreadWidgetRunnable(null) {
			@Override
			protected void updateWidget() {
				
				// Add a new sample
				sendLatencyDataProvider.addSample(
					new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
					TimeUtils.toMilliseconds(status.getInfo().source_timestamp),
					status.getData().sending_latency.
						publication_period_metrics.mean));
			}
		};
	}

}
