// Stand-in for the Nebula XYGraph chart library: Trace, the figure that draws a data provider's samples
// against an x and a y axis as lines, points, bars or areas.
package org.eclipse.nebula.visualization.xygraph.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProviderListener;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.nebula.visualization.xygraph.util.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class Trace extends Figure implements IDataProviderListener {

	public enum TraceType {
		/**
		 * Only five trace types exist here; Nebula's TraceType also has dashed, dotted and step
		 * line types.
		 */
		SOLID_LINE("Solid Line"), POINT("Point"), BAR("Bar"), AREA("Area"), LINE_AREA("Line Area");

		private final String description;

		TraceType(String description) {
			this.description = description;
		}

		public static String[] stringValues() {
			String[] result = new String[values().length];
			for (int i = 0; i < result.length; i++) {
				result[i] = values()[i].description;
			}
			return result;
		}

		@Override
		public String toString() {
			return description;
		}
	}

	/**
	 * Nebula's PointStyle also has triangle, square, cross and bar shapes, which this stub lacks.
	 */
	public enum PointStyle {
		NONE("None"), POINT("Point"), CIRCLE("Circle"), XCROSS("XCross"), DIAMOND("Diamond"),
		FILLED_DIAMOND("Filled Diamond"), FILLED_SQUARE("Filled Square");

		private final String description;

		PointStyle(String description) {
			this.description = description;
		}

		public static String[] stringValues() {
			String[] result = new String[values().length];
			for (int i = 0; i < result.length; i++) {
				result[i] = values()[i].description;
			}
			return result;
		}

		@Override
		public String toString() {
			return description;
		}
	}

	/** Where bars and areas start from. */
	public enum BaseLine {
		/** the bottom of the plot area */
		NEGATIVE_INFINITY
	}

	/**
	 * Only NONE and BOTH exist here; Nebula's ErrorBarType also has PLUS and MINUS.
	 */
	public enum ErrorBarType {
		NONE, BOTH
	}

	private static final int[][] DEFAULT_COLORS = { { 21, 21, 196 }, { 242, 26, 26 }, { 33, 179, 33 },
			{ 0, 0, 0 }, { 128, 0, 255 }, { 255, 170, 0 }, { 255, 0, 240 }, { 243, 132, 132 }, { 0, 255, 11 },
			{ 0, 214, 255 } };
	private static int colorIndex;

	private String name;
	private final Axis xAxis;
	private Axis yAxis;
	private IDataProvider dataProvider;
	private Color traceColor;
	private TraceType traceType = TraceType.SOLID_LINE;
	private PointStyle pointStyle = PointStyle.NONE;
	private int pointSize = 4;
	private int lineWidth = 1;
	private boolean antiAliasing = true;
	private BaseLine baseLine = BaseLine.NEGATIVE_INFINITY;
	private boolean errorBarEnabled;
	private boolean drawYErrorInArea;
	private ErrorBarType xErrorBarType = ErrorBarType.NONE;
	private ErrorBarType yErrorBarType = ErrorBarType.BOTH;
	private int areaAlpha = 100;

	public Trace(String name, Axis xAxis, Axis yAxis, IDataProvider dataProvider) {
		this.name = name;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		int[] c = DEFAULT_COLORS[colorIndex++ % DEFAULT_COLORS.length];
		this.traceColor = new Color(c[0], c[1], c[2]);
		setDataProvider(dataProvider);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		repaintGraph();
	}

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}

	public void setYAxis(Axis axis) {
		if (getParent() != null) {
			yAxis.removeTrace(this);
			axis.addTrace(this);
		}
		yAxis = axis;
		dataChanged(dataProvider);
	}

	public IDataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(IDataProvider dataProvider) {
		if (this.dataProvider != null) {
			this.dataProvider.removeDataProviderListener(this);
		}
		this.dataProvider = dataProvider;
		if (dataProvider != null) {
			dataProvider.addDataProviderListener(this);
		}
		dataChanged(dataProvider);
	}

	public Color getTraceColor() {
		return traceColor;
	}

	public void setTraceColor(Color traceColor) {
		this.traceColor = traceColor;
		repaintGraph();
	}

	public TraceType getTraceType() {
		return traceType;
	}

	public void setTraceType(TraceType traceType) {
		this.traceType = traceType;
		repaint();
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
		repaint();
	}

	public int getPointSize() {
		return pointSize;
	}

	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
		repaint();
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		repaint();
	}

	public void setAntiAliasing(boolean antiAliasing) {
		this.antiAliasing = antiAliasing;
		repaint();
	}

	public void setBaseLine(BaseLine baseLine) {
		this.baseLine = baseLine;
		repaint();
	}

	public void setErrorBarEnabled(boolean errorBarEnabled) {
		this.errorBarEnabled = errorBarEnabled;
		repaint();
	}

	/** Draws the y errors as a shaded band instead of bars. */
	public void setDrawYErrorInArea(boolean drawYErrorInArea) {
		this.drawYErrorInArea = drawYErrorInArea;
		repaint();
	}

	/**
	 * The value is only stored: paintFigure never reads it and draws no x error bars, while
	 * Nebula's Trace draws them.
	 */
	public void setXErrorBarType(ErrorBarType type) {
		this.xErrorBarType = type;
		repaint();
	}

	public void setYErrorBarType(ErrorBarType type) {
		this.yErrorBarType = type;
		repaint();
	}

	/** @return the alpha (0..255) of filled areas */
	public int getAreaAlpha() {
		return areaAlpha;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		repaintGraph();
	}

	/** Fits auto-scaled axes to the new data and redraws. */
	@Override
	public void dataChanged(IDataProvider provider) {
		if (getParent() == null) {
			return;
		}
		xAxis.performAutoScale(false);
		yAxis.performAutoScale(false);
		repaintGraph();
	}

	@Override
	protected void paintFigure(Graphics g) {
		if (dataProvider == null || traceColor == null) {
			return;
		}
		boolean advanced = Preferences.useAdvancedGraphics();
		if (advanced) {
			g.setAntialias(antiAliasing ? SWT.ON : SWT.OFF);
		}
		g.setForegroundColor(traceColor);
		g.setBackgroundColor(traceColor);
		g.setLineWidth(lineWidth);
		int baseY = getBounds().bottom();
		PointList line = new PointList();
		PointList errorUpper = new PointList();
		PointList errorLower = new PointList();
		boolean yErrors = errorBarEnabled && yErrorBarType != ErrorBarType.NONE;
		int size = dataProvider.getSize();
		for (int i = 0; i < size; i++) {
			ISample sample = dataProvider.getSample(i);
			if (Double.isNaN(sample.getYValue()) || Double.isNaN(sample.getXValue())) {
				continue;
			}
			int x = xAxis.getValuePosition(sample.getXValue(), false);
			int y = yAxis.getValuePosition(sample.getYValue(), false);
			if (yErrors) {
				int yUp = yAxis.getValuePosition(sample.getYValue() + sample.getYPlusError(), false);
				int yDown = yAxis.getValuePosition(sample.getYValue() - sample.getYMinusError(), false);
				if (drawYErrorInArea) {
					errorUpper.addPoint(x, yUp);
					errorLower.addPoint(x, yDown);
				} else if (yUp != yDown) {
					// A y error bar here is a bare vertical line in the trace colour; Nebula's
					// Trace adds caps and can use a separate error bar colour.
					g.drawLine(x, yUp, x, yDown);
				}
			}
			if (traceType == TraceType.BAR) {
				g.drawLine(x, baseY, x, y);
			}
			line.addPoint(x, y);
		}
		if (line.size() == 0) {
			return;
		}
		if (errorUpper.size() > 1) {
			for (int i = errorLower.size() - 1; i >= 0; i--) {
				errorUpper.addPoint(errorLower.getPoint(i));
			}
			fillWithAlpha(g, errorUpper, advanced);
		}
		if (traceType == TraceType.AREA || traceType == TraceType.LINE_AREA) {
			PointList area = line.getCopy();
			area.addPoint(line.getLastPoint().x, baseY);
			area.addPoint(line.getFirstPoint().x, baseY);
			fillWithAlpha(g, area, advanced);
		}
		if (traceType == TraceType.SOLID_LINE || traceType == TraceType.LINE_AREA) {
			g.drawPolyline(line);
		}
		if (pointStyle != PointStyle.NONE || traceType == TraceType.POINT) {
			for (int i = 0; i < line.size(); i++) {
				drawPoint(g, line.getPoint(i));
			}
		}
	}

	private void fillWithAlpha(Graphics g, PointList polygon, boolean advanced) {
		if (advanced) {
			g.setAlpha(areaAlpha);
		}
		g.fillPolygon(polygon);
		if (advanced) {
			g.setAlpha(255);
		}
	}

	/** Draws one point in this trace's point style, size and colour. */
	public void drawPoint(Graphics g, Point p) {
		g.setForegroundColor(traceColor);
		g.setBackgroundColor(traceColor);
		g.setLineWidth(1);
		int h = Math.max(1, pointSize / 2);
		switch (pointStyle == PointStyle.NONE && traceType == TraceType.POINT ? PointStyle.POINT : pointStyle) {
		case POINT:
			g.fillOval(p.x - h, p.y - h, 2 * h, 2 * h);
			break;
		case CIRCLE:
			g.drawOval(p.x - h, p.y - h, 2 * h, 2 * h);
			break;
		case XCROSS:
			g.drawLine(p.x - h, p.y - h, p.x + h, p.y + h);
			g.drawLine(p.x - h, p.y + h, p.x + h, p.y - h);
			break;
		case DIAMOND:
			g.drawPolygon(new int[] { p.x, p.y - h, p.x + h, p.y, p.x, p.y + h, p.x - h, p.y });
			break;
		case FILLED_DIAMOND:
			g.fillPolygon(new int[] { p.x, p.y - h, p.x + h, p.y, p.x, p.y + h, p.x - h, p.y });
			break;
		case FILLED_SQUARE:
			g.fillRectangle(p.x - h, p.y - h, 2 * h, 2 * h);
			break;
		default:
			break;
		}
		g.setLineWidth(lineWidth);
	}

	/** Draws one line segment in this trace's colour and width. */
	public void drawLine(Graphics g, Point p1, Point p2) {
		g.setForegroundColor(traceColor);
		g.setLineWidth(lineWidth);
		g.drawLine(p1, p2);
	}

	private void repaintGraph() {
		// the legend, drawn by the graph (the plot area's parent), shows name, colour and visibility
		if (getParent() != null && getParent().getParent() != null) {
			getParent().getParent().repaint();
		} else {
			repaint();
		}
	}
}
