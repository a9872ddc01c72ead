// Stand-in for the Nebula XYGraph chart library: ZoomType, what a mouse press or drag on the plot area does.
package org.eclipse.nebula.visualization.xygraph.figures;

public enum ZoomType {
	/** drag a rectangle: both axes zoom to it */
	RUBBERBAND_ZOOM,
	/** drag: the horizontal axes zoom to the dragged span */
	HORIZONTAL_ZOOM,
	/** drag: the vertical axes zoom to the dragged span */
	VERTICAL_ZOOM,
	/** click: zoom in around the point */
	ZOOM_IN,
	/** click: zoom out around the point */
	ZOOM_OUT,
	/** drag: move all axes */
	PANNING,
	/** the mouse does nothing */
	NONE
}
