// Stand-in for the Nebula XYGraph chart library: IAxisListener, told when an axis range changes.
package org.eclipse.nebula.visualization.xygraph.figures;

import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

public interface IAxisListener {

	void axisRangeChanged(Axis axis, Range old_range, Range new_range);
}
