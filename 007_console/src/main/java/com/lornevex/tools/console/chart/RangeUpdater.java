package com.lornevex.tools.console.chart;

import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProviderListener;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

/**
 * This is a Listener that updates the xyGraph range
 * when the range changes.
 *
 */
public class RangeUpdater implements IDataProviderListener {

    private final Axis yAxis;
    
    /**
     * A constructor that creates a range updater for an Axis
     * @param yAxis The axis whose range is updated
     */
    public RangeUpdater(Axis yAxis) {
        this.yAxis = yAxis;
    }
    
    /**
     * A method that listens and updates the range of a data provider
     * @param dataProvider - The data provider to get the measured data from
     */
    public void dataChanged(IDataProvider dataProvider) {
        // The range only ever grows, and its lower bound stays at 0. For example, 0..0.1 becomes
        // 0..2.5 after a 2.5 sample, and a later drop to 1.0 keeps 0..2.5. When several providers
        // share one axis, each can widen it but none shrinks it.
        Range currentRange = this.yAxis.getRange();
        
        if (currentRange == null) {
            // If the current range is null expand it to whatever the data's range is
            this.yAxis.setRange(new Range(0, dataProvider.getYDataMinMax().getUpper()));
        } else {
            Range dataRange = dataProvider.getYDataMinMax();
            if (dataRange.getUpper() > currentRange.getUpper()) {
                Range newRange = new Range (0, dataRange.getUpper());
                this.yAxis.setRange(newRange);
            }
        }   
    }
    
}
