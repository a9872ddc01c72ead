// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.Pen;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.Group;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Polyline;

/**
 * Straight segments from the source port through the bends to the target port, with optional
 * arrow heads. An end whose port lies inside its node starts at the node border.
 */
public class PolylineEdgeStyle implements IEdgeStyle {
  private static final double ARROW_LENGTH = 8;
  private static final double ARROW_WIDTH = 3.5;

  private Pen pen = Pen.getBlack();
  private IArrow sourceArrow = IArrow.NONE;
  private IArrow targetArrow = IArrow.NONE;

  public void setPen(Pen pen) {
    this.pen = pen;
  }

  public void setSourceArrow(IArrow sourceArrow) {
    this.sourceArrow = sourceArrow;
  }

  public void setTargetArrow(IArrow targetArrow) {
    this.targetArrow = targetArrow;
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, IEdge edge, javafx.scene.Node oldVisual) {
    List<PointD> path = new ArrayList<>();
    path.add(edge.getSourcePort().getLocation());
    for (IBend bend : edge.getBends()) {
      path.add(bend.getLocation());
    }
    path.add(edge.getTargetPort().getLocation());
    // Cropping uses only the node's layout rectangle, not the outline of the node style as yFiles
    // does, so an edge at a round node ends on its bounding box.
    path.set(0, clip(edge.getSourceNode().getLayout(), path.get(0), path.get(1)));
    int last = path.size() - 1;
    path.set(last, clip(edge.getTargetNode().getLayout(), path.get(last), path.get(last - 1)));
    Polyline line = new Polyline();
    for (PointD p : path) {
      line.getPoints().addAll(p.x, p.y);
    }
    line.setFill(null);
    pen.styleShape(line);
    Group group = new Group(line);
    addArrow(group, sourceArrow, path.get(1), path.get(0));
    addArrow(group, targetArrow, path.get(path.size() - 2), path.get(path.size() - 1));
    return group;
  }

  /** Where the segment from a point inside the rectangle to a point outside it leaves the rectangle. */
  private static PointD clip(IRectangle r, PointD inside, PointD outside) {
    double maxX = r.getX() + r.getWidth();
    double maxY = r.getY() + r.getHeight();
    boolean in = inside.x > r.getX() && inside.x < maxX && inside.y > r.getY() && inside.y < maxY;
    boolean out = outside.x < r.getX() || outside.x > maxX || outside.y < r.getY() || outside.y > maxY;
    if (!in || !out) {
      return inside;
    }
    double dx = outside.x - inside.x;
    double dy = outside.y - inside.y;
    double tx = dx > 0 ? (maxX - inside.x) / dx : dx < 0 ? (r.getX() - inside.x) / dx : Double.MAX_VALUE;
    double ty = dy > 0 ? (maxY - inside.y) / dy : dy < 0 ? (r.getY() - inside.y) / dy : Double.MAX_VALUE;
    double t = Math.min(tx, ty);
    return new PointD(inside.x + t * dx, inside.y + t * dy);
  }

  /**
   * The head has a fixed size, and the line still runs all the way to the tip beneath it, unlike
   * yFiles, which crops the edge path by the arrow's length.
   */
  private void addArrow(Group group, IArrow arrow, PointD from, PointD tip) {
    double length = Math.hypot(tip.x - from.x, tip.y - from.y);
    if (arrow == null || arrow.getType() != ArrowType.TRIANGLE || length == 0) {
      return;
    }
    double dx = (tip.x - from.x) / length;
    double dy = (tip.y - from.y) / length;
    double bx = tip.x - dx * ARROW_LENGTH;
    double by = tip.y - dy * ARROW_LENGTH;
    Polygon head = new Polygon(tip.x, tip.y, bx - dy * ARROW_WIDTH, by + dx * ARROW_WIDTH, bx + dy * ARROW_WIDTH,
        by - dx * ARROW_WIDTH);
    head.setFill(arrow.getPaint() != null ? arrow.getPaint() : pen.getPaint());
    group.getChildren().add(head);
  }
}
