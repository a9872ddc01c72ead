/*
 * Plots the mean of sending_throughput.publication_period_metrics from each status sample against
 * its source timestamp, as a single X-cross trace titled "Send Rate". It is built exactly like the
 * latency chart, except for which metric is read.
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
 * Charts the mean sending throughput reported by the SRQ.
 */
public class SendingThroughputChart extends SRQStatisticsChart {

	private final CircularBufferDataProvider sendingThroughputDataProvider;
	private final Trace sendingThroughput;
	
	public SendingThroughputChart(SharedReaderQueue srq) {
		super(srq);
		
		// Set properties on figure
		xyGraph.getPrimaryYAxis().setTitle("Send Rate");
		
		// Set up the trace
		this.sendingThroughputDataProvider = createDataProvider();
		// The trace draws only from its own provider, so its 1000-sample window holds throughput
		// values alone.
		this.sendingThroughput = new Trace("Throughput", 
			xyGraph.getPrimaryXAxis(), xyGraph.getPrimaryYAxis(), 
			this.sendingThroughputDataProvider);
		sendingThroughput.setPointStyle(Trace.PointStyle.XCROSS);
		xyGraph.addTrace(sendingThroughput);
	}

	@Override
	protected void processStatusUpdate(
		final Sample<SharedReaderQueueStatus> status) {
		
		// status is declared final so the anonymous body can read it after this method returns.
		// Running updateWidget is left to SwtThreadWidgetRunnable. Each call adds exactly one
		// point: the source timestamp in milliseconds paired with the mean throughput.
		new SwtThreadWidgetRunnable(null) {
			@Override
			protected void updateWidget() {
				
				// Add a new sample
				sendingThroughputDataProvider.addSample(
					new org.eclipse.nebula.visualization.xygraph.dataprovider.Sample(
						TimeUtils.toMilliseconds(
							status.getInfo().source_timestamp),
						status.getData().sending_throughput.
							publication_period_metrics.mean));
			}
		};
	}
}
