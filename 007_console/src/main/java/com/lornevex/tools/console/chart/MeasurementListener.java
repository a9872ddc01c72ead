package com.lornevex.tools.console.chart;

import com.lornevex.tools.console.entitymodel.measurement.Measurement;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.Sample;
import org.eclipse.swt.widgets.Widget;

/**
 * This is a helper to join Measurement.Listeners with chart data providers.
 * This class provides a listener for the measured data of widgets.
 *
 */
public class MeasurementListener implements Measurement.Listener {

    /**
     * A scale of exactly 0 means values are stored unchanged, so 0 cannot be used as a real
     * factor.
     */
    public static final double NO_SCALING = 0;
    
    private final Widget widget;
    private final CircularBufferDataProvider dataProvider;
    private final double scale;
    
    /**
     * A constructor that creates a new measured data listener.
     * @param widget - The widget being measured
     * @param dataProvider - The data provider which provides the values for measurements
     * @param scale - The scaling factor applied to each value, or NO_SCALING
     */
    public MeasurementListener(Widget widget, CircularBufferDataProvider dataProvider, double scale) {
        this.widget = widget;
        this.dataProvider = dataProvider;
        this.scale = scale;
    }
    
    /**
     * Acts when the measured data arrives.  Update the data provider
     *  and the UI, first scale the value if required, then add it to the 
     *  data provider
     */
    @Override
    public void sampleArrived(Measurement measurement, double value) {
        
        // The timestamp is taken when the sample arrives, not when the widget update runs, so
        // delayed updates keep their arrival times.
        final long time = System.currentTimeMillis();
        
        new SwtThreadWidgetRunnable(this.widget) {
            
            @Override
            protected void updateWidget() {
                // Scaling and storing happen inside updateWidget, so the data provider is only
                // changed through SwtThreadWidgetRunnable for this widget.
                double newValue = value;
                if (scale != NO_SCALING) {
                    newValue *= scale;
                }
                dataProvider.addSample(new Sample (time, newValue));
            }
        };
        
    }

}
