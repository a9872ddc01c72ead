// Stand-in for the Nebula XYGraph chart library: PlotArea, the figure holding the traces; it draws the
// grid and carries out the graph's zoom type with the mouse (rubber band, zoom in/out, panning).
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

/**
 * Paints a white area with grid lines at the ticks of each axis that shows a major grid, keeps
 * every trace sized to its own bounds, and turns left-button clicks and drags into zoom or pan
 * steps on all the graph's axes. A finished drag first puts each axis back to its range at the
 * press, so the undo history records the ranges from before the drag, and only then sets the new
 * ranges. Unlike Nebula's PlotArea, this stub keeps no annotations.
 */
public class PlotArea extends Figure {

	private static final double CLICK_ZOOM_FACTOR = 0.2;

	private final XYGraph xyGraph;
	private final List<Trace> traces = new ArrayList<Trace>();
	private Point dragStart;
	private Point dragEnd;
	private Map<Axis, Range> rangesAtDragStart;

	PlotArea(XYGraph xyGraph) {
		this.xyGraph = xyGraph;
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);
		MouseHandler handler = new MouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	public List<Trace> getTraceList() {
		return Collections.unmodifiableList(traces);
	}

	void addTrace(Trace trace) {
		traces.add(trace);
		add(trace);
		trace.setBounds(getBounds());
	}

	boolean removeTrace(Trace trace) {
		if (traces.remove(trace)) {
			remove(trace);
			return true;
		}
		return false;
	}

	@Override
	protected void layout() {
		for (Trace trace : traces) {
			trace.setBounds(getBounds());
		}
	}

	/**
	 * Zooms the chosen axes around a point; a positive factor zooms in.
	 */
	public void zoomInOut(boolean horizontally, boolean vertically, int x, int y, double factor) {
		for (Axis axis : xyGraph.getAxisList()) {
			if (axis.isHorizontal() ? horizontally : vertically) {
				axis.zoomInOut(axis.getPositionValue(axis.isHorizontal() ? x : y, false), factor);
			}
		}
	}

	@Override
	protected void paintFigure(Graphics g) {
		super.paintFigure(g);
		Rectangle b = getBounds();
		g.setForegroundColor(ColorConstants.lightGray);
		for (Axis axis : xyGraph.getAxisList()) {
			if (!axis.isShowMajorGrid()) {
				continue;
			}
			for (Double tick : axis.getTicks()) {
				int pos = axis.getValuePosition(tick, false);
				if (axis.isHorizontal()) {
					g.drawLine(pos, b.y, pos, b.bottom());
				} else {
					g.drawLine(b.x, pos, b.right(), pos);
				}
			}
		}
	}

	@Override
	protected void paintClientArea(Graphics g) {
		super.paintClientArea(g);
		if (dragStart != null && dragEnd != null && xyGraph.getZoomType() != ZoomType.PANNING) {
			g.setForegroundColor(ColorConstants.darkGray);
			g.setLineStyle(Graphics.LINE_DOT);
			g.drawRectangle(getZoomRectangle());
			g.setLineStyle(Graphics.LINE_SOLID);
		}
	}

	private Rectangle getZoomRectangle() {
		Rectangle b = getBounds();
		Rectangle r = new Rectangle(dragStart, dragEnd);
		if (xyGraph.getZoomType() == ZoomType.HORIZONTAL_ZOOM) {
			r.y = b.y;
			r.height = b.height - 1;
		} else if (xyGraph.getZoomType() == ZoomType.VERTICAL_ZOOM) {
			r.x = b.x;
			r.width = b.width - 1;
		}
		return r;
	}

	private class MouseHandler extends MouseMotionListener.Stub implements MouseListener {

		@Override
		public void mousePressed(MouseEvent me) {
			if (me.button != 1) {
				return;
			}
			ZoomType zoomType = xyGraph.getZoomType();
			if (zoomType == ZoomType.ZOOM_IN || zoomType == ZoomType.ZOOM_OUT) {
				xyGraph.getOperationsManager().addCommand(xyGraph.getAxisList());
				zoomInOut(true, true, me.x, me.y, zoomType == ZoomType.ZOOM_IN ? CLICK_ZOOM_FACTOR : -CLICK_ZOOM_FACTOR);
			} else if (zoomType != ZoomType.NONE) {
				dragStart = new Point(me.x, me.y);
				rangesAtDragStart = new HashMap<Axis, Range>();
				for (Axis axis : xyGraph.getAxisList()) {
					rangesAtDragStart.put(axis, axis.getRange());
				}
				me.consume();
			}
		}

		@Override
		public void mouseDragged(MouseEvent me) {
			if (dragStart == null) {
				return;
			}
			dragEnd = new Point(me.x, me.y);
			if (xyGraph.getZoomType() == ZoomType.PANNING) {
				for (Axis axis : xyGraph.getAxisList()) {
					Range start = rangesAtDragStart.get(axis);
					axis.setRange(start);
					int from = axis.isHorizontal() ? dragStart.x : dragStart.y;
					int to = axis.isHorizontal() ? dragEnd.x : dragEnd.y;
					double shift = axis.getPositionValue(from, false) - axis.getPositionValue(to, false);
					axis.setRange(start.getLower() + shift, start.getUpper() + shift);
				}
			}
			repaint();
		}

		@Override
		public void mouseReleased(MouseEvent me) {
			if (dragStart == null) {
				return;
			}
			ZoomType zoomType = xyGraph.getZoomType();
			if (dragEnd != null) {
				List<Axis> axes = xyGraph.getAxisList();
				Map<Axis, Range> after = new HashMap<Axis, Range>();
				for (Axis axis : axes) {
					after.put(axis, axis.getRange());
					axis.setRange(rangesAtDragStart.get(axis));
				}
				xyGraph.getOperationsManager().addCommand(axes);
				Rectangle r = getZoomRectangle();
				for (Axis axis : axes) {
					if (zoomType == ZoomType.PANNING) {
						axis.setRange(after.get(axis));
					} else if (axis.isHorizontal() && r.width > 3 && zoomType != ZoomType.VERTICAL_ZOOM) {
						axis.setRange(axis.getPositionValue(r.x, false), axis.getPositionValue(r.right(), false));
					} else if (!axis.isHorizontal() && r.height > 3 && zoomType != ZoomType.HORIZONTAL_ZOOM) {
						axis.setRange(axis.getPositionValue(r.bottom(), false), axis.getPositionValue(r.y, false));
					}
				}
			}
			dragStart = null;
			dragEnd = null;
			repaint();
		}

		@Override
		public void mouseDoubleClicked(MouseEvent me) {
		}
	}
}
