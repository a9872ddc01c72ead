// Stand-in for the Nebula XYGraph chart library: Axis, a linear or logarithmic scale figure with ticks,
// labels (numbers or times) and a title; it can fit itself to the data of the traces drawn against it.
package org.eclipse.nebula.visualization.xygraph.figures;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.linearscale.AbstractScale;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class Axis extends AbstractScale {

	static final int TICK_LENGTH = 5;

	private String title;
	private final boolean yAxis;
	private Range range = new Range(0, 100);
	private boolean autoScale;
	private double autoScaleThreshold = 0.01;
	private boolean logScale;
	private boolean primarySide = true;
	private boolean showMajorGrid;
	private boolean dateEnabled;
	private boolean autoFormat = true;
	/** pixel positions (figure coordinates) of the range's lower and upper ends, set by the graph layout */
	private int scaleStart, scaleEnd = 1;
	private final List<IAxisListener> listeners = new CopyOnWriteArrayList<IAxisListener>();
	private final List<Trace> traces = new CopyOnWriteArrayList<Trace>();

	/**
	 * @param title the axis title
	 * @param yAxis true for a vertical axis
	 */
	public Axis(String title, boolean yAxis) {
		this.title = title;
		this.yAxis = yAxis;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		revalidateGraph();
	}

	public boolean isHorizontal() {
		return !yAxis;
	}

	public Range getRange() {
		return range;
	}

	public void setRange(Range range) {
		setRange(range.getLower(), range.getUpper());
	}

	public void setRange(double lower, double upper) {
		if (Double.isNaN(lower) || Double.isNaN(upper) || Double.isInfinite(lower) || Double.isInfinite(upper)) {
			return;
		}
		if (lower == upper) {
			upper = lower + 1;
		}
		Range old = range;
		range = new Range(lower, upper);
		if (!range.equals(old)) {
			for (IAxisListener listener : listeners) {
				listener.axisRangeChanged(this, old, range);
			}
			repaintGraph();
		}
	}

	public boolean isAutoScale() {
		return autoScale;
	}

	public void setAutoScale(boolean autoScale) {
		this.autoScale = autoScale;
		if (autoScale) {
			performAutoScale(false);
		}
	}

	/**
	 * @param threshold the share of the range the data may leave empty before the range is fitted again
	 */
	public void setAutoScaleThreshold(double threshold) {
		this.autoScaleThreshold = Math.max(0, Math.min(1, threshold));
	}

	public boolean isLogScaleEnabled() {
		return logScale;
	}

	public void setLogScale(boolean logScale) {
		this.logScale = logScale;
		repaintGraph();
	}

	public boolean isOnPrimarySide() {
		return primarySide;
	}

	/** Primary side: left of the plot for a vertical axis, below it for a horizontal one. */
	public void setPrimarySide(boolean primarySide) {
		this.primarySide = primarySide;
		revalidateGraph();
	}

	public void setTickLabelSide(LabelSide side) {
		setPrimarySide(side == LabelSide.Primary);
	}

	public void setShowMajorGrid(boolean showMajorGrid) {
		this.showMajorGrid = showMajorGrid;
		repaintGraph();
	}

	boolean isShowMajorGrid() {
		return showMajorGrid;
	}

	/** Shows the values as times (milliseconds since 1970). */
	public void setDateEnabled(boolean dateEnabled) {
		this.dateEnabled = dateEnabled;
		repaintGraph();
	}

	/** Lets the time label format follow the visible span. */
	public void setAutoFormat(boolean autoFormat) {
		this.autoFormat = autoFormat;
	}

	public RGB getForegroundColorRGB() {
		return getForegroundColor().getRGB();
	}

	public void addListener(IAxisListener listener) {
		listeners.add(listener);
	}

	void addTrace(Trace trace) {
		traces.add(trace);
	}

	void removeTrace(Trace trace) {
		traces.remove(trace);
	}

	/**
	 * @return the span of the data (x for a horizontal axis, y with errors for a vertical one) of the
	 *         traces on this axis, or null without data
	 */
	public Range getTraceDataRange() {
		double lower = Double.POSITIVE_INFINITY, upper = Double.NEGATIVE_INFINITY;
		for (Trace trace : traces) {
			if (trace.getDataProvider() == null || !trace.isVisible()) {
				continue;
			}
			Range r = isHorizontal() ? trace.getDataProvider().getXDataMinMax()
					: trace.getDataProvider().getYDataMinMax();
			if (r != null) {
				lower = Math.min(lower, r.getLower());
				upper = Math.max(upper, r.getUpper());
			}
		}
		return lower <= upper ? new Range(lower, upper) : null;
	}

	/**
	 * Fits the range to the traces' data if auto-scaling is on (or forced) and the data left the range
	 * or fills too little of it.
	 * 
	 * @return true if the range changed
	 */
	public boolean performAutoScale(boolean force) {
		if (!force && !autoScale) {
			return false;
		}
		Range data = getTraceDataRange();
		if (data == null) {
			return false;
		}
		double lower = data.getLower(), upper = data.getUpper();
		if (lower == upper) {
			double pad = lower == 0 ? 1 : Math.abs(lower) * 0.1;
			lower -= pad;
			upper += pad;
		}
		if (!force) {
			double span = range.getUpper() - range.getLower();
			if (lower >= range.getLower() && upper <= range.getUpper()
					&& upper - lower >= span * (1 - autoScaleThreshold)) {
				return false;
			}
		}
		Range old = range;
		setRange(lower, upper);
		return !range.equals(old);
	}

	/** Zooms around a value; a positive factor zooms in (0.1 shrinks the range by 10%). */
	public void zoomInOut(double center, double factor) {
		double t0 = toScale(range.getLower()), t1 = toScale(range.getUpper()), tc = toScale(center);
		setRange(fromScale(tc - (tc - t0) * (1 - factor)), fromScale(tc + (t1 - tc) * (1 - factor)));
	}

	void setScalePixels(int start, int end) {
		this.scaleStart = start;
		this.scaleEnd = end;
	}

	private double toScale(double value) {
		return logScale ? Math.log10(Math.max(value, Double.MIN_NORMAL)) : value;
	}

	private double fromScale(double t) {
		return logScale ? Math.pow(10, t) : t;
	}

	/**
	 * @param relative true for a position relative to this figure's top left corner
	 * @return the pixel position of a value
	 */
	public int getValuePosition(double value, boolean relative) {
		double t0 = toScale(range.getLower()), t1 = toScale(range.getUpper());
		double pos = scaleStart + (toScale(value) - t0) / (t1 - t0) * (scaleEnd - scaleStart);
		pos = Math.max(-1e6, Math.min(1e6, pos));
		return (int) Math.round(pos) - (relative ? (isHorizontal() ? bounds.x : bounds.y) : 0);
	}

	/**
	 * @param relative true for a position relative to this figure's top left corner
	 * @return the value at a pixel position
	 */
	public double getPositionValue(int position, boolean relative) {
		int pos = position + (relative ? (isHorizontal() ? bounds.x : bounds.y) : 0);
		if (scaleEnd == scaleStart) {
			return range.getLower();
		}
		double t0 = toScale(range.getLower()), t1 = toScale(range.getUpper());
		return fromScale(t0 + (double) (pos - scaleStart) / (scaleEnd - scaleStart) * (t1 - t0));
	}

	/** @return the tick values inside the range */
	List<Double> getTicks() {
		List<Double> ticks = new ArrayList<Double>();
		double lower = Math.min(range.getLower(), range.getUpper());
		double upper = Math.max(range.getLower(), range.getUpper());
		if (logScale && upper > 0) {
			for (double e = Math.floor(toScale(lower)); e <= Math.ceil(toScale(upper)) && ticks.size() < 50; e++) {
				double v = Math.pow(10, e);
				if (v >= lower && v <= upper) {
					ticks.add(v);
				}
			}
			return ticks;
		}
		double step = getTickStep();
		if (!(step > 0)) {
			return ticks;
		}
		for (double v = Math.ceil(lower / step) * step; v <= upper + step * 1e-9 && ticks.size() < 100; v += step) {
			ticks.add(Math.abs(v) < step * 1e-9 ? 0 : v);
		}
		return ticks;
	}

	private double getTickStep() {
		int length = Math.abs(scaleEnd - scaleStart);
		int count = Math.max(2, length / (isHorizontal() ? (dateEnabled ? 110 : 80) : 35));
		double raw = Math.abs(range.getUpper() - range.getLower()) / count;
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double norm = raw / magnitude;
		return (norm < 1.5 ? 1 : norm < 3 ? 2 : norm < 7 ? 5 : 10) * magnitude;
	}

	String formatValue(double value) {
		double span = Math.abs(range.getUpper() - range.getLower());
		if (dateEnabled) {
			String pattern = !autoFormat ? "yyyy-MM-dd HH:mm:ss"
					: span < 10_000 ? "HH:mm:ss.SSS" : span < 86_400_000 ? "HH:mm:ss" : "MM-dd HH:mm";
			return new SimpleDateFormat(pattern).format(new Date((long) value));
		}
		if (value != 0 && (Math.abs(value) >= 1e7 || Math.abs(value) < 1e-4)) {
			return String.format("%.2e", value);
		}
		double step = logScale ? Math.abs(value) : getTickStep();
		int decimals = step > 0 ? (int) Math.max(0, Math.min(6, -Math.floor(Math.log10(step)))) : 0;
		return String.format("%." + decimals + "f", value);
	}

	Font getUsedFont() {
		return getFont() != null ? getFont() : Display.getDefault().getSystemFont();
	}

	/** @return the width a vertical axis needs, or the height a horizontal one needs */
	int getThickness() {
		Font font = getUsedFont();
		int textHeight = FigureUtilities.getTextExtents("0", font).height;
		if (isHorizontal()) {
			return TICK_LENGTH + 2 * textHeight + 6;
		}
		int width = FigureUtilities.getTextExtents(title == null ? "" : title, font).width + 6;
		for (Double tick : getTicks()) {
			width = Math.max(width, FigureUtilities.getTextExtents(formatValue(tick), font).width + TICK_LENGTH + 6);
		}
		return Math.max(40, width);
	}

	@Override
	protected void paintFigure(Graphics g) {
		Rectangle b = getBounds();
		Font font = getUsedFont();
		g.setFont(font);
		g.setForegroundColor(getForegroundColor());
		int textHeight = FigureUtilities.getTextExtents("0", font).height;
		if (isHorizontal()) {
			int lineY = primarySide ? b.y : b.bottom() - 1;
			int dir = primarySide ? 1 : -1;
			g.drawLine(Math.min(scaleStart, scaleEnd), lineY, Math.max(scaleStart, scaleEnd), lineY);
			for (Double tick : getTicks()) {
				int x = getValuePosition(tick, false);
				g.drawLine(x, lineY, x, lineY + dir * TICK_LENGTH);
				String label = formatValue(tick);
				Dimension d = FigureUtilities.getTextExtents(label, font);
				g.drawText(label, x - d.width / 2, primarySide ? lineY + TICK_LENGTH + 1 : lineY - TICK_LENGTH - 1 - d.height);
			}
			if (title != null) {
				Dimension d = FigureUtilities.getTextExtents(title, font);
				int center = (scaleStart + scaleEnd) / 2;
				g.drawText(title, center - d.width / 2, primarySide ? b.bottom() - d.height - 1 : b.y + 1);
			}
		} else {
			int lineX = primarySide ? b.right() - 1 : b.x;
			int dir = primarySide ? -1 : 1;
			g.drawLine(lineX, Math.min(scaleStart, scaleEnd), lineX, Math.max(scaleStart, scaleEnd));
			for (Double tick : getTicks()) {
				int y = getValuePosition(tick, false);
				g.drawLine(lineX, y, lineX + dir * TICK_LENGTH, y);
				String label = formatValue(tick);
				Dimension d = FigureUtilities.getTextExtents(label, font);
				g.drawText(label, primarySide ? lineX - TICK_LENGTH - 2 - d.width : lineX + TICK_LENGTH + 2, y - d.height / 2);
			}
			if (title != null) {
				Dimension d = FigureUtilities.getTextExtents(title, font);
				g.drawText(title, primarySide ? b.right() - d.width - 2 : b.x + 2, b.y + Math.max(0, textHeight - d.height));
			}
		}
	}

	private void repaintGraph() {
		if (getParent() != null) {
			getParent().repaint();
		}
	}

	private void revalidateGraph() {
		if (getParent() != null) {
			getParent().revalidate();
			getParent().repaint();
		}
	}
}
