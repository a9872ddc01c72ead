/*
 * Collects each storable handed to process into the public historicalData list, in call order;
 * start and finish do nothing.
 */
package com.lornevex.tools.historianservice;

import java.util.ArrayList;
import java.util.List;

public class DataGatheringHistoricalDataProcessor<TYPE, METADATA> implements HistoricalDataProcessor<TYPE, METADATA> {

	public final List<Storable<TYPE, METADATA>> historicalData;

	public DataGatheringHistoricalDataProcessor() {
		this.historicalData = new ArrayList<Storable<TYPE, METADATA>>();
	}

	public void start() {
	}

	public boolean process(Storable<TYPE, METADATA> storable) {
		historicalData.add(storable);
		// Returning true asks the caller to keep going through the rest of the range.
		return true;
	}

	public void finish() {
	}

}
