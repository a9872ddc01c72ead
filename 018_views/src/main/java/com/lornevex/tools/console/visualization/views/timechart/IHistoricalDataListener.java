/*
 * Callback receiving a TimeChartDataProvider, an int max and a historian-disabled flag.
 */
package com.lornevex.tools.console.visualization.views.timechart;

public interface IHistoricalDataListener {
    void historicalDataLoaded(TimeChartDataProvider dataProvider, int max, boolean historianDisabled);
}
