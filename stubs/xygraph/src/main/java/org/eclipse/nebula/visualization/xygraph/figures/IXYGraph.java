// Stand-in for the Nebula XYGraph chart library: IXYGraph, the chart figure (axes, plot area, traces,
// title, legend).
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Image;

public interface IXYGraph extends IFigure {

	void addAxis(Axis axis);

	boolean removeAxis(Axis axis);

	void addTrace(Trace trace);

	boolean removeTrace(Trace trace);

	Axis getPrimaryXAxis();

	Axis getPrimaryYAxis();

	List<Axis> getYAxisList();

	PlotArea getPlotArea();

	ZoomType getZoomType();

	void setZoomType(ZoomType zoomType);

	void setShowLegend(boolean showLegend);

	void setShowTitle(boolean showTitle);

	void setTitle(String title);

	/** Fits every axis to the data of its traces. */
	void performAutoScale();

	/** @return a snapshot of the chart; the caller disposes it */
	Image getImage();

	OperationsManager getOperationsManager();
}
