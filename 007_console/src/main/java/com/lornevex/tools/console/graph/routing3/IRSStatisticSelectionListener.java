/*
 * Receives a list of Boolean flags for the selected statistic data.
 */
package com.lornevex.tools.console.graph.routing3;

import java.util.ArrayList;

public interface IRSStatisticSelectionListener {

    public void notifySelectedStatistic(ArrayList<Boolean> selectedData);
}
