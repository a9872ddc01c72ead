/*
 * Feeds a JFace table with a fixed set of metric rows that describe one shared reader queue's
 * status. The viewer hands in a SharedReaderQueue through inputChanged. The provider then pushes
 * that queue's current status data into every row and subscribes to the queue's "status" property.
 * Each later status event replaces the data held by all rows and asks for a table refresh, so the
 * label providers re-read values from the same row objects. dispose detaches the listener from the
 * last queue that was accepted.
 */
package com.lornevex.tools.console.table.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.NumberUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * The shared reader queue status content provider that produces rows of metrics
 */
public final class SharedReaderQueueStatusContentProvider implements
		IStructuredContentProvider {

	private static final Logger logger = Logger
			.getLogger(SharedReaderQueueStatusContentProvider.class);
	/**
	 * Captured in inputChanged and read by the listener when it refreshes; it stays null until a
	 * TableViewer has been passed in.
	 */
	private TableViewer tableViewer;
	private SharedReaderQueue srq;
	/**
	 * Built once in the constructor and never replaced; its order is the row order in the table,
	 * and updateStatus writes into these same objects.
	 */
	private final List<SharedReaderQueueStatusRow> rows;
	/**
	 * One listener instance lives for the provider's lifetime, so each remove call passes the same
	 * object that was added.
	 */
	private final SRQListener srqListener = new SRQListener();

	public SharedReaderQueueStatusContentProvider() {
		rows = new ArrayList<SharedReaderQueueStatusRow>();
		// Each row overrides getValue and getChange to format one counter and its matching _change
		// field from the shared status; while no status is set, both return "N/A". The remaining
		// rows follow this pattern for the other counters.
		rows.add(new SharedReaderQueueStatusRow("Full Count") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.queue_full_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.queue_full_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("High Watermark") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.high_watermark_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.high_watermark_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Low Watermark") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.low_watermark_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.low_watermark_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Failed Delivery") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.failed_delivery_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.failed_delivery_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Bounced") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.bounced_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.bounced_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Redelivered") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.redelivered_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.redelivered_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Late Ack") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.late_acknowledgment_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.late_acknowledgment_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Expired") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.expired_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.expired_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Timeout") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.timeout_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.timeout_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Received") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.received_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.received_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Sent") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.sent_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.sent_message_count_change);
			}
		});
		rows.add(new SharedReaderQueueStatusRow("Acknowledged") {
			public String getValue() {
				return status == null ? "N/A" : NumberUtils
						.format(status.acknowledged_message_count);
			}

			public String getChange() {
				return status == null ? "N/A" : NumberUtils
						.format(status.acknowledged_message_count_change);
			}
		});
	}

	@Override
	public synchronized void dispose() {
		// There is nothing to detach if inputChanged never accepted a queue.
		if (srq != null) {
			srq.removePropertyChangeListener("status", srqListener);
		}
	}

	@Override
	public synchronized void inputChanged(Viewer viewer, Object oldInput,
			Object newInput) {
		if (viewer instanceof TableViewer) {
			tableViewer = (TableViewer) viewer;
			// A null input leaves the current queue, its listener and the row data as they were.
			if (newInput == null) {
				return;
			} else if (newInput instanceof SharedReaderQueue == false) {
				logger.error("This content provider requires a SharedReaderQueue"
						+ " not : " + newInput.getClass());
				return;
			}
			// Switching to a different queue first detaches from the old one, so its status events
			// stop updating these rows.
			if (srq != null && srq != newInput) {
				srq.removePropertyChangeListener("status", srqListener);
			}

			srq = (SharedReaderQueue) newInput;
			// Seeds the rows right away from the queue's current status sample. With no sample
			// yet, the rows are cleared to null and display "N/A" until the first event.
			if (srq.getStatus() != null) {
				updateStatus(srq.getStatus().getData());
			} else {
				updateStatus(null);
			}
			// Subscribed after the rows are seeded; from here on, status changes reach the rows
			// through SRQListener.
			srq.addPropertyChangeListener("status", srqListener);
		} else {
			logger.error("This content provider requires a table Viewer");
		}
	}

	/**
	 * Ignores the input and returns the same row objects every time; the table shows new numbers
	 * because those rows' status was replaced, not because new elements were made.
	 */
	@Override
	public synchronized Object[] getElements(Object inputElement) {
		return rows.toArray();
	}

	/**
	 * Gives every row the same status reference; a null status makes all rows report "N/A".
	 */
	private void updateStatus(final SharedReaderQueueStatus status) {
		for (SharedReaderQueueStatusRow row : rows) {
			row.setSharedReaderQueueStatus(status);
		}
	}

	private class SRQListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			// The event's new value is treated as a Sample wrapping the status; its data becomes
			// the rows' source before the table is told to refresh.
			Sample<SharedReaderQueueStatus> status = (Sample<SharedReaderQueueStatus>) evt
					.getNewValue();
			updateStatus(status.getData());
			// The refresh is wrapped in a SwtThreadWidgetRunnable built on the table's control.
			// refresh(true) also updates the labels of existing rows, which is what makes the
			// changed values appear.
			new SwtThreadWidgetRunnable(tableViewer.getControl()) {
				protected void updateWidget() {
					tableViewer.refresh(true);
				}
			};

		}
	}

}
