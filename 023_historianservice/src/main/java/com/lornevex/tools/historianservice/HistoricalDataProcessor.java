package com.lornevex.tools.historianservice;

/**
 * Callback contract for a range query: start once, process per element in storage order, then
 * finish once, even when the range is empty.
 */
public interface HistoricalDataProcessor<TYPE, METADATA> {

	/**
	 * Gets called before the callbacks to <code>process</code> methods are
	 * invoked.
	 */
	public void start();

	/**
	 * Gets called for each element of the historical data on the range
	 * specified.
	 * 
	 * @param storable
	 * @return If false then the remaining elements on the range will not be
	 *         processed any further.
	 */
	public boolean process(Storable<TYPE, METADATA> storable);

	/**
	 * Gets called after the last callback to <code>process</code> method is
	 * invoked.
	 */
	public void finish();

}
