// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import java.util.ArrayList;
import java.util.List;

/** Places edge labels on the edge path. */
public final class FreeEdgeLabelModel {
  public static final FreeEdgeLabelModel INSTANCE = new FreeEdgeLabelModel();

  private FreeEdgeLabelModel() {
  }

  /** Label centred at the given fraction (0 = source, 1 = target) of the edge path length. */
  public ILabelModelParameter createEdgeAnchored(double ratio) {
    return label -> pointAt((IEdge) label.getOwner(), ratio);
  }

  /** The point at the given fraction of the path through the source port, the bends and the target port. */
  public static PointD pointAt(IEdge edge, double ratio) {
    List<PointD> path = new ArrayList<>();
    path.add(edge.getSourcePort().getLocation());
    for (IBend bend : edge.getBends()) {
      path.add(bend.getLocation());
    }
    path.add(edge.getTargetPort().getLocation());
    double length = 0;
    for (int i = 1; i < path.size(); i++) {
      length += distance(path.get(i - 1), path.get(i));
    }
    double rest = length * Math.max(0, Math.min(1, ratio));
    for (int i = 1; i < path.size(); i++) {
      PointD a = path.get(i - 1);
      PointD b = path.get(i);
      double d = distance(a, b);
      if (rest <= d && d > 0) {
        return new PointD(a.x + (b.x - a.x) * rest / d, a.y + (b.y - a.y) * rest / d);
      }
      rest -= d;
    }
    return path.get(path.size() - 1);
  }

  private static double distance(PointD a, PointD b) {
    return Math.hypot(b.x - a.x, b.y - a.y);
  }
}
