package com.lornevex.tools.historianservice;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.utils.Disposable;

/**
 * Time-ordered store of data with metadata; implementations must be disposed to release their
 * storage.
 */
public interface Historian<TYPE, METADATA> extends Disposable {

	/**
	 * Saves the specified <code>t</code> along with the associated
	 * <code>metadata</code> information.
	 * 
	 * @param t
	 * @param metadata
	 */
	public void store(TYPE t, METADATA metadata);

	/**
	 * @return Approximate time of the oldest stored data.
	 */
	public Time_t getApproximateOldestDataTimeAvailable();

	/**
	 * @return Maximum size (i.e., potential) for this historian. Note, however,
	 *         that at any given time the actual amount of historical data
	 *         available may be less than the maximum size.
	 */
	public int getMaxSize();

	/**
	 * @return Current size of this historian.
	 */
	public int getSize();

	/**
	 * The <code>startTime</code> and <code>endTime</code> are inclusive.
	 * 
	 * @return The size of the available historical data for the specified
	 *         inclusive time range.
	 */
	public int getHistoricalDataSize(Time_t startTime, Time_t endTime);

	/**
	 * @param startTime
	 *            The start time of the range to be retrieved. Cannot be
	 *            <code>null</code>.
	 * @param endTime
	 *            The end time of the range to be retrieved. Cannot be
	 *            <code>null</code>.
	 * @param includePreStartAndPostEndData
	 *            If an available historical data element is just before
	 *            <code>startTime</code> or just after <code>endTime</code>,
	 *            this parameter indicates whether that data should be included
	 *            in the range as well.
	 * @param dataProcessor
	 *            certain processing needs to be applied to the historical data
	 *            in the specified time range. Cannot be <code>null</code>.
	 */
	public void getHistoricalData(Time_t startTime, Time_t endTime, boolean includePreStartAndPostEndData,
			HistoricalDataProcessor<TYPE, METADATA> dataProcessor);

}
