package com.lornevex.tools.console.table.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

/**
 * A simple abstract class for use wholly within the
 * SharedReaderQueueStatusContentProvider
 */
public abstract class SharedReaderQueueStatusRow {

	protected final String rowTitle;
	/**
	 * Null until set; subclasses must handle null. The content provider passes the same status
	 * object to all its rows.
	 */
	protected SharedReaderQueueStatus status;

	public SharedReaderQueueStatusRow(String rowTitle) {
		this.rowTitle = rowTitle;
	}

	/**
	 * @return the rowTitle
	 */
	public String getRowTitle() {
		return rowTitle;
	}

	/**
	 * Sets the status this row reads its values from.
	 * 
	 * @param status
	 *            the status in question
	 */
	public void setSharedReaderQueueStatus(SharedReaderQueueStatus status) {
		this.status = status;
	}

	/**
	 * get the current value for display on a grid of some sort
	 * 
	 * @return the current value
	 */
	public abstract String getValue();

	/**
	 * get the change in value
	 * 
	 * @return the current change since last status
	 */
	public abstract String getChange();

}
