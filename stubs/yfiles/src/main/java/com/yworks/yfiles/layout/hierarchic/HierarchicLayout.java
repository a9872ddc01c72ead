// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout.hierarchic;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutOrientation;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layered placement: edges point from one layer to a later one (cycles are broken), each node sits
 * in the layer after its furthest predecessor, layers follow each other in the layout orientation
 * and the nodes of a layer are stacked across it, ordered by the positions of their predecessors.
 */
public class HierarchicLayout implements ILayoutAlgorithm {
  private LayoutOrientation layoutOrientation = LayoutOrientation.TOP_TO_BOTTOM;
  private double nodeToNodeDistance = 30;
  private double minimumLayerDistance = 20;
  private double edgeToEdgeDistance = 15;
  private double gridSpacing;
  private boolean integratedEdgeLabelingEnabled;
  private boolean automaticEdgeGroupingEnabled;
  private boolean layerSeparationEnabled;
  private boolean groupCompactionEnabled;
  private boolean orthogonalRoutingEnabled;

  public void setLayoutOrientation(LayoutOrientation layoutOrientation) {
    this.layoutOrientation = layoutOrientation;
  }

  public void setNodeToNodeDistance(double nodeToNodeDistance) {
    this.nodeToNodeDistance = nodeToNodeDistance;
  }

  public void setMinimumLayerDistance(double minimumLayerDistance) {
    this.minimumLayerDistance = minimumLayerDistance;
  }

  /**
   * Stored only: this stub never reads edgeToEdgeDistance, gridSpacing or the edge-grouping,
   * layer-separation, group-compaction and orthogonal-routing flags set here, whereas the yFiles
   * layout applies each of them.
   */
  public void setEdgeToEdgeDistance(double edgeToEdgeDistance) {
    this.edgeToEdgeDistance = edgeToEdgeDistance;
  }

  public void setGridSpacing(double gridSpacing) {
    this.gridSpacing = gridSpacing;
  }

  /** When on, the gap after a layer also holds the widest label of the edges leaving it. */
  public void setIntegratedEdgeLabelingEnabled(boolean integratedEdgeLabelingEnabled) {
    this.integratedEdgeLabelingEnabled = integratedEdgeLabelingEnabled;
  }

  public void setAutomaticEdgeGroupingEnabled(boolean automaticEdgeGroupingEnabled) {
    this.automaticEdgeGroupingEnabled = automaticEdgeGroupingEnabled;
  }

  public void setLayerSeparationEnabled(boolean layerSeparationEnabled) {
    this.layerSeparationEnabled = layerSeparationEnabled;
  }

  public void setGroupCompactionEnabled(boolean groupCompactionEnabled) {
    this.groupCompactionEnabled = groupCompactionEnabled;
  }

  public void setOrthogonalRoutingEnabled(boolean orthogonalRoutingEnabled) {
    this.orthogonalRoutingEnabled = orthogonalRoutingEnabled;
  }

  /**
   * Only nodes and their nested nodes are moved, and edge bends are left as they were, whereas
   * yFiles HierarchicLayout also routes the edges.
   */
  @Override
  public void arrange(IGraph graph, List<INode> nodes) {
    int n = nodes.size();
    Map<INode, Integer> index = new HashMap<>();
    for (int i = 0; i < n; i++) {
      index.put(nodes.get(i), i);
    }
    // edges between the nodes, counting edges of nested nodes for their top node in the set
    List<List<Integer>> succ = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      succ.add(new ArrayList<>());
    }
    double[] labelGap = new double[n];
    for (IEdge e : graph.getEdges()) {
      Integer s = representative(graph, index, e.getSourceNode());
      Integer t = representative(graph, index, e.getTargetNode());
      if (s != null && t != null && !s.equals(t)) {
        succ.get(s).add(t);
        if (integratedEdgeLabelingEnabled) {
          for (ILabel l : e.getLabels()) {
            boolean horizontal = layoutOrientation == LayoutOrientation.LEFT_TO_RIGHT;
            labelGap[s] = Math.max(labelGap[s], horizontal ? l.getLayout().getWidth() : l.getLayout().getHeight());
          }
        }
      }
    }
    // depth-first order; edges back into the current path are left out (cycle breaking)
    int[] state = new int[n];
    List<Integer> postOrder = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      if (state[i] == 0) {
        visit(i, succ, state, postOrder);
      }
    }
    int[] layer = new int[n];
    int[] rank = new int[n];
    for (int k = 0; k < n; k++) {
      rank[postOrder.get(n - 1 - k)] = k;
    }
    for (int k = n - 1; k >= 0; k--) {
      int v = postOrder.get(k);
      for (int w : succ.get(v)) {
        if (rank[w] > rank[v]) {
          layer[w] = Math.max(layer[w], layer[v] + 1);
        }
      }
    }
    int layerCount = 0;
    for (int i = 0; i < n; i++) {
      layerCount = Math.max(layerCount, layer[i] + 1);
    }
    List<List<Integer>> layers = new ArrayList<>();
    for (int l = 0; l < layerCount; l++) {
      layers.add(new ArrayList<>());
    }
    for (int i = 0; i < n; i++) {
      layers.get(layer[i]).add(i);
    }
    // order each layer by the mean position of its predecessors in the layers before
    double[] position = new double[n];
    // A single top-down barycentre pass orders each layer, where yFiles runs a fuller crossing
    // minimisation over the layers.
    for (List<Integer> current : layers) {
      Map<Integer, Double> key = new HashMap<>();
      for (int p = 0; p < current.size(); p++) {
        int v = current.get(p);
        double sum = 0;
        int count = 0;
        for (int u = 0; u < n; u++) {
          if (layer[u] < layer[v] && succ.get(u).contains(v)) {
            sum += position[u];
            count++;
          }
        }
        key.put(v, count > 0 ? sum / count : p);
      }
      current.sort(Comparator.comparingDouble(key::get));
      for (int p = 0; p < current.size(); p++) {
        position[current.get(p)] = p;
      }
    }
    place(graph, nodes, layers, labelGap);
  }

  private static Integer representative(IGraph graph, Map<INode, Integer> index, INode node) {
    for (INode v = node; v != null; v = graph.getParent(v)) {
      Integer i = index.get(v);
      if (i != null) {
        return i;
      }
    }
    return null;
  }

  private static void visit(int v, List<List<Integer>> succ, int[] state, List<Integer> postOrder) {
    state[v] = 1;
    for (int w : succ.get(v)) {
      if (state[w] == 0) {
        visit(w, succ, state, postOrder);
      }
    }
    state[v] = 2;
    postOrder.add(v);
  }

  private void place(IGraph graph, List<INode> nodes, List<List<Integer>> layers, double[] labelGap) {
    boolean horizontal = layoutOrientation == LayoutOrientation.LEFT_TO_RIGHT;
    double[] depth = new double[layers.size()];
    double[] breadth = new double[layers.size()];
    double maxBreadth = 0;
    for (int l = 0; l < layers.size(); l++) {
      for (int v : layers.get(l)) {
        IRectangle r = nodes.get(v).getLayout();
        depth[l] = Math.max(depth[l], horizontal ? r.getWidth() : r.getHeight());
        breadth[l] += (horizontal ? r.getHeight() : r.getWidth()) + nodeToNodeDistance;
      }
      breadth[l] -= nodeToNodeDistance;
      maxBreadth = Math.max(maxBreadth, breadth[l]);
    }
    double along = 0;
    for (int l = 0; l < layers.size(); l++) {
      double across = (maxBreadth - breadth[l]) / 2;
      double gap = 0;
      for (int v : layers.get(l)) {
        INode node = nodes.get(v);
        IRectangle r = node.getLayout();
        double x = horizontal ? along + (depth[l] - r.getWidth()) / 2 : across;
        double y = horizontal ? across : along + (depth[l] - r.getHeight()) / 2;
        moveWithChildren(graph, node, x - r.getX(), y - r.getY());
        across += (horizontal ? r.getHeight() : r.getWidth()) + nodeToNodeDistance;
        gap = Math.max(gap, labelGap[v]);
      }
      along += depth[l] + minimumLayerDistance + gap;
    }
  }

  private static void moveWithChildren(IGraph graph, INode node, double dx, double dy) {
    if (dx == 0 && dy == 0) {
      return;
    }
    IRectangle r = node.getLayout();
    graph.setNodeLayout(node, new RectD(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight()));
    for (INode child : graph.getChildren(node)) {
      moveWithChildren(graph, child, dx, dy);
    }
  }
}
