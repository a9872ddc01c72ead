// Stand-in for the Nebula XYGraph chart library: AbstractScale, the base figure of an axis scale.
package org.eclipse.nebula.visualization.xygraph.linearscale;

import org.eclipse.draw2d.Figure;

public abstract class AbstractScale extends Figure {

	/** The side of the plot on which a scale shows its tick labels. */
	public enum LabelSide {
		Primary, Secondary
	}
}
