/*
 * Shows a live three-column table (Metric, Value, Change) of status metrics for one shared reader
 * queue. The constructor registers a listener for the queue's "status" property. Each event's
 * sample is passed to every row, and each row sets its text and background colour. Rows are
 * anonymous SharedReaderQueueStatusRow subclasses that choose which status fields to show and
 * which nonzero counts mark a warning or an error. Each row adds its three labels to this figure
 * as it is built, so construction order fixes the grid layout. Call dispose to unregister the
 * listener from the queue.
 */
package com.lornevex.tools.console.views.process.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;

public class SharedReaderQueueStatusTable extends Figure implements Disposable {
	/**
	 * Kept so that dispose can unregister from the same queue.
	 */
	private final SharedReaderQueue srq;
	/**
	 * A single instance is kept so that the exact object registered can later be removed.
	 */
	private final StatusListener listener;
	/**
	 * Rows in display order; updateStatus walks this list.
	 */
	private final List<SharedReaderQueueStatusRow> rows;
	
	private final Border border;

	public SharedReaderQueueStatusTable(SharedReaderQueue srq) {
		this.srq = srq;
		this.listener = new StatusListener();
		srq.addPropertyChangeListener("status", listener);
		border = null;
		// Three equal-width columns with zero margins and spacing, so adjacent cells touch.
		GridLayout layout = new GridLayout(3, true);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		setLayoutManager(layout);
		// One GridData is shared by every cell, so each cell fills its slot and grabs extra space,
		// and the space is split evenly across rows and columns.
		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.horizontalSpan = 1;
		layoutData.verticalSpan = 1;
		
		// The headers are added before any row, so they fill the first grid row.
		Label metricHeader = addHeaderColumn("Metric");
		Label valueHeader = addHeaderColumn("Value");
		Label changeHeader = addHeaderColumn("Change");

		layout.setConstraint(metricHeader, layoutData);
		layout.setConstraint(valueHeader, layoutData);
		layout.setConstraint(changeHeader, layoutData);
		
		// Each row constructor adds its header, value and change labels in turn, so each row fills
		// one grid line in list order.
		rows = new ArrayList<SharedReaderQueueStatusRow>();
		// The getChange override makes the change cell always read "N/A", so the NaN from
		// extractChange is never formatted.
		rows.add(new SharedReaderQueueStatusRow(this, "Message Count") {
			public double extractValue() {
				return status.current_message_count;
			}
			public String getChange() {
				return "N/A";
			}
			public double extractChange() {
				return Double.NaN;
			}
		});
		// The only row that reports ERROR: any full count above zero, in the total or in the
		// change, turns that cell red.
		rows.add(new SharedReaderQueueStatusRow(this, "Full Count") {
			public double extractChange() {
				return status.queue_full_count_change;
			}
			@Override
			public HealthState getChangeState() {
				return status.queue_full_count_change > 0 ? HealthState.ERROR : HealthState.HEALTHY;
			}
			public double extractValue() {
				return status.queue_full_count;
			}
			@Override
			public HealthState getValueState() {
				return status.queue_full_count > 0 ? HealthState.ERROR : HealthState.HEALTHY;
			}
		});
		// A positive high-watermark count or change is a WARNING and turns the cell yellow.
		rows.add(new SharedReaderQueueStatusRow(this, "High Watermark") {
			public double extractChange() {
				return status.high_watermark_count_change;
			}
			@Override
			public HealthState getChangeState() {
				return status.high_watermark_count_change > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
			public double extractValue() {
				return status.high_watermark_count;
			}
			@Override
			public HealthState getValueState() {
				return status.high_watermark_count > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
		});
		// Rows with no state overrides keep the default background whatever the value.
		rows.add(new SharedReaderQueueStatusRow(this, "Low Watermark") {
			public double extractChange() {
				return status.low_watermark_count_change;
			}
			public double extractValue() {
				return status.low_watermark_count;
			}
		});
		// Throughput and latency rows show the mean of the publication-period metrics. Their
		// change column is fixed to "N/A".
		rows.add(new SharedReaderQueueStatusRow(this, "Enqueue Throughput") {
			public double extractValue() {
				return status.enqueue_throughput.publication_period_metrics.mean;
			}
			public double extractChange() {
				return Double.NaN;
			}
			public String getChange() {
				return "N/A";
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Dequeue Throughput") {
			public double extractValue() {
				return status.dequeue_throughput.publication_period_metrics.mean;
			}
			public double extractChange() {
				return Double.NaN;
			}
			public String getChange() {
				return "N/A";
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Sending Throughput") {
			public double extractValue() {
				return status.sending_throughput.publication_period_metrics.mean;
			}
			public double extractChange() {
				return Double.NaN;
			}
			public String getChange() {
				return "N/A";
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Sending Latency") {
			public double extractValue() {
				return status.sending_latency.publication_period_metrics.mean;
			}
			public double extractChange() {
				return Double.NaN;
			}
			public String getChange() {
				return "N/A";
			}
		});
		// Failed deliveries, bounces and expirations all use the same rule: any count above zero
		// in a cell is a WARNING.
		rows.add(new SharedReaderQueueStatusRow(this, "Failed Delivery") {
			public double extractChange() {
				return status.failed_delivery_message_count_change;
			}
			public HealthState getChangeState() {
				return status.failed_delivery_message_count_change > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
			public double extractValue() {
				return status.failed_delivery_message_count;
			}
			public HealthState getValueState() {
				return status.failed_delivery_message_count > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Bounced") {
			public double extractChange() {
				return status.bounced_message_count_change;
			}
			public HealthState getChangeState() {
				return status.bounced_message_count_change > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
			public double extractValue() {
				return status.bounced_message_count;
			}
			public HealthState getValueState() {
				return status.bounced_message_count > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
		});
		// Plain counters: the value and the change are shown without health colouring.
		rows.add(new SharedReaderQueueStatusRow(this, "Redelivered") {
			public double extractChange() {
				return status.redelivered_message_count_change;
			}
			public double extractValue() {
				return status.redelivered_message_count;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Late Ack") {
			public double extractChange() {
				return status.late_acknowledgment_message_count_change;
			}
			public double extractValue() {
				return status.late_acknowledgment_message_count;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Expired") {
			public double extractChange() {
				return status.expired_message_count_change;
			}
			public HealthState getChangeState() {
				return status.expired_message_count_change > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
			public double extractValue() {
				return status.expired_message_count;
			}
			public HealthState getValueState() {
				return status.expired_message_count > 0 ? HealthState.WARNING : HealthState.HEALTHY;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Timeout") {
			public double extractChange() {
				return status.timeout_message_count_change;
			}
			public double extractValue() {
				return status.timeout_message_count;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Received") {
			public double extractChange() {
				return status.received_message_count_change;
			}
			public double extractValue() {
				return status.received_message_count;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Sent") {
			public double extractChange() {
				return status.sent_message_count_change;
			}
			public double extractValue() {
				return status.sent_message_count;
			}
		});
		rows.add(new SharedReaderQueueStatusRow(this, "Acknowledged") {
			public double extractChange() {
				return status.acknowledged_message_count_change;
			}
			public double extractValue() {
				return status.acknowledged_message_count;
			}
		});
		
		// Set layout constraints and borders.
		for (SharedReaderQueueStatusRow row : rows) {
			// Applies the same shared fill-and-grab constraint to all three cells of each row,
			// matching the headers.
			layout.setConstraint(row.getRowHeader(), layoutData);
			layout.setConstraint(row.getValueLabel(), layoutData);
			layout.setConstraint(row.getChangeLabel(), layoutData);
			row.getRowHeader().setBorder(border);
			row.getValueLabel().setBorder(border);
			row.getChangeLabel().setBorder(border);
		}
	}

	/**
	 * Styles the header like a row header, with the table header font on light gray. The label is
	 * added right away, so call order decides its column.
	 */
	private Label addHeaderColumn(String title) {
		Label header = new Label(title);
		header.setFont(Resources.INSTANCE.getTableHeaderFont());
		header.setOpaque(true);
		header.setBackgroundColor(ColorConstants.lightGray);
		header.setBorder(border);
		add(header);
		return header;
	}

	/**
	 * Every row gets the same status. A null status turns every cell into "N/A" on the default
	 * background.
	 */
	private void updateStatus(SharedReaderQueueStatus status) {
		for (SharedReaderQueueStatusRow row : rows) {
			row.updateSharedReaderQueueStatus(status);
		}
	}

	private class StatusListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// The new value is cast, unchecked, to a Sample of queue status. getData is only
			// called inside updateWidget, when the runnable updates the rows.
			final Sample<SharedReaderQueueStatus> status = (Sample<SharedReaderQueueStatus>) event.getNewValue();
			new SwtThreadWidgetRunnable(null) {
				@Override
				protected void updateWidget() {
					updateStatus(status.getData());						
				}
			};
		}
	}

	@Override
	public void dispose() {
		// Removes the listener with the same property name and instance used in the constructor,
		// so later status changes no longer reach this table.
		srq.removePropertyChangeListener("status", listener);
	}



}
