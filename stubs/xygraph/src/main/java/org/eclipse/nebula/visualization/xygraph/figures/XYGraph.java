// Stand-in for the Nebula XYGraph chart library: XYGraph, the chart figure. It lays out the title, the
// axes around the plot area and the legend, and paints title and legend itself.
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class XYGraph extends Figure implements IXYGraph {

	private static final int GAP = 6;
	private static final int LEGEND_LINE = 20;

	private final List<Axis> axes = new ArrayList<Axis>();
	private final Axis primaryXAxis;
	private final Axis primaryYAxis;
	private final PlotArea plotArea;
	private final OperationsManager operationsManager = new OperationsManager();
	private String title = "";
	private boolean showTitle = true;
	private boolean showLegend = true;
	private ZoomType zoomType = ZoomType.NONE;

	public XYGraph() {
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);
		setForegroundColor(ColorConstants.black);
		plotArea = new PlotArea(this);
		add(plotArea);
		primaryXAxis = new Axis("X-Axis", false);
		primaryYAxis = new Axis("Y-Axis", true);
		addAxis(primaryXAxis);
		addAxis(primaryYAxis);
	}

	@Override
	public void addAxis(Axis axis) {
		axes.add(axis);
		add(axis);
		revalidate();
	}

	@Override
	public boolean removeAxis(Axis axis) {
		if (axis == primaryXAxis || axis == primaryYAxis || !axes.remove(axis)) {
			return false;
		}
		remove(axis);
		revalidate();
		return true;
	}

	@Override
	public void addTrace(Trace trace) {
		trace.getXAxis().addTrace(trace);
		trace.getYAxis().addTrace(trace);
		plotArea.addTrace(trace);
		trace.dataChanged(trace.getDataProvider());
		revalidate();
		repaint();
	}

	@Override
	public boolean removeTrace(Trace trace) {
		trace.getXAxis().removeTrace(trace);
		trace.getYAxis().removeTrace(trace);
		boolean removed = plotArea.removeTrace(trace);
		revalidate();
		repaint();
		return removed;
	}

	@Override
	public Axis getPrimaryXAxis() {
		return primaryXAxis;
	}

	@Override
	public Axis getPrimaryYAxis() {
		return primaryYAxis;
	}

	List<Axis> getAxisList() {
		return axes;
	}

	@Override
	public List<Axis> getYAxisList() {
		List<Axis> result = new ArrayList<Axis>();
		for (Axis axis : axes) {
			if (!axis.isHorizontal()) {
				result.add(axis);
			}
		}
		return result;
	}

	@Override
	public PlotArea getPlotArea() {
		return plotArea;
	}

	@Override
	public ZoomType getZoomType() {
		return zoomType;
	}

	@Override
	public void setZoomType(ZoomType zoomType) {
		ZoomType old = this.zoomType;
		this.zoomType = zoomType;
		firePropertyChange("zoomType", old, zoomType);
	}

	@Override
	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
		revalidate();
		repaint();
	}

	@Override
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
		revalidate();
		repaint();
	}

	@Override
	public void setTitle(String title) {
		this.title = title == null ? "" : title;
		repaint();
	}

	@Override
	public void performAutoScale() {
		operationsManager.addCommand(axes);
		for (Axis axis : axes) {
			axis.performAutoScale(true);
		}
	}

	@Override
	public OperationsManager getOperationsManager() {
		return operationsManager;
	}

	@Override
	public Image getImage() {
		Rectangle b = getBounds();
		Image image = new Image(Display.getDefault(), Math.max(1, b.width), Math.max(1, b.height));
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		graphics.setFont(getUsedFont());
		graphics.translate(-b.x, -b.y);
		paint(graphics);
		graphics.dispose();
		gc.dispose();
		return image;
	}

	private Font getUsedFont() {
		return getFont() != null ? getFont() : Display.getDefault().getSystemFont();
	}

	private boolean isTitleShown() {
		return showTitle && title.length() > 0;
	}

	private int getTextHeight() {
		return FigureUtilities.getTextExtents("Ag", getUsedFont()).height;
	}

	@Override
	protected void layout() {
		Rectangle area = getClientArea();
		int textHeight = getTextHeight();
		int top = area.y + GAP + (isTitleShown() ? textHeight + GAP : 0) + textHeight;
		int bottom = area.bottom() - GAP - (showLegend && !plotArea.getTraceList().isEmpty() ? textHeight + GAP : 0);
		int left = area.x + GAP;
		int right = area.right() - GAP - textHeight;
		for (Axis axis : axes) {
			int thickness = axis.getThickness();
			if (axis.isHorizontal()) {
				if (axis.isOnPrimarySide()) {
					bottom -= thickness;
				} else {
					top += thickness;
				}
			} else if (axis.isOnPrimarySide()) {
				left += thickness;
			} else {
				right -= thickness;
			}
		}
		Rectangle plot = new Rectangle(left, top, Math.max(1, right - left), Math.max(1, bottom - top));
		plotArea.setBounds(plot);
		int nextBottom = plot.bottom(), nextTop = plot.y, nextLeft = plot.x, nextRight = plot.right();
		for (Axis axis : axes) {
			int thickness = axis.getThickness();
			if (axis.isHorizontal()) {
				int y = axis.isOnPrimarySide() ? nextBottom : nextTop - thickness;
				axis.setBounds(new Rectangle(plot.x - GAP, y, plot.width + 2 * GAP, thickness));
				axis.setScalePixels(plot.x, plot.right() - 1);
				if (axis.isOnPrimarySide()) {
					nextBottom += thickness;
				} else {
					nextTop -= thickness;
				}
			} else {
				int x = axis.isOnPrimarySide() ? nextLeft - thickness : nextRight;
				axis.setBounds(new Rectangle(x, plot.y - textHeight - 2, thickness, plot.height + textHeight + 2 + GAP));
				axis.setScalePixels(plot.bottom() - 1, plot.y);
				if (axis.isOnPrimarySide()) {
					nextLeft -= thickness;
				} else {
					nextRight += thickness;
				}
			}
		}
	}

	@Override
	protected void paintFigure(Graphics g) {
		super.paintFigure(g);
		Rectangle area = getClientArea();
		Font font = getUsedFont();
		g.setFont(font);
		g.setForegroundColor(getForegroundColor());
		// The title is drawn in the graph's own font and foreground colour; Nebula's XYGraph shows
		// it in a separate title figure with its own font and colour settings.
		if (isTitleShown()) {
			Dimension d = FigureUtilities.getTextExtents(title, font);
			g.drawText(title, area.x + (area.width - d.width) / 2, area.y + GAP);
		}
		// All visible traces share one legend row along the bottom, and that row does not wrap;
		// Nebula's XYGraph gives each y axis its own legend figure.
		if (showLegend && !plotArea.getTraceList().isEmpty()) {
			int textHeight = getTextHeight();
			int x = plotArea.getBounds().x;
			int y = area.bottom() - GAP - textHeight;
			for (Trace trace : plotArea.getTraceList()) {
				if (!trace.isVisible()) {
					continue;
				}
				trace.drawLine(g, new Point(x, y + textHeight / 2), new Point(x + LEGEND_LINE, y + textHeight / 2));
				trace.drawPoint(g, new Point(x + LEGEND_LINE / 2, y + textHeight / 2));
				g.setForegroundColor(getForegroundColor());
				g.setLineWidth(1);
				g.drawText(trace.getName(), x + LEGEND_LINE + 4, y);
				x += LEGEND_LINE + 4 + FigureUtilities.getTextExtents(trace.getName(), font).width + 3 * GAP;
			}
		}
	}
}
