package com.lornevex.tools.console.visualization.views.timechart;

import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.IAxisListener;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

/**
 * An {@link IAxisListener} that does nothing; subclasses override the events they need.
 */
public class AxisListenerAdapter implements IAxisListener {

	@Override
	public void axisRangeChanged(Axis axis, Range old_range, Range new_range) {
	}
}
