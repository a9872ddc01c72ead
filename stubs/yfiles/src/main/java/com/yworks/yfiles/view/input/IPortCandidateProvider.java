// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import java.util.ArrayList;
import java.util.List;

/** Offers the places at a node where edges may connect. */
@FunctionalInterface
public interface IPortCandidateProvider {
  List<PointD> getCandidateLocations();

  static IPortCandidateProvider fromExistingPorts(INode node) {
    return () -> {
      List<PointD> result = new ArrayList<>();
      for (IPort port : node.getPorts()) {
        result.add(port.getLocation());
      }
      return result;
    };
  }

  static IPortCandidateProvider fromNodeCenter(INode node) {
    return () -> List.of(node.getLayout().getCenter());
  }

  /** The middles of the four sides of the node. */
  static IPortCandidateProvider fromShapeGeometry(INode node) {
    return () -> {
      IRectangle r = node.getLayout();
      PointD c = r.getCenter();
      return List.of(new PointD(c.x, r.getY()), new PointD(r.getX() + r.getWidth(), c.y),
          new PointD(c.x, r.getY() + r.getHeight()), new PointD(r.getX(), c.y));
    };
  }

  static IPortCandidateProvider combine(IPortCandidateProvider... providers) {
    return () -> {
      List<PointD> result = new ArrayList<>();
      for (IPortCandidateProvider p : providers) {
        result.addAll(p.getCandidateLocations());
      }
      return result;
    };
  }
}
